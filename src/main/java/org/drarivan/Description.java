package org.drarivan;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A free text with named attributes, such as the symbols by which data sources know a dataset.
 */
public class Description {
	private String text;
	private Map<String, String> attributes = new LinkedHashMap<String, String>();

	public Description(String text) {
		this.text = text == null ? "" : text;
	}

	public final void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	/**
	 * Returns the value of the attribute, or null when it is not defined.
	 */
	public final String getAttributeValue(String name) {
		return attributes.get(name);
	}

	public final Map<String, String> getAttributes() {
		return attributes;
	}

	@Override
	public String toString() {
		return text;
	}
}
