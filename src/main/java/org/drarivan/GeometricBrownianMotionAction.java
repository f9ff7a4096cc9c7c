/*
 * Menu action that asks for a start price, mean and standard deviation, then opens a simulation
 * window driven by a geometric Brownian motion source fed with normal random samples. Any
 * exception during setup is shown in an error dialog instead of propagating.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

public final class GeometricBrownianMotionAction extends BaseAction {
	
	public GeometricBrownianMotionAction(MainFrame app) {
		super(app);
		super.configure("Geometric Brownian Motion", "", null);
	}
	//----------
	public final void actionPerformed(ActionEvent action) {
		try {
			AttributeValue startPrice = new AttributeValue(ValueTypeRegistry.doubleType, "Start Price", 100.0);
			AttributeValue mean = new AttributeValue(ValueTypeRegistry.doubleType, "Mean", 0.0);
			AttributeValue deviation = new AttributeValue(ValueTypeRegistry.doubleType, "Standard Deviation", 0.01);
			//----------
			boolean result = Dialogs.showDialog(true, "Geometric Brownian Motion Parameters", startPrice, mean, deviation);
			// Cancelling the dialog returns without creating a frame.
			if (result == false) return;
				//----------
			double startValue = (Double)startPrice.getContent();
			double meanValue = (Double)mean.getContent();
			double sigma = (Double)deviation.getContent();
			//----------
			NormalRandom distribution = new NormalRandom();
			SimulationFrame frame = new SimulationFrame(getApp());
			//----------
			GeometricBrownianMotion source = new GeometricBrownianMotion(startValue, meanValue, sigma, 1.0);	
			source.setGenerator(distribution);
			// The frame is filled with history and its live updater started before it is added to
			// the desktop.
			frame.restartSimulation(source, startValue);
			//----------
			getApp().getDesktopManager().addFrame(frame, true);
			//----------
		} catch (Exception e) {		
			ErrorDialog.showError(e, "Unable to start simulation");
		}
	}
	//----------
}
//======================================================================
