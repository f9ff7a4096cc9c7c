package org.drarivan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Issue 10: the Geometric Brownian Motion price simulation, started through its action on a real main window.
 * NormalRandom has no seed, so the sample statistics of the 10,000 back-filled ticks are checked within five
 * standard errors: the log return of a step is (mean - sd^2 / 2) + sd * Z.
 */
class PriceSimulationJobsTest {
	private MainFrame main;

	@AfterEach
	void close() throws Exception {
		Gui.onEdt(() -> main.dispose());
	}

	private SimulationFrame simulation() {
		for (JInternalFrame f : main.getDesktopPane().getAllFrames()) {
			if (f instanceof SimulationFrame) {
				return (SimulationFrame) f;
			}
		}
		return null;
	}

	@Test
	void okSimulatesTheGivenParametersLiveUntilTheWindowCloses() throws Exception {
		main = Gui.onEdt(() -> new MainFrame());
		// The answer is set up before the action runs, because the action opens the parameter
		// dialog and only goes on once the dialog closes.
		Gui.answer(dialog -> {
			JTable table = Gui.first(dialog, JTable.class);
			table.setValueAt("50", 0, 1);
			table.setValueAt("0.005", 1, 1);
			table.setValueAt("0.02", 2, 1);
			Gui.button(dialog, "OK").doClick();
		});
		Gui.onEdt(() -> new GeometricBrownianMotionAction(main).actionPerformed(null));
		SimulationFrame frame = simulation();
		TickTimeSeries ticks = frame.dataset;

		int n = 10000;
		double[] r = new double[n];
		// The first return is measured from the starting price of 50 typed into row 0, since that
		// price is not tick 0.
		r[0] = Math.log(ticks.getY(0) / 50);
		for (int i = 1; i < n; i++) {
			r[i] = Math.log(ticks.getY(i) / ticks.getY(i - 1));
		}
		// The mean log return is mean - sd^2 / 2 = 0.005 - 0.0002 = 0.0048. Five standard errors
		// of 0.02 / sqrt(10000) give a tolerance of 0.001.
		assertEquals(0.005 - 0.0002, Statistics.mean(r), 5 * 0.02 / Math.sqrt(n));
		// The sample standard deviation has a standard error of about sd / sqrt(2n), which is
		// 1.41e-4 here. Five of those give about 7.1e-4.
		assertEquals(0.02, Math.sqrt(Statistics.variance(r)), 5 * 0.02 / Math.sqrt(2 * n));

		// the view keeps to the last 30 ticks (the back-filled ones are 1 s apart)
		Range view = Gui.onEdt(() -> frame.getChart().getAxisSet().getRange().getViewRange());
		assertTrue(view.getSpan() < 60000, "view span " + view.getSpan());

		// This waits at most 5 s (50 polls of 100 ms) for the live updater to add ticks after the
		// back-filled ones.
		for (int i = 0; i < 50 && ticks.getItemCount() <= n + 1; i++) {
			Thread.sleep(100);
		}
		assertTrue(ticks.getItemCount() > n + 1, "new ticks while the window is open");

		Gui.onEdt(() -> frame.doDefaultCloseAction());
		// The join is capped at 3 s so that an updater which keeps running fails the assertion
		// instead of hanging the test.
		frame.updater.join(3000);
		assertFalse(frame.updater.isAlive());
	}

	@Test
	void cancelOpensNoSimulation() throws Exception {
		main = Gui.onEdt(() -> new MainFrame());
		Gui.answer(dialog -> {
			AbstractButton cancel = Gui.button(dialog, "Cancel");
			if (cancel.isEnabled()) {
				cancel.doClick();
			} else {
				dialog.dispose(); // no Cancel to press: the user closes the dialog
			}
		});
		Gui.onEdt(() -> new GeometricBrownianMotionAction(main).actionPerformed(null));
		assertEquals(null, simulation());
	}
}
