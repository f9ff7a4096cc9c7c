/*
 * Drives the chart window's Analysis menu on stored price series and checks the results of each
 * analysis window. prices builds and saves a series whose log differences are exactly the given
 * returns; chart opens it in a chart window and joins any further series; analyse picks an
 * Analysis item, answers the transformation dialog with OK, and returns the window that appeared.
 * The readers tab, report, number, cell and labels pull values out of that window, and type edits
 * a tab's header so the tab recomputes. Every test shares the one main frame set up in start, and
 * each stores its series under its own id.
 */
package org.drarivan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Issue 8: the chart window's Analysis menu on the series of an open chart, the analysis windows and their buttons.
 * The prices are 100 times the exponential of summed returns, so the default transformation (logarithm,
 * differencing 1) gives back the returns.
 */
class StatisticsJobsTest {
	/**
	 * The returns 1 to 10 hundredths in shuffled order: mean 0.055, and population variance (10^2
	 * - 1) / 12 = 8.25 hundredths squared, i.e. 8.25e-4.
	 */
	private static final double[] R = { .01, .03, .02, .05, .04, .06, .08, .07, .09, .10 };
	private static final double[] S = { .02, .01, .04, .03, .06, .05, .05, .09, .08, .12 };
	/**
	 * Set once before any test; every helper searches this frame's desktop for the windows it
	 * opens.
	 */
	private static MainFrame app;

	@BeforeAll
	static void start() throws Exception {
		app = Gui.shownMainFrame();
	}

	private static TimeSeries prices(String id, double[] returns) throws Exception {
		TimeSeries s = new TimeSeries();
		// Day 0 holds 100 and day i + 1 holds the price times exp(returns[i]), so n returns give n
		// + 1 prices; e.g. 0.01 gives 100 then about 101.005.
		double p = 100;
		s.add(new Date(0), p);
		for (int i = 0; i < returns.length; i++) {
			// The compound assignment updates p before it is stored, so each stored price already
			// includes its day's return.
			s.add(new Date((i + 1) * 86400000L), p *= Math.exp(returns[i]));
		}
		s.setIdentifier(new Clip(id, "W7-STATS", id));
		s.getIdentifier().setShortDescription(id);
		// Saved before chart opens it, because OpenChartAction receives only the identifier, not
		// the series.
		DatasetRegistry.getStore().save(s);
		return s;
	}

	private static ChartFrame chart(TimeSeries first, TimeSeries... more) throws Exception {
		// Runs entirely on the event thread, so the new chart window and the joined series exist
		// before the frame is returned.
		return Gui.onEdt(() -> {
			// Snapshot of the existing chart windows, so newFrame can tell which one this call
			// created.
			List<JInternalFrame> before = Arrays.asList(app.getDesktopManager().findFrames(ChartFrame.class));
			new OpenChartAction(app, first.getIdentifier()).actionPerformed(null);
			ChartFrame frame = (ChartFrame) newFrame(before, ChartFrame.class);
			for (TimeSeries s : more) {
				DataGroupXmlCodec.insertDataset(frame.getChart(), s, true); // Chart > Insert Dataset's join
			}
			return frame;
		});
	}

	private static JInternalFrame newFrame(List<?> before, Class<?> type) {
		JInternalFrame found = null;
		for (JInternalFrame f : app.getDesktopManager().findFrames(type)) {
			// Keeps the last frame absent from the snapshot; gives null when no new frame
			// appeared.
			found = before.contains(f) ? found : f;
		}
		return found;
	}

	/** Chooses the chart window's Analysis menu item, presses OK in the transformation dialog, returns the window. */
	private static TabbedWorkspaceFrame analyse(ChartFrame frame, String item) throws Exception {
		List<JInternalFrame> before = Arrays.asList(app.getDesktopManager().findFrames(TabbedWorkspaceFrame.class));
		JMenuItem menuItem = null;
		for (ActionMenu menu : frame.getMenus()) {
			// The loop condition also tests the menu's text, so menus other than Analysis
			// contribute no items; the null check skips entries that have no menu item, and the
			// last item with the matching text wins.
			for (int i = 0; menu.getText().equals("Analysis") && i < menu.getItemCount(); i++) {
				menuItem = menu.getItem(i) != null && item.equals(menu.getItem(i).getText()) ? menu.getItem(i) : menuItem;
			}
		}
		// A final copy of the chosen item, so the lambda below can use it.
		JMenuItem chosen = menuItem;
		// Queued before the action that opens the transformation dialog, so that dialog is
		// answered with its default transformation.
		Gui.answer(Gui.press("OK"));
		Gui.onEdt(() -> chosen.getAction().actionPerformed(null));
		return (TabbedWorkspaceFrame) newFrame(before, TabbedWorkspaceFrame.class);
	}

