/*
 * Callbacks from DesktopTabs when a frame becomes active, or when none is.
 */
package org.drarivan;

import javax.swing.JInternalFrame;

public interface WindowSelectionListener {

	void onFrameActivated(JInternalFrame f);
	void onFrameDeactivated();
}
