/*
 * SAX handler that captures the id, group and description of the first element named Layout, in
 * any letter case, then throws a SAXException with message STOP to end parsing early.
 */
package org.drarivan;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class IdSaxHandler extends DefaultHandler {
	public Clip identifier = null;
	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (qName.equalsIgnoreCase("Layout")) {
			identifier = new Clip(attributes.getValue("id"), attributes.getValue("group"));
			identifier.setDescription(attributes.getValue("description"));
			throw new SAXException("STOP");
		}
	}
}