	private static AnalysisPanel tab(TabbedWorkspaceFrame frame, String title) {
		for (Object tab : frame.getTabs()) {
			// Titles must match exactly; an unknown title fails the test, naming the title.
			if (((TabContent) tab).getTitle().equals(title)) {
				return (AnalysisPanel) tab;
			}
		}
		throw new AssertionError("no tab " + title);
	}

	private static String report(AnalysisPanel panel) throws Exception {
		// Read through the document rather than the editor's getText, so the text holds no HTML
		// markup and the labels and numbers sit next to each other.
		javax.swing.text.Document d = panel.getOutputPanel().getEditor().getDocument();
		return d.getText(0, d.getLength());
	}

	/** The first number after the label in a report. */
	private static double number(String report, String label) {
		// The label is quoted literally, then whitespace, then an optional minus, digits and dots,
		// and an optional E exponent; "Mean 0.055" gives 0.055. Only the first match counts.
		Matcher m = Pattern.compile(Pattern.quote(label) + "\\s+(-?[0-9.]+(E-?[0-9]+)?)").matcher(report);
		assertTrue(m.find(), label + " in " + report);
		return Double.parseDouble(m.group(1));
	}

	private static double cell(MatrixResultPanel panel, int row, int column) {
		return panel.getMatrixPanel().getModel().getMatrix().get(row, column);
	}

	private static List<String> labels(AnalysisPanel panel) {
		List<String> labels = new ArrayList<String>();
		for (Labeled item : panel.getChartPanel().getChart().getItems()) {
			labels.add(item.getLabel());
		}
		return labels;
	}

	/** Types a value into a row of a tab's header table, as the user does. */
	private static void type(AnalysisPanel panel, int table, int row, Object value) throws Exception {
		// Column 1 holds the values of a header table; table picks among the panel's tables in the
		// order Gui.all finds them, and the edit happens on the event thread, as a user's would.
		Gui.onEdt(() -> Gui.all(panel, JTable.class).get(table).setValueAt(value, row, 1));
	}

	@Test
	void oneSeriesGivesTheStatisticsWindowAndAChangedHeaderRecomputesItsTab() throws Exception {
		ChartFrame frame = chart(prices("W7-ONE", R));
		TabbedWorkspaceFrame stats = analyse(frame, "Distribution");
		assertEquals("Statistics", stats.getTitle());
		List<String> titles = new ArrayList<String>();
		for (Object tab : stats.getTabs()) {
			titles.add(((TabContent) tab).getTitle());
		}
		assertEquals(Arrays.asList("Data", "PDF", "CDF", "ICDF", "Q-Q Plot", "Kernel Density"), titles);

		// moments of 1..10 / 100, Jarque-Bera n/6 (S^2 + (K-3)^2/4) and its chi-square(2) p-value, by hand
		String pdf = report(tab(stats, "PDF"));
		assertEquals(0.055, number(pdf, "Mean"), 1e-12);
		assertEquals(8.25e-4, number(pdf, "Second Moment"), 1e-12);
		assertEquals(1.0161283884, number(pdf, "Jarque-Bera Test"), 1e-8);
		// The chi-square(2) survival function is exp(-x / 2), so the p-value has a closed form.
		assertEquals(Math.exp(-1.0161283884 / 2), number(pdf, "p-value"), 1e-8);

		// the CDF tab fits the distribution chosen in its header, with the Kolmogorov-Smirnov table
		AnalysisPanel cdf = tab(stats, "CDF");
		assertTrue(labels(cdf).contains("Normal CDF"), labels(cdf).toString());
		Object studentT = null;
		for (Object option : cdf.getParameter("TCD").getOptions()) {
			// Keeps the last option whose text matches; the value stays null if there is none.
			studentT = option.toString().equals("Student's t") ? option : studentT;
		}
		type(cdf, 0, 0, studentT);
		assertTrue(labels(cdf).contains("Student's t CDF"), labels(cdf).toString());
		assertTrue(report(cdf).contains("Student's t Distribution"));
		assertTrue(report(cdf).contains("Kolmogorov-Smirnov"));

		// the correlogram recomputes with the lags typed into its header: ACF and PACF of 3 lags
		AnalysisPanel acf = (AnalysisPanel) analyse(frame, "Correlogram").getTabs().get(0);
		// A string, as typed in a cell; the tab reads it as three lags.
		type(acf, 0, 0, "3");
		assertEquals(3, ((XYDataset) acf.getChartPanel().getChart().getItems()[0]).getItemCount());
	}

