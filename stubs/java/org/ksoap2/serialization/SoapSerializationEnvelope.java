// Stand-in for the ksoap2 SOAP client (org.ksoap2.serialization.SoapSerializationEnvelope): writes
// a SoapObject request as a SOAP 1.1 envelope and reads the reply's result.
//
// Request form (one line, no XML declaration):
//   <v:Envelope xmlns:i=".." xmlns:d=".." xmlns:c=".." xmlns:v=".."><v:Header /><v:Body>
//   <n0:OPERATION id="o0" c:root="1" xmlns:n0="NAMESPACE"><PROPERTY>escaped text</PROPERTY>...
//   </n0:OPERATION></v:Body></v:Envelope>
// Reply: the first element of the first Body is the response element; getResponse() returns the
// text of its first child element (or its own text if it has none) as a SoapPrimitive. A Fault in
// the Body is thrown as org.ksoap2.SoapFault.
//
// implicitTypes and dotNet are kept because the callers set them; the request is always written
// in the form the callers use for the company server (no type attributes, operation in prefix n0).
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /**
     * writeRequest ignores this, unlike ksoap2, where false makes each property carry an i:type
     * attribute.
     */
    public boolean implicitTypes;
    /**
     * Ignored too; in ksoap2, true declares the operation's namespace as the default one, so the
     * properties fall into it.
     */
    public boolean dotNet;

    private SoapObject request;
    private Object response;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        request = (SoapObject) soapObject;
    }

    /** The result of the last reply read, or null before any reply. */
    public Object getResponse() {
        return response;
    }

    @Override
    public String writeRequest() {
        StringBuilder xml = new StringBuilder();
        xml.append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:d=\"http://www.w3.org/2001/XMLSchema\"")
                .append(" xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\"")
                .append(" xmlns:v=\"").append(ENV).append("\">");
        xml.append("<v:Header />");
        xml.append("<v:Body>");
        xml.append("<n0:").append(request.name)
                .append(" id=\"o0\" c:root=\"1\" xmlns:n0=\"").append(escape(request.namespace, true)).append("\">");
        for (int i = 0; i < request.propertyNames.size(); i++) {
            String name = request.propertyNames.get(i);
            xml.append('<').append(name).append('>')
                    .append(escape(String.valueOf(request.propertyValues.get(i)), false))
                    .append("</").append(name).append('>');
        }
        xml.append("</n0:").append(request.name).append('>');
        xml.append("</v:Body>");
        xml.append("</v:Envelope>");
        return xml.toString();
    }

    @Override
    public void readResponse(InputStream in) throws IOException {
        response = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(in, null);
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
            while (true) {
                if (parser.nextTag() == XmlPullParser.END_TAG) {
                    throw new IOException("SOAP envelope without Body");
                }
                if (ENV.equals(parser.getNamespace()) && "Body".equals(parser.getName())) {
                    break;
                }
                skipElement(parser);
            }
            if (parser.nextTag() == XmlPullParser.END_TAG) {
                throw new IOException("Empty SOAP Body");
            }
            if (ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
                // A Fault is thrown while call() runs, unlike ksoap2, which keeps it as the body
                // and throws it from getResponse().
                throw readFault(parser);
            }
            // Always a SoapPrimitive; ksoap2 gives a SoapObject when the result element has
            // children, where here their texts are joined into one string.
            response = new SoapPrimitive(readResult(parser));
        } catch (XmlPullParserException e) {
            throw new IOException("Not a SOAP reply: " + e.getMessage(), e);
        }
    }

    /** At the response element: the text of its first child element, or its own text if it has none. */
    private static String readResult(XmlPullParser parser) throws IOException, XmlPullParserException {
        StringBuilder ownText = new StringBuilder();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                return readText(parser);
            } else if (event == XmlPullParser.END_TAG) {
                return ownText.toString();
            } else if (event == XmlPullParser.TEXT) {
                ownText.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new IOException("SOAP reply ends inside the Body");
            }
        }
    }

    private static SoapFault readFault(XmlPullParser parser) throws IOException, XmlPullParserException {
        String faultcode = null;
        String faultstring = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if ("faultcode".equals(name)) {
                faultcode = readText(parser);
            } else if ("faultstring".equals(name)) {
                faultstring = readText(parser);
            } else {
                skipElement(parser);
            }
        }
        return new SoapFault(faultcode, faultstring);
    }

    /** At a start tag: all text inside the element, up to and including its end tag. */
    private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new IOException("SOAP reply ends inside an element");
            }
        }
        return text.toString();
    }

    private static void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        readText(parser);
    }

    /** Escapes & < > (and " inside an attribute value). */
    private static String escape(String text, boolean attribute) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&' -> out.append("&amp;");
                case '<' -> out.append("&lt;");
                case '>' -> out.append("&gt;");
                case '"' -> out.append(attribute ? "&quot;" : "\"");
                default -> out.append(c);
            }
        }
        return out.toString();
    }
}
