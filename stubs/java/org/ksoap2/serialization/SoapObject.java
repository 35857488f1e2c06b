// Stand-in for the ksoap2 SOAP client (org.ksoap2.serialization.SoapObject): the operation element
// of a request, with its namespace, name and ordered properties (each sent as a child element
// whose text is the value).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike ksoap2's SoapObject, properties cannot be read back here: there is no getProperty or
 * getPropertyCount.
 */
public class SoapObject {
    final String namespace;
    final String name;
    final List<String> propertyNames = new ArrayList<>();
    final List<Object> propertyValues = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }
}
