/*
 * Stand-in for ksoap2's SoapSerializationEnvelope, which no package registry here serves. It
 * writes the outgoing SoapObject as a SOAP 1.1 request (with dotNet, the parameters are qualified
 * by the method's namespace, as a .NET web service expects) and reads the answer's body into
 * SoapObjects: an element with children becomes a SoapObject, one with text its String, an empty
 * one an empty SoapObject.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;
	private SoapObject bodyOut;
	private SoapObject bodyIn;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject request) {
		bodyOut = request;
	}

	/** The first property of the answer, such as a .NET method's XResult. */
	public Object getResponse() {
		return bodyIn.getProperty(0);
	}

	public String toXml() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
				.append(ENV).append("\"><soap:Body><").append(bodyOut.getName()).append(" xmlns=\"")
				.append(escape(bodyOut.getNamespace())).append("\">");
		for (int i = 0; i < bodyOut.getPropertyCount(); i++) {
			String name = bodyOut.getPropertyName(i);
			xml.append('<').append(name).append(dotNet ? ">" : " xmlns=\"\">")
					.append(escape(String.valueOf(bodyOut.getProperty(i)))).append("</").append(name).append('>');
		}
		return xml.append("</").append(bodyOut.getName()).append("></soap:Body></soap:Envelope>").toString();
	}

	public void parse(InputStream in) throws IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = element(factory.newDocumentBuilder().parse(in).getDocumentElement().getFirstChild());
			while (body != null && !"Body".equals(body.getLocalName())) {
				body = element(body.getNextSibling());
			}
			Element answer = body == null ? null : element(body.getFirstChild());
			if (answer == null || "Fault".equals(answer.getLocalName())) {
				throw new IOException("SOAP fault: " + (answer == null ? "no body" : answer.getTextContent()));
			}
			bodyIn = (SoapObject) read(answer, true);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private static Object read(Element element, boolean complex) {
		SoapObject object = new SoapObject(element.getNamespaceURI(), "anyType");
		for (Element child = element(element.getFirstChild()); child != null; child = element(child.getNextSibling())) {
			object.addProperty(child.getLocalName(), read(child, false));
		}
		String text = element.getTextContent();
		return complex || object.getPropertyCount() > 0 || text.isEmpty() ? object : text;
	}

	/** The node itself or the first element after it. */
	private static Element element(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
