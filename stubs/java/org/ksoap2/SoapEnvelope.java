// Stand-in for the ksoap2 SOAP client (org.ksoap2.SoapEnvelope), which no Maven registry serves:
// the base of a SOAP envelope as HttpTransportSE sees it. Only SOAP 1.1 (VER11) exists here; the
// subclass SoapSerializationEnvelope writes the request body and reads the reply.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

public abstract class SoapEnvelope {
    public static final int VER11 = 110;

    /** Namespace of SOAP 1.1 envelope elements. */
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * The version is ignored; ksoap2 stores it and picks the envelope namespaces by it.
     */
    protected SoapEnvelope(int version) {
    }

    /** Returns the whole request envelope as XML text. */
    public abstract String writeRequest();

    /**
     * Reads a reply envelope from the stream and keeps its result for the caller.
     * Throws IOException if the stream holds no SOAP envelope or the body is a SOAP Fault.
     */
    public abstract void readResponse(InputStream in) throws IOException;
}
