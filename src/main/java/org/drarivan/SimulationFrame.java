/*
 * Chart window showing a live simulated tick series. restartSimulation stops any running updater,
 * clears the data, fills 10,000 historic ticks from a fresh PriceGenerator and starts a new
 * SimulationThread that keeps appending ticks. A close listener stops the updater when the window
 * closes.
 */
package org.drarivan;

import java.util.Date;

public final class SimulationFrame extends ChartFrame {
	
	TickTimeSeries dataset;
	PriceGenerator generator;
	SimulationThread updater;	
	//----------
	public SimulationFrame(MainFrame app) {
		super(app);
		this.dataset = new TickTimeSeries();
		this.updater = new SimulationThread(this);
		//----------
		super.addInternalFrameListener(new SimulationFrameCloseListener(this));
		//----------
		dataset.getIdentifier().setShortDescription("Simulation");
		showDataset(dataset);
		//----------
		getChart().getAxisSet().setVisibleCount(30);
		getChart().update();
	}
	//----------
	public final void restartSimulation(RandomSource r, double startPrice) {		
		try {
			if (updater != null) updater.requestStop();	
			dataset.clearRows();
			//----------
			updater = new SimulationThread(this);
			generator = new PriceGenerator(r, startPrice);
			//----------
			long x = System.currentTimeMillis();
			int count = 10000;
			//----------
			for (int n = 0; n < count; n++) {
				double y = generator.nextPrice();
				// Ticks are 1,000 ms apart; the last, n = 9999, lands at x - 1,000, one second
				// before now, just before live ticks begin.
				Date date = new Date(x - 10000000 + n*1000);
				dataset.addTick(new TickSchema(date, y, 0));
			}
			//----------
			getChart().update();	
			updater.start();
			//----------
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//----------
}
//======================================================================