	@Test
	void aConstantPriceGivesEveryDistributionTabAndOneHistogramBar() throws Exception {
		// its returns are all 0: a range of no width, and a Freedman-Diaconis bin width of 0
		ChartFrame frame = chart(prices("W7-CONST", new double[10]));
		// The zero-width range could keep the analysis from finishing; the preemptive timeout ends
		// the test after 60 seconds.
		TabbedWorkspaceFrame stats = assertTimeoutPreemptively(Duration.ofSeconds(60), () -> analyse(frame, "Distribution"));
		XYDataset bars = (XYDataset) tab(stats, "PDF").getChartPanel().getChart().getItems()[0];
		assertEquals(1, bars.getItemCount());
		assertEquals(1.0, bars.getY(0), 0); // the relative frequency of all ten returns
		assertTrue(labels(tab(stats, "CDF")).contains("Normal CDF"));
		assertTrue(labels(tab(stats, "Kernel Density")).contains("Normal PDF"));
	}

	@Test
	void theQQLineOfAnUnboundedDistributionEndsAtTheLastPlottedQuantile() throws Exception {
		AnalysisPanel qq = tab(analyse(chart(prices("W7-QQ", R)), "Distribution"), "Q-Q Plot");
		Object pareto = null;
		for (Object option : qq.getParameter("TQ").getOptions()) {
			pareto = option.toString().equals("Pareto") ? option : pareto;
		}
		type(qq, 0, 0, pareto);
		XYDataset points = (XYDataset) qq.getChartPanel().getChart().getItems()[0];
		LineShape line = null;
		for (Object plot : qq.getChartPanel().getChart().getPlots()) {
			for (Object binding : ((Chart2) plot).getBindings()) {
				for (Object collection : ((AxisBinding) binding).getPlot().getCollections()) {
					for (Object list : ((SeriesCollection) collection).getDecorationLists()) {
						for (Object item : ((DecorationList) list).getItems()) {
							// Keeps the last line shape among all the decorations, which is the
							// Q-Q reference line.
							line = item instanceof LineShape ? (LineShape) item : line;
						}
					}
				}
			}
		}
		double last = points.getX(points.getItemCount() - 1); // the Pareto quantile of 0.999
		// The tolerance scales with the quantile, since the Pareto quantile can be large; the line
		// ends at (last, last) on both axes.
		assertEquals(last, line.getPoint(1).getX(), 1e-9 * last);
		assertEquals(last, line.getPoint(1).getY(), 1e-9 * last);
		assertEquals(points.getX(0), line.getPoint(0).getX(), 1e-12);
	}

