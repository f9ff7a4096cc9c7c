/*
 * A menu that takes MenuAction entries, each wrapped in an ActionMenuItem, and uses MenuSeparator
 * for separators so MenuBarManager can find and prune them.
 */
package org.drarivan;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public final class ActionMenu extends JMenu {

	public ActionMenu(String title) {

		super(title);
	}

	
	/**
	 * Plain Action entries are refused by throwing, so every item goes through addAction.
	 */
	public final JMenuItem add(Action a) {
		throw new RuntimeException("Unsupported opperation.");
	}

	
	public final JMenuItem addAction(MenuAction a) {
		ActionMenuItem item = new ActionMenuItem(a);
		add((JMenuItem) item);
		return item;
	}

	
	public final void addActions(MenuAction... actions) {

		for (MenuAction action : actions)
			addAction(action);
	}

	
	public final void addSeparator() {
		add(new MenuSeparator());
	}
}
