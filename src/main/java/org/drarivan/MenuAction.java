package org.drarivan;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Base of all actions shown in menus, tool bars and button panels.
 * Listens to the menu that holds it and to the button that shows it.
 */
public abstract class MenuAction extends AbstractAction implements MenuListener, MouseListener {

	/**
	 * The action has no name, tool tip or icon until configure or setup is called.
	 */
	protected MenuAction() {
	}

	/**
	 * Sets the name, the tool tip and the icon of the action.
	 */
	protected void configure(String name, String description, Icon icon) {
		putValue(NAME, name);
		putValue(SHORT_DESCRIPTION, description);
		putValue(SMALL_ICON, icon);
	}

	/**
	 * setup is final but calls the overridable configure, so subclasses may change how the values
	 * are set.
	 */
	protected final void setup(String name, String description, Icon icon) { configure(name, description, icon); }

	/**
	 * The listener methods do nothing here; subclasses override only the events they need.
	 */
	@Override
	public void menuSelected(MenuEvent e) {
	}

	@Override
	public void menuDeselected(MenuEvent e) {
	}

	@Override
	public void menuCanceled(MenuEvent e) {
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public String toString() {
		// Null until a name is set.
		return (String) getValue(NAME);
	}
}