	@Test
	void garchKeepsTheForecastSampleAndTheGroupsShowTheResiduals() throws Exception {
		// The fixed seed makes the 300 returns the same on every run.
		Random random = new Random(8);
		double[] e = new double[300];
		double h = 2e-4;
		for (int i = 0; i < e.length; i++) {
			// GARCH(1,1) with omega 1e-5, alpha 0.1 and beta 0.85 (persistence 0.95); h starts at
			// 2e-4, and the first step uses 2e-4 in place of a previous squared shock.
			h = 1e-5 + 0.1 * (i == 0 ? 2e-4 : e[i - 1] * e[i - 1]) + 0.85 * h;
			e[i] = Math.sqrt(h) * random.nextGaussian();
		}
		ChartFrame frame = chart(prices("W7-GARCH", e));
		AnalysisPanel garch = (AnalysisPanel) analyse(frame, "GARCH").getTabs().get(0);
		type(garch, 1, 1, "5"); // Forecast Sample
		// The header value typed as text "5" is stored as a Long.
		assertEquals(5L, garch.getParameterValue("FS"));
		// Item 2 of the chart is the forecast series, one point per forecast step.
		assertEquals(5, ((XYDataset) garch.getChartPanel().getChart().getItems()[2]).getItemCount());
		assertTrue(report(garch).contains("[1] Beta"));
		String report = report(garch);
		// GARCH(1,1): each forecast is omega + (alpha + beta) times the one before
		double omega = number(report, "[0] Alpha"), persistence = number(report, "[1] Alpha") + number(report, "[1] Beta");
		XYDataset forecast = (XYDataset) garch.getChartPanel().getChart().getItems()[2];
		for (int i = 1; i < 5; i++) {
			assertEquals(omega + persistence * forecast.getY(i - 1), forecast.getY(i), 1e-15);
		}
		// the upper tail of F(2, 300 - 2 - 1) in closed form: (1 + 2 F / 297)^(-297 / 2)
		double f = number(report, "F-Statistic");
		// The degrees of freedom are 2 and 300 - 2 - 1 = 297, with an absolute tolerance of 1e-5
		// on the p-value.
		assertEquals(Math.pow(1 + 2 * f / 297, -297 / 2.0), number(report, "p-Value"), 1e-5);

		TabbedWorkspaceFrame group = analyse(frame, "Univariate GARCH");
		assertEquals("W7-GARCH [VALUE] - Univariate GARCH", group.getTitle());
		// GARCH, six residual tabs, ACF of data and of squared data; the residuals are the standardized returns
		assertEquals(9, group.getTabs().size());
		XYDataset residuals = (XYDataset) ((AnalysisPanel) group.getTabs().get(1)).getChartPanel().getChart().getItems()[0];
		// 301 prices give 300 returns, so there is one standardized residual per simulated return.
		assertEquals(e.length, residuals.getItemCount());
	}

	@Test
	void severalSeriesGiveStatisticsCrossPlotAndTheCorrelationAnalysis() throws Exception {
		ChartFrame frame = chart(prices("W7-X", R), prices("W7-Y", S));
		// second method: the values below come from numpy/scipy (linregress, corrcoef, t test with 8 degrees)
		MatrixResultPanel described = (MatrixResultPanel) analyse(frame, "Descriptive Statistics").getTabs().get(0);
		// Row 1 is the second series, W7-Y; column 2 holds its sample standard deviation.
		assertEquals(0.033747428, cell(described, 1, 2), 1e-9); // s.d. of Y

		AnalysisPanel cross = (AnalysisPanel) analyse(frame, "Cross-Plot").getTabs().get(0);
		assertEquals(0.903030303, number(report(cross), "a1"), 1e-8);
		assertEquals(0.810153599, number(report(cross), "Cross Correlation (lag=0)"), 1e-8);

		CorrelationAnalysis analysis = (CorrelationAnalysis) analyse(frame, "Correlation Analysis");
		assertEquals(0.810153599, cell(analysis.correlationMatrix, 0, 1), 1e-8);
		assertEquals(8.2777778e-4, cell(analysis.covarianceTable, 0, 1), 1e-10);
		// With r = 0.810153599 and n = 10: standard error sqrt((1 - r^2) / 8) is about 0.20726,
		// and t = r / SE is about 3.9089 on 8 degrees of freedom.
		assertEquals(0.207259242, cell(analysis.standardErrorTable, 0, 1), 1e-8);
		assertEquals(3.908890109, cell(analysis.tStatisticTable, 0, 1), 1e-8);
		assertEquals(0.004488060, cell(analysis.pValueTable, 0, 1), 1e-8);
		assertEquals(10.0, cell(analysis.observationTable, 0, 1), 0);
	}

