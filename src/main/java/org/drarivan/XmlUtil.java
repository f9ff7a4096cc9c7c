package org.drarivan;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XML helpers of the codecs.
 */
public final class XmlUtil {

	/**
	 * Returns the direct child elements with the tag, in document order.
	 */
	public static List<Element> getChildElements(Element parent, String tag) {
		List<Element> result = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && node.getNodeName().equals(tag)) {
				result.add((Element) node);
			}
		}
		return result;
	}

	public static List<Element> getElementsByTag(Element parent, String tag) {
		return getChildElements(parent, tag);
	}

	public static List<Element> findElements(Element parent, String tag) {
		return getChildElements(parent, tag);
	}

	/**
	 * Writes the document to the stream, indented, with the encoding and, when given, the system doctype.
	 */
	public static void write(Document document, OutputStream stream, String encoding, String doctype) throws IOException {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			if (doctype != null) {
				transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, doctype);
			}
			transformer.transform(new DOMSource(document), new StreamResult(stream));
			stream.flush();
		} catch (TransformerException e) {
			throw new IOException(e);
		}
	}

	public static void writeDocument(Document document, OutputStream stream, String encoding, String doctype) throws IOException {
		write(document, stream, encoding, doctype);
	}
}
