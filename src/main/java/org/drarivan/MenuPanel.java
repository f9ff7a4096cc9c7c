/*
 * A popup menu whose entries are the toString forms of a values array. Choosing an entry fires the
 * matching value and its index to the inherited listeners through MenuItemListener. showAt opens
 * the menu.
 */
package org.drarivan;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class MenuPanel extends ListenerPanel {
	private JPopupMenu menu = new JPopupMenu();

	/**
	 * Kept parallel to values: items[i] is labelled from values[i], and MenuItemListener relies on
	 * that.
	 */
	JMenuItem[] items;

	Object[] values;

	public MenuPanel() {
	}

	public MenuPanel(Object[] values) {
		setValues(values);
	}

	public final void setValues(Object[] values) {
		// Clearing first lets repeated calls replace the entries instead of adding to them.
		menu.removeAll();
		this.values = values;
		items = new JMenuItem[values.length];

		for (int i = 0; i < items.length; i++) {
			items[i] = new JMenuItem(values[i].toString());
			items[i].addActionListener(new MenuItemListener(this));
			items[i].setBorderPainted(false);
			items[i].setFont(new Font("Dialog", Font.PLAIN, 11));

			this.menu.add(items[i]);
		}
	}

	public final void showAt(Component component, int x, int y) {
		menu.show(component, x, y);
	}
}
