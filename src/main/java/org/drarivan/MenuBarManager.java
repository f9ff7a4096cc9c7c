/*
 * Rebuilds a menu bar from groups of ActionMenus, merging menus and submenus whose trimmed titles
 * match without regard to case. install clears the bar, moves each menu's components into a
 * matching top-level menu, merges nested submenus, prunes separators, applies the chosen font,
 * strips icons and then reconnects MenuAction menu listeners. Static helpers compute falling
 * factorials and log factorials.
 */
package org.drarivan;

import java.awt.Component;
import java.awt.Font;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class MenuBarManager {

	private JMenuBar menuBar;
	private Font font;

	public MenuBarManager(JMenuBar bar) {
		menuBar = bar;
	}

	
	public final void install(ActionMenu[]... menus) {
		menuBar.setEnabled(false);
		// Listeners are detached from the old menus before removeAll, so removed menus stop
		// notifying their actions.
		setListenersAll(false);
		menuBar.removeAll();

		for (ActionMenu[] menu : menus) {
			if (menu != null) {
				for (ActionMenu item : menu) {
					String text = item.getText();
					JMenu found = null;
					for (int i = 0; i < menuBar.getMenuCount(); ++i) {
						if (menuBar.getMenu(i).getText().trim()
								.equalsIgnoreCase(text.trim())) {
							found = menuBar.getMenu(i);
							break;
						}
					}
					if (found == null) {
						found = new JMenu(item.getText());
						menuBar.add(found);
					}
					// A Swing component has one parent, so adding it here moves it out of the
					// ActionMenu.
					for (Component component : item.getMenuComponents())
						found.add(component);

					mergeSubMenus(found);
					found.doLayout();
				}
			}
		}
		cleanAllSeparators();
		applyFonts();
		setListenersAll(true);
		menuBar.setEnabled(true);
		menuBar.doLayout();
	}

	/**
	 * Folds each later submenu with the same title into the first one, then restarts the scan
	 * because removal shifts indices. A submenu is recursed into only once no duplicate follows
	 * it, so submenus A(x), B, A(y) become A(x,y), B.
	 */
	private void mergeSubMenus(JMenu menu) {
		for (int i = 0; i < menu.getItemCount(); ++i) {
			JMenuItem item = menu.getItem(i);
			if (!(item instanceof JMenu))
				continue;
			boolean merged = false;
			for (int j = i + 1; j < menu.getItemCount(); ++j) {
				JMenuItem item1 = menu.getItem(j);
				if ((item1 instanceof JMenu)
						&& item.getText().trim()
								.equalsIgnoreCase(item1.getText().trim())) {
					JMenu menu1 = (JMenu) item;
					JMenu menu2 = (JMenu) item1;

					for (Component component : menu2.getMenuComponents())
						menu1.add(component);
					menu.remove(menu2);
					merged = true;
					break;
				}
			}
			if (merged) {
				// Set to -1 so the loop's ++i restarts at index 0.
				i = -1; // start again
				continue;
			}
			mergeSubMenus((JMenu) item);
		}
	}

	private void applyFonts() {
		for (int i = 0; i < menuBar.getMenuCount(); ++i)
			applyFont(menuBar.getMenu(i));
	}

	/**
	 * Recurses before styling the menu itself, so nested items also get the font and lose their
	 * icons.
	 */
	private void applyFont(JMenuItem item) {
		if (item == null)
			return;
		if (item instanceof JMenu) {
			JMenu menu = (JMenu) item;
			for (int i = 0; i < menu.getItemCount(); ++i)
				applyFont(menu.getItem(i));
		}
		item.setFont(font);
		item.setIcon(null);
	}

	private void cleanAllSeparators() {
		for (int i = 0; i < menuBar.getMenuCount(); ++i) {
			cleanSeparators(menuBar.getMenu(i));
		}
	}

	/**
	 * Each pass removes one separator, the first found that directly follows another separator or
	 * sits at the top or bottom, and passes repeat until none is found. Submenus are cleaned as
	 * they are reached, so [sep, A, sep, sep, B, sep] ends as [A, sep, B].
	 */
	private void cleanSeparators(JMenu menu) {
		boolean isBusy;
		do {
			isBusy = false;
			for (int i = 0; i < menu.getMenuComponentCount(); ++i) {
				Component menuComponent = menu.getMenuComponent(i);
				if (menuComponent instanceof JMenu)
					cleanSeparators((JMenu) menuComponent);
				if (menuComponent instanceof MenuSeparator) {
					if (i != 0) {
						Component previous = menu.getMenuComponent(i - 1);
						if (previous instanceof MenuSeparator) {
							menu.remove(previous);
							isBusy = true;
							break;
						}
					}
					if (i == 0 || i == menu.getMenuComponentCount() - 1) {
						menu.remove(menuComponent);
						isBusy = true;
						break;
					}
				}
			}
		} while (isBusy);
	}

	private void setListenersAll(boolean listen) {
		for (int i = 0; i < menuBar.getMenuCount(); ++i) {
			setMenuListeners(menuBar.getMenu(i), listen);
		}
	}

	/**
	 * Each MenuAction is added or removed as a MenuListener of its immediate parent menu, so it
	 * hears that menu's select, deselect and cancel events.
	 */
	private void setMenuListeners(JMenu menu, boolean listen) {
		for (int i = 0; i < menu.getItemCount(); ++i) {
			JMenuItem item = menu.getItem(i);
			if (item == null)
				continue;
			if (item instanceof JMenu) {
				setMenuListeners((JMenu) item, listen);
			} else {
				Action a = item.getAction();
				if (a instanceof MenuAction) {
					MenuAction menuAction = (MenuAction) a;
					if (listen)
						menu.addMenuListener(menuAction);
					if (!listen)
						menu.removeMenuListener(menuAction);
				}
			}
		}
	}
	
	public final void setFont(Font f) {
		font = f;
	}

	public MenuBarManager() {
	}

	
	/**
	 * Returns n(n-1)...(n-r+1) as a double: n = 5, r = 3 gives 60. An r of zero gives 1, and an r
	 * above n or below zero gives 0.
	 */
	public static double fallingFactorial(double n, int r) {
		if ((r > n) | (r < 0))
			return 0.0;
		double val = 1.0;

		for (int i = 1; i <= r; i++) {
			val = val * (n - i + 1.0);
		}
		return val;
	}

	
	/**
	 * Evaluates DataTable.logGamma at n + 1, the log-gamma form of ln(n!).
	 */
	public static double logFactorial(double n) {
		return DataTable.logGamma(n + 1.0);
	}

}
