package org.drarivan;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Writes and reads the description of a dataset as a child element of the dataset element:
 * {@code <Description><Text>...</Text><Attribute name="..." value="..."/>...</Description>}.
 */
public final class DescriptionXml {

	public DescriptionXml() {
	}

	/**
	 * Appends the description element to the parent; nothing when the description is null.
	 */
	public final void writeDescriptions(Element parent, Description description) {
		if (description == null) {
			return;
		}
		Element element = (Element) parent.appendChild(parent.getOwnerDocument().createElement("Description"));
		Element text = (Element) element.appendChild(parent.getOwnerDocument().createElement("Text"));
		text.setTextContent(description.toString());
		for (Map.Entry<String, String> attribute : description.getAttributes().entrySet()) {
			Element node = (Element) element.appendChild(parent.getOwnerDocument().createElement("Attribute"));
			node.setAttribute("name", attribute.getKey());
			node.setAttribute("value", attribute.getValue());
		}
	}

	/**
	 * Reads the description elements of the parent.
	 */
	public final Description[] readDescriptions(Element parent) {
		List<Element> elements = XmlUtil.getChildElements(parent, "Description");
		Description[] descriptions = new Description[elements.size()];
		for (int i = 0; i < descriptions.length; i++) {
			List<Element> text = XmlUtil.getChildElements(elements.get(i), "Text");
			descriptions[i] = new Description(text.isEmpty() ? "" : text.get(0).getTextContent());
			for (Element node : XmlUtil.getChildElements(elements.get(i), "Attribute")) {
				descriptions[i].setAttribute(node.getAttribute("name"), node.getAttribute("value"));
			}
		}
		return descriptions;
	}
}
