/*
 * Relays internal-frame events to its DesktopTabs. Activating or deiconifying a frame announces it
 * as active, while deactivating or iconifying announces that no frame is. DesktopTabs.addFrame
 * registers one on each added frame.
 */
package org.drarivan;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public final class FrameStateListener extends InternalFrameAdapter {

	private DesktopTabs owner;

	public FrameStateListener(DesktopTabs owner) {
		this.owner = owner;
	}

	
	public final void internalFrameDeiconified(InternalFrameEvent e) {
		owner.notifyActivated(e.getInternalFrame());
	}

	
	public final void internalFrameIconified(InternalFrameEvent e) {
		owner.notifyDeactivated(e.getInternalFrame());

	}

	
	public final void internalFrameActivated(InternalFrameEvent e) {
		owner.notifyActivated(e.getInternalFrame());
	}

	
	public final void internalFrameDeactivated(InternalFrameEvent e) {
		owner.notifyDeactivated(e.getInternalFrame());
	}

}
