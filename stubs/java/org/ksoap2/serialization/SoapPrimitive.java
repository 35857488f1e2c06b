// Stand-in for the ksoap2 SOAP client (org.ksoap2.serialization.SoapPrimitive): a simple value read
// from a reply; toString() is the element's text.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    /**
     * Package-private with one argument; ksoap2's public SoapPrimitive constructor also takes a
     * namespace and a name.
     */
    SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
