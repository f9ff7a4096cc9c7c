/*
 * Opens the given context menu at the mouse position on the clicked component whenever a press or
 * release is the platform's popup trigger.
 */
package org.drarivan;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class PopupTriggerListener extends MouseAdapter {
	private ContextMenu menu;

	public PopupTriggerListener(ContextMenu menu) {
		this.menu = menu;
	}

	/**
	 * Both press and release are checked because platforms differ in which of the two reports the
	 * trigger.
	 */
	public final void mousePressed(MouseEvent ev) {
		if (ev.isPopupTrigger()) {
			menu.show(ev.getComponent(), ev.getX(), ev.getY());
		}

	}

	public final void mouseReleased(MouseEvent ev) {
		if (ev.isPopupTrigger()) {
			menu.show(ev.getComponent(), ev.getX(), ev.getY());
		}

	}
}
