/*
 * Menu item whose text, icon and click handling come from a MenuAction.
 */
package org.drarivan;

import javax.swing.JMenuItem;

public final class ActionMenuItem extends JMenuItem {

	public ActionMenuItem(MenuAction actionLogic) {
		super(actionLogic);
	}

	public ActionMenuItem() {

	}
}
