package org.drarivan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

/**
 * Issue 9: Modern Portfolio Theory and CAPM windows. Two assets worked out by hand: A with return 0.01 and
 * volatility s, B with return 0.03 and volatility 2s, correlation 0.6, so the covariance matrix is
 * s^2 [[1, 1.2], [1.2, 4]]. Minimum variance: (4 - 1.2, 1 - 1.2) / 2.6 = (14/13, -1/13); tangency for rate r:
 * w ~ inverse * (mu - r), i.e. (4(0.01 - r) - 1.2(0.03 - r), -1.2(0.01 - r) + (0.03 - r)): r = 0 gives
 * (2/11, 9/11), r = 0.005 gives (-10/9, 19/9); any frontier portfolio of return 0.02 is (1/2, 1/2).
 */
class PortfolioJobsTest {
	/**
	 * Only datasets of this group are ticked in the selection dialog, whatever else the store
	 * holds.
	 */
	private static final String GROUP = "wport-jobs-test";

	private static ParametersPanel2 parameters(PortfolioTheoryFrame frame) {
		return Gui.first(frame, ParametersPanel2.class);
	}

	private static void assertWeights(ParametersPanel2 p, double a, double b) {
		StatisticsTableModel m = p.getMatrixPanel().getModel().getMatrix();
		// Column 4 of the asset matrix holds the weights; columns 1, 2 and 3 hold correlation,
		// return and volatility.
		assertEquals(a, m.get(0, 4), 1e-9);
		assertEquals(b, m.get(1, 4), 1e-9);
	}

	private static void optimize(ParametersPanel2 p) throws Exception {
		Gui.onEdt(() -> Gui.button(p, "Optimize").doClick());
	}

	/** The x/y pairs of every series of a chart, as the range controller walks them. */
	private static List<XYDataset> series(Chart chart) {
		List<XYDataset> list = new ArrayList<XYDataset>();
		for (Object c : chart.getPlots()) {
			for (Object b : ((Chart2) c).getBindings()) {
				for (Object collection : ((AxisBinding) b).getPlot().getCollections()) {
					for (Object item : ((SeriesCollection) collection).getSeries()) {
						list.add((XYDataset) ((PlotItem) item).getSeries());
					}
				}
			}
		}
		return list;
	}

	/** The view shows every series from its first to its last point. */
	private static void assertViewShowsAll(Chart chart) {
		Range view = chart.getAxisSet().getRange().getViewRange();
		for (XYDataset d : series(chart)) {
			assertTrue(view.contains(d.getX(0)) && view.contains(d.getX(d.getItemCount() - 1)), "view " + view);
		}
	}

	/**
	 * Prices start at 100 at time 0 and step one day per deviation, so the log returns are exactly
	 * drift plus each deviation; four deviations give five prices.
	 */
	private static void store(String id, double drift, double[] deviations) throws Exception {
		TimeSeries ts = new TimeSeries(id);
		ts.setIdentifier(new Clip(id, GROUP, id));
		double price = 100;
		ts.add(new Date(0), price);
		for (int i = 0; i < deviations.length; i++) {
			price *= Math.exp(drift + deviations[i]);
			ts.add(new Date((i + 1) * 86400000L), price);
		}
		DatasetRegistry.getStore().save(ts);
	}

