// Stand-in for the ksoap2 SOAP client (org.ksoap2.HeaderProperty): one extra HTTP request header
// that HttpTransportSE.call(String, SoapEnvelope, List) sends with the envelope.
package org.ksoap2;

public class HeaderProperty {
    private final String key;
    private final String value;

    public HeaderProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
