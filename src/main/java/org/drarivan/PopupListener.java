/*
 * Opens the owning DesktopTabs popup menu at the mouse point on the tab strip. Both press and
 * release are checked because platforms differ in which event reports the popup trigger.
 */
package org.drarivan;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PopupListener extends MouseAdapter {
	private DesktopTabs owner;
	
	private PopupListener(DesktopTabs owner, byte marker) {
		this.owner = owner;
	}

	
	public final void mousePressed(MouseEvent e) {
		mouseReleased(e);
	}

	public final void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger())
			owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}

	PopupListener(DesktopTabs owner) {
		this(owner, (byte) 0);
	}
}