	@Test
	void theCrossPlotOfAConstantSeriesEnds() throws Exception {
		// W7-FLAT has only zero returns, so one side of the cross-plot has zero variance; the
		// timeout guards against a computation that never ends.
		ChartFrame frame = chart(prices("W7-FLAT", new double[10]), prices("W7-Z", S));
		AnalysisPanel cross = assertTimeoutPreemptively(Duration.ofSeconds(60),
				() -> (AnalysisPanel) analyse(frame, "Cross-Plot").getTabs().get(0));
		// All ten return pairs still count as observations.
		assertEquals(10, number(report(cross), "Observations"), 0);
	}

	@Test
	void tabButtonsZoomAndShowTheDataAndTheReport() throws Exception {
		ChartFrame frame = chart(prices("W7-BUTTONS", R));
		TabbedWorkspaceFrame stats = analyse(frame, "Distribution");
		AnalysisPanel pdf = tab(stats, "PDF");
		// The PDF tab is brought to the front so that its chart and buttons are the ones on show.
		Gui.onEdt(() -> Gui.first(stats, JTabbedPane.class).setSelectedComponent(pdf));
		Range before = pdf.getChartPanel().getChart().getAxisSet().getRange().getViewRange();
		double width = before.getMax() - before.getMin();
		click(pdf, ZoomInAction.class);
		Range zoomed = pdf.getChartPanel().getChart().getAxisSet().getRange().getViewRange();
		// Zooming in must narrow the view's span.
		assertTrue(zoomed.getMax() - zoomed.getMin() < width, zoomed + " within " + width);

		click(pdf, ViewTextOutputAction.class);
		JFrame text = (JFrame) window(JFrame.class, "W7-BUTTONS [VALUE] - PDF");
		// An identity check: the text window shows the same output panel object, not a copy.
		assertTrue(Gui.first(text.getContentPane(), OutputPanel2.class) == pdf.getOutputPanel());

		// View Data > the histogram: three bins of the Freedman-Diaconis width 2 IQR / n^(1/3), centred on the
		// data's range [0.01, 0.10]; 1..3, 4..7 and 8..10 hundredths fall in them
		click(pdf, ViewDataAction.class);
		Gui.onEdt(() -> popupItem("W7-BUTTONS [VALUE] Histogram").doClick());
		JTable table = Gui.first(window(DataViewerFrame.class, "Data: W7-BUTTONS [VALUE] Histogram"), JTable.class);
		// w = 2 * 0.045 / 10^(1/3), about 0.04178; the range 0.09 spans about 2.15 widths, so
		// three bins centred on 0.055 start at about -0.00767 and hold 3, 4 and 3 returns.
		double w = 2 * 0.045 / Math.cbrt(10), low = 0.055 - 1.5 * w;
		double[][] bins = { { low, low + w, 3 }, { low + w, low + 2 * w, 4 }, { low + 2 * w, low + 3 * w, 3 } };
		assertEquals(3, table.getRowCount());
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				// Columns 1 to 3 hold lower edge, upper edge and count; String.valueOf lets a cell
				// hold either a number or text.
				assertEquals(bins[i][j], Double.parseDouble(String.valueOf(table.getValueAt(i, j + 1))), 1e-9);
			}
		}
	}

	private static void click(AnalysisPanel panel, Class<?> action) throws Exception {
		Gui.onEdt(() -> {
			// Every button whose action is of the given class gets clicked, not only the first
			// one.
			for (JButton b : Gui.all(panel.getChartPanel(), JButton.class)) {
				if (action.isInstance(b.getAction())) {
					b.doClick();
				}
			}
		});
	}

	private static Window window(Class<? extends Window> type, String title) {
		for (Window w : Window.getWindows()) {
			// Only showing windows of the type whose title matches exactly count.
			if (type.isInstance(w) && w.isShowing() && title.equals(((JFrame) w).getTitle())) {
				return w;
			}
		}
		throw new AssertionError("no window " + title);
	}

	private static JMenuItem popupItem(String text) {
		for (Window w : Window.getWindows()) {
			for (JMenuItem item : Gui.all(w, JMenuItem.class)) {
				// Searches every window for a showing item with this exact text, which finds the
				// popup that View Data opens.
				if (item.isShowing() && text.equals(item.getText())) {
					return item;
				}
			}
		}
		throw new AssertionError("no menu item " + text);
	}
}
