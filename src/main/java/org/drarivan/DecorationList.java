/*
 * Keeps annotations in insertion order in a Vector, and getItems returns that live list itself.
 */
package org.drarivan;

import java.util.List;
import java.util.Vector;

public final class DecorationList {
	private List items = new Vector();

	public final List getItems() {
		return items;
	}

	public final void addItem(Annotation item) {
		items.add(item);
	}
}
