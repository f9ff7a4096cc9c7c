/*
 * Finds which position in the panel's items array produced the click and fires the value at that
 * same position, with its index.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MenuItemListener implements ActionListener {

	private MenuPanel owner;

	MenuItemListener(MenuPanel owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		for (int i = 0; i < owner.items.length; i++) {
			if (e.getSource() == owner.items[i]) {
				owner.fireEvent(owner.values[i], i);
			}

		}
	}
}
