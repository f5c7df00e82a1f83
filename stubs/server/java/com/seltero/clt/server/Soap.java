// Part of the stand-in for the app's back-end server ("cltServices"), used by the tests and the start class:
// the SOAP 1.1 channel (POST /cltServices/services/clt) as the app's ConnectionTask uses it.
package com.seltero.clt.server;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/** Reads the operation and its parameters from a request envelope, and writes the answer envelope. */
final class Soap {

    static final String ENVELOPE_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    /** The operation (first element in Body), its namespace, and its child elements' texts, Des3-decoded. */
    static final class Request {
        String operation;
        String namespace;
        final Map<String, String> params = new LinkedHashMap<String, String>();
    }

    private Soap() {
    }

    /** Parses leniently by local names; null when the text is no SOAP envelope with an operation. */
    static Request parse(byte[] xml) {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
        } catch (Exception e) {
            return null;
        }
        for (Element part = firstElement(document.getDocumentElement()); part != null; part = nextElement(part)) {
            if (!"Body".equals(part.getLocalName())) {
                continue;
            }
            Element op = firstElement(part);
            if (op == null) {
                return null;
            }
            Request request = new Request();
            request.operation = op.getLocalName();
            request.namespace = op.getNamespaceURI();
            for (Element p = firstElement(op); p != null; p = nextElement(p)) {
                String nil = p.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
                request.params.put(p.getLocalName(), "true".equals(nil) ? null : Wire.decodeValue(p.getTextContent()));
            }
            return request;
        }
        return null;
    }

    /**
     * The answer envelope: &lt;opResponse&gt; holding one &lt;opReturn&gt; whose text is result. The app reads it
     * with getProperty(0).toString() and Des3-decodes it; its second Des3.decode (BaseWebServiceRequest) then
     * fails on the JSON text and keeps it, so result must be Des3-encoded once.
     */
    static String response(String operation, String namespace, String result) {
        String ns = namespace == null || namespace.isEmpty() ? "urn:cltServices" : namespace;
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soapenv:Envelope xmlns:soapenv=\"" + ENVELOPE_NS + "\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
                + "<soapenv:Body>"
                + "<ns1:" + operation + "Response xmlns:ns1=\"" + escape(ns) + "\">"
                + "<" + operation + "Return xsi:type=\"xsd:string\">" + escape(result) + "</" + operation + "Return>"
                + "</ns1:" + operation + "Response>"
                + "</soapenv:Body></soapenv:Envelope>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Element firstElement(Node parent) {
        Node node = parent.getFirstChild();
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static Element nextElement(Node node) {
        Node next = node.getNextSibling();
        while (next != null && next.getNodeType() != Node.ELEMENT_NODE) {
            next = next.getNextSibling();
        }
        return (Element) next;
    }
}
