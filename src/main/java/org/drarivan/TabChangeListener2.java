/*
 * Reacts to a change of the selected desktop tab. It announces that tab's selected frame as
 * active, or announces that no frame is active when the tab has none. DesktopTabs registers it on
 * the tab strip.
 */
package org.drarivan;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabChangeListener2 implements ChangeListener {
	private DesktopTabs owner;

	private TabChangeListener2(DesktopTabs owner, byte marker) {
		this.owner = owner;
	}

	
	public final void stateChanged(ChangeEvent e) {
		int selected = ((JTabbedPane) e.getSource()).getSelectedIndex();
		// -1 means no tab is selected, so there is no desktop to inspect.
		if (selected == -1)
			return;

		JDesktopPane desk = (JDesktopPane) owner.tabs.getComponentAt(selected);
		JInternalFrame f = desk.getSelectedFrame();

		if (f == null) // desktop has no selected frame
			owner.notifyDeactivated(f);
		else
			// desktop have an selected frame
			owner.notifyActivated(f);
	}

	
	TabChangeListener2(DesktopTabs owner) {
		this(owner, (byte) 0);
	}
}
