/*
 * Low-priority background thread that appends a tick with the current time and the next generated
 * price to its frame's dataset, then refreshes the chart, about every 800 ms until requestStop is
 * called.
 */
package org.drarivan;

import java.util.Date;

final class SimulationThread extends Thread {
	
	private SimulationFrame frame;
	/**
	 * volatile so a stop set from the UI thread is seen by the loop.
	 */
	private volatile boolean stopRequested = false;
	private long interval = 800;
	//----------
	public SimulationThread(SimulationFrame simulator) {
		frame = simulator;
		setPriority(MIN_PRIORITY); // Lowest priority
	}
	//----------
	public final void requestStop() {
		stopRequested = true;
	}
	//----------
	public final void run() {
		while (!stopRequested)
		try {
			Date date = new Date(System.currentTimeMillis());
			double value = frame.generator.nextPrice();
			//----------
			frame.dataset.addTick(new TickSchema(date, value, 0));
			//----------
			frame.getChart().update();
			sleep(interval);
			//----------			
		//----------
		} catch (Exception e) {
			e.printStackTrace();
			ErrorDialog.showMessage(e.getMessage());
		}
	}
	//----------
}
//======================================================================
