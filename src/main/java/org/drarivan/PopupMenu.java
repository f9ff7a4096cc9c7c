package org.drarivan;

import javax.swing.JPopupMenu;

/**
 * Popup menu of the desktop tabs, holding the desktop actions.
 */
final class PopupMenu extends JPopupMenu {

	/**
	 * Adds the desktop actions of the main window.
	 */
	final void setFrame(MainFrame f) {
		add(new NewDesktopAction(f));
		add(new CloseDesktopAction(f));
	}
}
