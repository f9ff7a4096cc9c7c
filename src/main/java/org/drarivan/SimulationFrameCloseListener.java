/*
 * Asks the frame's simulation thread to stop when the internal frame starts closing, so its loop
 * ends after the current pass.
 */
package org.drarivan;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

final class SimulationFrameCloseListener extends InternalFrameAdapter {
	
	private SimulationFrame frame;
	//----------
	SimulationFrameCloseListener(SimulationFrame simulator) {
		frame = simulator;
	}
	//----------
	public final void internalFrameClosing(InternalFrameEvent event) {
		if (frame.updater != null) frame.updater.requestStop();		
	}
	//----------
}
//======================================================================
