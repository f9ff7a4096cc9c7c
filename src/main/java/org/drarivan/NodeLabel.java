/*
 * Holds a node's display text; a null argument becomes the text "Null".
 */
package org.drarivan;

public final class NodeLabel {
	private String text = null;

	public NodeLabel(String text) {
		this.text = (text == null ? "Null" : text);
	}

	public final String getText() {
		return text;
	}

	public final String toString() {
		return text;
	}
}
