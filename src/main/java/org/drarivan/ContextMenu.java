/*
 * A popup menu that registers itself on the owner component so the platform's popup-trigger click
 * opens it; callers fill it through addItems.
 */
package org.drarivan;

import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class ContextMenu extends JPopupMenu {

	private PopupTriggerListener mouseHandler = new PopupTriggerListener(this);

	private Font font = new Font("Dialog", Font.PLAIN, 11);

	public ContextMenu(JComponent owner) {
		owner.addMouseListener(mouseHandler);
	}

	/**
	 * Each action becomes one item, with its icon cleared and the shared 11-point font applied.
	 */
	public final void addItems(MenuAction... actions) {
		for (MenuAction action : actions) {
			JMenuItem item = new JMenuItem(action);

			item.setIcon(null);
			item.setFont(font);

			this.add(item);
		}
	}
}
