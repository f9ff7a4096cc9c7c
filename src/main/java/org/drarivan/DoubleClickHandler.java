package org.drarivan;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes the value double-clicked in a tree panel to the panel's listeners.
 */
final class DoubleClickHandler extends MouseAdapter {
	private TreePanel owner;

	DoubleClickHandler(TreePanel owner) {
		this.owner = owner;
	}

	public final void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			Object value;
			if ((value = owner.getSelectedValue()) != null) {
				owner.fireEvent(value, owner.tree.getMinSelectionRow());
			}
		}
	}
}
