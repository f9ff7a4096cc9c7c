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
			PriceGenerator g = generator;
			//----------
			long x = System.currentTimeMillis();
			TickTimeSeries d = dataset;
			int count = 10000;
			//----------
			for (int n = 0; n < count; n++) {
				double y = g.nextPrice();
				Date date = new Date(x - 10000000 + n*1000);
				TickSchema tick = new TickSchema(date, y, 0);
				d.addTick(tick);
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
