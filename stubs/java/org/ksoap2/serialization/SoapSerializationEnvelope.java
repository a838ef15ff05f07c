// Stand-in for ksoap2-android's SoapSerializationEnvelope: writes bodyOut as a SOAP 1.1 envelope and
// reads an envelope's body into bodyIn: an element with children, or with no text, as a SoapObject.
package org.ksoap2.serialization;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope {

    public static final int VER11 = 110;
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public SoapObject bodyOut, bodyIn;

    /**
     * The version is ignored and output is always SOAP 1.1, where ksoap2 also writes 1.0 and 1.2.
     */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /**
     * What the answer's result element holds.
     */
    public Object getResponse() {
        // Throws on a null or empty bodyIn; ksoap2 returns null then, and throws a fault body as a
        // SoapFault.
        return bodyIn.getProperty(0);
    }

    public void write(OutputStream out) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"" + ENV + "\"><v:Body>");
        writeElement(xml, bodyOut.getName() + " xmlns=\"" + bodyOut.getNamespace() + "\"", bodyOut.getName(), bodyOut);
        out.write(xml.append("</v:Body></v:Envelope>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void writeElement(StringBuilder xml, String start, String name, Object value) {
        xml.append('<').append(start).append('>');
        if (value instanceof SoapObject) {
            SoapObject soapObject = (SoapObject) value;
            for (int i = 0; i < soapObject.getPropertyCount(); i++) {
                PropertyInfo info = soapObject.getPropertyInfo(i);
                writeElement(xml, info.name, info.name, info.value);
            }
        } else {
            xml.append(value.toString().replace("&", "&amp;").replace("<", "&lt;"));
        }
        xml.append("</").append(name).append('>');
    }

    public void parse(InputStream in) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element body = (Element) factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
            bodyIn = (SoapObject) read((Element) body.getElementsByTagName("*").item(0));
        } catch (Exception e) {
            throw new IOException("not a SOAP envelope", e);
        }
    }

    private static Object read(Element element) {
        SoapObject soapObject = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                soapObject.addProperty(child.getLocalName(), read((Element) child));
            }
        }
        String text = element.getTextContent();
        // Leaf text comes back as a String; ksoap2 gives a SoapPrimitive for untyped text.
        return soapObject.getPropertyCount() > 0 || text.isEmpty() ? soapObject : text;
    }
}