	@Test
	void buildPortfolioFromStoredDatasetsAndOptimize() throws Exception {
		// log returns A = 0.01 + 0.01(1,-1,1,-1), B = 0.03 + 0.004(7,1,-1,-7)
		// (B's deviations are 1.2 A's + 0.016(1,1,-1,-1): correlation 0.6, twice the volatility)
		store("WPA", 0.01, new double[] { 0.01, -0.01, 0.01, -0.01 });
		store("WPB", 0.03, new double[] { 0.028, 0.004, -0.004, -0.028 });
		PortfolioTheoryFrame frame = Gui.onEdt(() -> new PortfolioTheoryFrame());
		ParametersPanel2 p = parameters(frame);
		Gui.answer(dialog -> {
			TableModel list = Gui.first(dialog, DatasetSelectionDialog.class).getTable().getModel();
			for (int row = 0; row < list.getRowCount(); row++) {
				// Column 3 of the selection table holds the group.
				list.setValueAt(GROUP.equals(list.getValueAt(row, 3)), row, 0);
			}
			Gui.button(dialog, "OK").doClick();
			Gui.answer(Gui.press("OK")); // the transformation dialog: logarithm, first differences
		});
		Gui.onEdt(() -> new BuildPortfolioAction(p).actionPerformed(null));

		StatisticsTableModel m = p.getMatrixPanel().getModel().getMatrix();
		double s = 0.01 * Math.sqrt(4 / 3.0); // sample standard deviation of 0.01(1,-1,1,-1)
		assertEquals(0.6, m.get(0, 1), 1e-9);
		assertEquals(0.01, m.get(0, 2), 1e-9);
		assertEquals(0.03, m.get(1, 2), 1e-9);
		assertEquals(s, m.get(0, 3), 1e-9);
		assertEquals(2 * s, m.get(1, 3), 1e-9);

		optimize(p);
		assertWeights(p, 2 / 11.0, 9 / 11.0);
		// Tangency return: 2/11 * 0.01 + 9/11 * 0.03 = 0.29/11.
		assertEquals(0.29 / 11, ((Number) p.getParameterValue("PTR")).doubleValue(), 1e-9);

		String summary = frame.getSummaryPanel().getEditor().getText();
		// The summary is HTML; the figures are the numbers between tags, read in order after the
		// minimum variance heading.
		Matcher number = Pattern.compile(">\\s*(-?[0-9.]+(E-?[0-9]+)?)\\s*<")
				.matcher(summary.substring(summary.indexOf("Minimum Variance Portfolio")));
		double[] mvp = new double[6]; // return, volatility, VaR, CVaR, weight A, weight B
		for (int i = 0; i < mvp.length && number.find(); i++) {
			mvp[i] = Double.parseDouble(number.group(1));
		}
		assertEquals(14 / 13.0, mvp[4], 1e-9);
		assertEquals(-1 / 13.0, mvp[5], 1e-9);
		// 14/13 * 0.01 - 1/13 * 0.03 = 0.11/13.
		assertEquals(0.11 / 13, mvp[0], 1e-9);
		double mvpRisk = s * Math.sqrt(166.4 / 169); // (196 - 2 * 14 * 1.2 + 4) / 169

		// the frontier starts at the minimum variance point, on the same (volatility, return) axes as the assets
		List<XYDataset> frontier = series(frame.getFrontierPanel().getChartPanel().getChart());
		// The first frontier series starts at the minimum variance portfolio; the second holds the
		// assets, B last.
		assertEquals(mvpRisk, frontier.get(0).getX(0), 1e-9);
		assertEquals(0.11 / 13, frontier.get(0).getY(0), 1e-9);
		XYDataset assets = frontier.get(1);
		assertEquals(2 * s, assets.getX(assets.getItemCount() - 1), 1e-9);
		assertEquals(0.03, assets.getY(assets.getItemCount() - 1), 1e-9);
		assertViewShowsAll(frame.getFrontierPanel().getChartPanel().getChart()); // the rate at volatility 0 too
		for (XYDataset icdf : series(frame.getIcdfPanel().getChartPanel().getChart())) {
			for (int i = 0; i < icdf.getItemCount(); i++) {
				// An infinite or NaN point would break the range of the ICDF chart.
				assertTrue(Double.isFinite(icdf.getY(i)), "ICDF point " + i);
			}
		}
		assertEquals(3, series(frame.getRiskPanel().getChartPanel().getChart()).size()); // assets, VaR, CVaR
		assertViewShowsAll(frame.getRiskPanel().getChartPanel().getChart());
	}

