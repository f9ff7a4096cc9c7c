/*
 * Pulls the identifier of a dataset file out of its XML with a SAX handler. The handler builds a
 * Clip from the Dataset element and attaches the Description that follows it. It throws a
 * SAXException to end the parse at the Description's close or at a Metadata or Data element.
 * parseDataset returns whatever identifier was built by then, which is null if no Dataset element
 * came first.
 */
package org.drarivan;

import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads only the identifier of a dataset file: the attributes of the Dataset element and its description.
 * Parsing stops at the metadata, before the data rows.
 */
public final class XmlReader {
	public synchronized Clip parseDataset(InputStream stream) {
		DatasetSaxHandler handler = new DatasetSaxHandler();
		LayoutIdParser.parse(stream, handler);
		return handler.identifier;
	}

	private static final class DatasetSaxHandler extends DefaultHandler {
		/**
		 * Read by parseDataset after the parse.
		 */
		Clip identifier = null;
		private Description description = null;
		private StringBuilder text = null;

		@Override
		public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			// All element names are compared ignoring case.
			if (qName.equalsIgnoreCase("Dataset")) {
				identifier = new Clip(attributes.getValue("id"), attributes.getValue("group"));
				identifier.setSubgroup(attributes.getValue("subgroup"));
				identifier.setShortDescription(attributes.getValue("shortDescription"));
			} else if (qName.equalsIgnoreCase("Description") && identifier != null) {
				description = new Description("");
			} else if (qName.equalsIgnoreCase("Text") && description != null) {
				text = new StringBuilder();
			} else if (qName.equalsIgnoreCase("Attribute") && description != null) {
				description.setAttribute(attributes.getValue("name"), attributes.getValue("value"));
			} else if (qName.equalsIgnoreCase("Metadata") || qName.equalsIgnoreCase("Data")) {
				// Reaching the data section ends the parse, so the rows are never read.
				throw new SAXException("STOP");
			}
		}

		@Override
		public final void characters(char[] ch, int start, int length) {
			// Text is collected only inside a Text element, and SAX may deliver it in several
			// chunks.
			if (text != null) {
				text.append(ch, start, length);
			}
		}

		@Override
		public final void endElement(String uri, String localName, String qName) throws SAXException {
			if (qName.equalsIgnoreCase("Text") && text != null) {
				// The text is fixed when the Description is built, so a new one replaces the old.
				// The attributes read before the Text element are copied over to it.
				Description read = new Description(text.toString());
				read.getAttributes().putAll(description.getAttributes());
				description = read;
				text = null;
			} else if (qName.equalsIgnoreCase("Description") && description != null) {
				identifier.setDescription(description);
				// Once the description is attached, nothing more is needed and the parse ends.
				throw new SAXException("STOP");
			}
		}
	}
}
