package org.drarivan;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * A tool bar of icon buttons, one an action.
 */
public class ActionToolBar extends JToolBar {

	public ActionToolBar() {
		setFloatable(false);
	}

	public final JButton addAction(MenuAction action) {
		return add(action);
	}
}
