// Stand-in for the ksoap2 SOAP client (org.ksoap2.SoapFault): thrown by HttpTransportSE.call when
// the reply's Body holds a SOAP 1.1 Fault. Its message is "<faultcode>: <faultstring>".
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public SoapFault(String faultcode, String faultstring) {
        // ksoap2's getMessage() gives the faultstring alone; here the code and the string are
        // joined.
        super(faultcode + ": " + faultstring);
    }
}