	@Test
	void optimizeAgainFollowsTheRateTheTargetsAndShortSelling() throws Exception {
		PortfolioTheoryFrame frame = Gui.onEdt(() -> new PortfolioTheoryFrame());
		ParametersPanel2 p = parameters(frame);
		// Arguments are names, correlation matrix, returns and volatilities, so the volatilities
		// are s = 0.01 and 2s = 0.02.
		Gui.onEdt(() -> p.setAssetData(new String[] { "A", "B" }, new double[][] { { 1, 0.6 }, { 0.6, 1 } },
				new double[] { 0.01, 0.03 }, new double[] { 0.01, 0.02 }));
		optimize(p);
		optimize(p); // the values the first run wrote back are no targets
		assertWeights(p, 2 / 11.0, 9 / 11.0);
		p.getParameter("INR").setValue(0.005);
		optimize(p);
		// With rate 0.005 the tangency sells A short: (-10/9, 19/9).
		assertWeights(p, -10 / 9.0, 19 / 9.0);
		p.getParameter("PTR").setValue(0.02);
		optimize(p);
		// Optimizing twice must keep the target of 0.02: 0.5 * 0.01 + 0.5 * 0.03 = 0.02.
		optimize(p);
		assertWeights(p, 0.5, 0.5);
		p.getParameter("PTR").setValue(null);
		p.getParameter("SSA").setValue(false);
		optimize(p);
		assertWeights(p, 0, 1); // the tangency needs a short sale of A: clamped where A's weight is 0
		// uncorrelated A and B: the minimum variance portfolio (0.8, 0.2) returns 0.014, and a lower target
		// return needs no short sale
		Gui.onEdt(() -> p.setAssetData(new String[] { "A", "B" }, new double[][] { { 1, 0 }, { 0, 1 } },
				new double[] { 0.01, 0.03 }, new double[] { 0.01, 0.02 }));
		// With zero correlation the weights go as 1 / variance, 4 : 1, so (0.8, 0.2); a return of
		// 0.012 needs 0.9 * 0.01 + 0.1 * 0.03.
		p.getParameter("PTR").setValue(0.012);
		optimize(p);
		assertWeights(p, 0.9, 0.1);

		AtomicReference<Object> message = new AtomicReference<Object>();
		Gui.answer(dialog -> {
			message.set(Gui.first(dialog, JOptionPane.class).getMessage());
			Gui.button(dialog, "OK").doClick();
		});
		// Giving both targets at once is refused, and both are cleared.
		p.getParameter("PTR").setValue(0.02);
		p.getParameter("PTV").setValue(0.03);
		optimize(p);
		assertEquals("Please enter the portfolio target return or the portfolio target risk.", message.get());
		assertNull(p.getParameterValue("PTR"));
		assertNull(p.getParameterValue("PTV"));

		// The optimizer takes volatilities before returns, the other way round from setAssetData.
		PortfolioOptimizer optimizer = new PortfolioOptimizer(new double[][] { { 1, 0.6 }, { 0.6, 1 } },
				new double[] { 0.01, 0.02 }, new double[] { 0.01, 0.03 }, true);
		// A last argument of 1.5 is rejected with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> frame.getRiskPanel().plotFrontier(optimizer,
				new String[] { "A", "B" }, new double[] { 0.01, 0.03 }, new double[] { 0.01, 0.02 }, 1.5));
	}

	@Test
	void fewerThanTwoAssetsGiveTheMatrixMessage() throws Exception {
		ParametersPanel2 p = parameters(Gui.onEdt(() -> new PortfolioTheoryFrame()));
		AtomicReference<Object> message = new AtomicReference<Object>();
		Gui.answer(dialog -> {
			message.set(Gui.first(dialog, JOptionPane.class).getMessage());
			Gui.button(dialog, "OK").doClick();
		});
		Gui.onEdt(() -> p.setAssetData(new String[] { "A" }, new double[][] { { 1 } }, new double[] { 0.01 },
				new double[] { 0.01 }));
		assertEquals("Invalid matrix row dimension", message.get());
		// The rejected single asset leaves the matrix at its two rows.
		assertEquals(2, p.getMatrixPanel().getModel().getMatrix().numRows());
	}

	@Test
	void capmDetermineGivesHandWorkedFigures() throws Exception {
		CapmFrame frame = Gui.onEdt(() -> new CapmFrame());
		ParametersPanel p = Gui.first(frame, ParametersPanel.class);
		StatisticsTableModel m = p.getMatrixPanel().getModel().getMatrix();
		double[][] assets = { { 0.5, 0.3, 0.1 }, { 0.6, 0.4, 0.12 } }; // correlation, volatility, return
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 3; j++) {
				m.setValue(assets[i][j], i, j);
			}
		}
		p.getParameter("INR").setValue(0.02);
		p.getParameter("MPR").setValue(0.08);
		p.getParameter("MPV").setValue(0.2);
		Gui.onEdt(() -> Gui.button(p, "Determine").doClick());

		// beta = correlation * volatility / 0.2; expected = 0.02 + beta * 0.06; alpha = return - expected;
		// premium = beta * 0.06; Treynor = (return - 0.02) / beta; Sharpe = (return - 0.02) / volatility
		double[][] expected = { { 0.065, 0.75, 0.035, 0.045, 0.08 / 0.75, 0.08 / 0.3 },
				{ 0.092, 1.2, 0.028, 0.072, 0.1 / 1.2, 0.1 / 0.4 } };
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 6; j++) {
				// Results start at column 3, after the three inputs; for A, beta 0.5 * 0.3 / 0.2 =
				// 0.75 and expected 0.02 + 0.75 * 0.06 = 0.065.
				assertEquals(expected[i][j], m.get(i, j + 3), 1e-9, "asset " + i + " column " + (j + 3));
			}
		}
		// the security market line plots (beta, return) and (0, rate), (1, market return)
		XYDataset sml = series(frame.getSecurityMarketLinePanel().getChartPanel().getChart()).get(0);
		assertEquals(4, sml.getItemCount());
		assertEquals(0.75, sml.getX(1), 1e-9);
		assertEquals(0.1, sml.getY(1), 1e-9);
		assertEquals(1.2, sml.getX(3), 1e-9);
		assertEquals(0.12, sml.getY(3), 1e-9);
		XYDataset cml = series(frame.getCapitalMarketLinePanel().getChartPanel().getChart()).get(0);
		// The capital market line passes through the market point, volatility 0.2 and return 0.08.
		assertEquals(0.2, cml.getX(1), 1e-9);
		assertEquals(0.08, cml.getY(1), 1e-9);
	}
}
