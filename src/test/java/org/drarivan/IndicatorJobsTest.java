/*
 * Tests indicators, candlestick marks, drawing tools and chart tools on a shown MainFrame. Each
 * test stores a short daily OHLCV series under its own id in group W-IND and opens it as a chart.
 * Mouse input is sent as synthetic MouseEvents to the chart view, at pixels that at computes from
 * a bar index and a price through the window's axis mapper. Menu items, tool bar tools and dialogs
 * are driven through Gui; a modal dialog's answer is registered before the action that opens it.
 * Results are compared with values worked out by hand from CLOSE, or read from the plots' series,
 * decorations and current tool.
 */
package org.drarivan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Issue 7: technical indicators, candlestick patterns, drawings and chart tools, run on a shown chart window
 * through its menus, tool bar and mouse.
 */
class IndicatorJobsTest {
	/**
	 * x places bar i at 2021-01-04 plus i times this many milliseconds.
	 */
	private static final long DAY = 24L * 3600 * 1000;
	/**
	 * bars opens each bar at close - 1, so high is close + 1 and low is close - 2; for example,
	 * bar 3 has O 14, H 16, L 13, C 15.
	 */
	private static final double[] CLOSE = { 10, 12, 11, 15, 14, 18, 17, 21 };
	/** SMA(3) and SMA(2) of CLOSE from its 3rd and 2nd bar, worked out by hand. */
	private static final double[] SMA3 = { 11, 38 / 3., 40 / 3., 47 / 3., 49 / 3., 56 / 3. };
	/**
	 * From bar 1 on, (10+12)/2 = 11, (12+11)/2 = 11.5, and so on up to (17+21)/2 = 19.
	 */
	private static final double[] SMA2 = { 11, 11.5, 13, 14.5, 16, 17.5, 19 };
	private static MainFrame app;

	@BeforeAll
	static void start() throws Exception {
		// Shown, because popups and mouse handling in the chart need components on screen.
		app = Gui.shownMainFrame();
	}

	/** Stores daily bars from 2021-01-04 (open, close; high/low 1 beyond the body) and opens them as a chart. */
	private static ChartFrame open(String id, double[] open, double[] close) throws Exception {
		int n = close.length;
		Date[] d = new Date[n];
		double[] h = new double[n], l = new double[n], v = new double[n];
		for (int i = 0; i < n; i++) {
			// Month 0 is January; bars fall on consecutive calendar days, with weekends not
			// skipped, so bar i lies at x(i).
			d[i] = new GregorianCalendar(2021, 0, 4 + i).getTime();
			h[i] = Math.max(open[i], close[i]) + 1;
			l[i] = Math.min(open[i], close[i]) - 1;
		}
		OhlcvSeries s = new OhlcvSeries();
		// Volume stays all zeros.
		s.addBars(d, open, h, l, close, v);
		s.setIdentifier(new Clip(id, "W-IND", id));
		DatasetRegistry.getStore().save(s);
		// Removes any saved layout for this id so the chart opens without indicators or drawings
		// left from an earlier run.
		Repository.getLayoutStore().deleteDataset(id, "W-IND");
		return open(s.getIdentifier());
	}

	private static ChartFrame open(Clip clip) throws Exception {
		ChartFrame f = Gui.onEdt(() -> {
			// Frames that exist before the action are noted so that only the new chart is
			// returned.
			List<JInternalFrame> before = Arrays.asList(app.getDesktopManager().findFrames(ChartFrame.class));
			new OpenChartAction(app, clip).actionPerformed(null);
			for (JInternalFrame c : app.getDesktopManager().findFrames(ChartFrame.class)) {
				if (!before.contains(c)) {
					return (ChartFrame) c;
				}
			}
			throw new AssertionError("no chart for " + clip);
		});
		// Painting right away gives the windows their bounds, which at reads.
		paint(f);
		return f;
	}

	private static ChartFrame bars(String id) throws Exception {
		double[] open = new double[CLOSE.length];
		Arrays.setAll(open, i -> CLOSE[i] - 1);
		return open(id, open, CLOSE);
	}

	private static void paint(ChartFrame f) throws Exception {
		Gui.onEdt(() -> view(f).paintImmediately(0, 0, view(f).getWidth(), view(f).getHeight()));
	}

	private static ChartPanel view(ChartFrame f) {
		return f.getChartPanel().getChartView();
	}

	private static Chart2 window(ChartFrame f, int i) {
		return (Chart2) f.getChart().getPlots().get(i);
	}

	/** The pixel of a data point in a window of the chart. */
	private static Point at(ChartFrame f, int w, double bar, double y) {
		Rectangle r = window(f, w).getTitle().getBounds();
		AxisMapper a = window(f, w).getPlots()[0].getAxis();
		// Rounding to whole pixels is why the drawing tests compare points with tolerances of
		// DAY/20 and 0.1.
		return new Point((int) Math.round(a.toScreenX(x(bar), r)), (int) Math.round(a.toScreenY(y, r)));
	}

	private static double x(double bar) {
		// A fractional bar such as 2.5 falls halfway between two days.
		return new GregorianCalendar(2021, 0, 4).getTimeInMillis() + bar * DAY;
	}

	private static void mouse(ChartFrame f, int id, Point p, int button) {
		view(f).dispatchEvent(new MouseEvent(view(f), id, 0, 0, p.x, p.y, 1, false, button));
	}

	private static void drag(ChartFrame f, Point from, Point to) {
		mouse(f, MouseEvent.MOUSE_PRESSED, from, 1);
		// A drag event at the midpoint comes before the one at the end point, so the tool sees
		// some motion.
		mouse(f, MouseEvent.MOUSE_DRAGGED, new Point((from.x + to.x) / 2, (from.y + to.y) / 2), 1);
		mouse(f, MouseEvent.MOUSE_DRAGGED, to, 1);
		mouse(f, MouseEvent.MOUSE_RELEASED, to, 1);
	}

	private static void click(ChartFrame f, Point p, int button) {
		mouse(f, MouseEvent.MOUSE_PRESSED, p, button);
		mouse(f, MouseEvent.MOUSE_RELEASED, p, button);
		mouse(f, MouseEvent.MOUSE_CLICKED, p, button);
	}

	/** The item of the chart window's menus, or of a popup menu that is showing. */
	private static JMenuItem item(ChartFrame f, String text) {
		List<Component> items = new ArrayList<Component>();
		// Includes items of the window's own menus even when they are not showing, plus every
		// showing item of any window, such as an open popup; the first item whose trimmed text
		// matches wins.
		for (ActionMenu menu : f.getMenus()) {
			items.addAll(Arrays.asList(menu.getMenuComponents()));
		}
		for (Window w : Window.getWindows()) {
			for (JMenuItem m : Gui.all(w, JMenuItem.class)) {
				if (m.isShowing()) {
					items.add(m);
				}
			}
		}
		for (Component c : items) {
			if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText().trim())) {
				return (JMenuItem) c;
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	/** Chooses a tool on the chart tool bar, from the drop-down with the index when it is not -1. */
	private static void tool(ChartFrame f, int dropDown, String name) {
		AbstractButton button = null;
		java.awt.Container holder = f.getToolBars()[0].getToolBar();
		if (dropDown >= 0) {
			DropDownButton b = Gui.all(holder, DropDownButton.class).get(dropDown);
			// A synthetic press on the drop-down shows its popup menu, and the tool is then
			// searched there instead of on the bar.
			b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, 1));
			holder = b.popupMenu;
		}
		for (JToggleButton t : Gui.all(holder, JToggleButton.class)) {
			if (name.equals(t.getAction().getValue(Action.NAME))) {
				button = t;
			}
		}
		button.doClick();
		// Confirms that the view's active tool is now the one pressed.
		assertEquals(name, view(f).getInteraction().getTool().getName());
	}

	/** Chart > Insert Technical Indicator, a click on the indicator in the list, the period typed in its dialog. */
	private static List<String> insert(ChartFrame f, String name, String period) throws Exception {
		// Registered first: the period, when given, goes into row 0, column 1 of the dialog's
		// table, and OK is pressed.
		Gui.answer(d -> {
			if (period != null) {
				Gui.first(d, JTable.class).setValueAt(period, 0, 1);
			}
			Gui.button(d, "OK").doClick();
		});
		List<String> names = new ArrayList<String>();
		Gui.onEdt(() -> {
			item(f, "Insert Technical Indicator").doClick();
			JTable list = null;
			for (Window w : Window.getWindows()) {
				for (SearchableListPanel p : Gui.all(w, SearchableListPanel.class)) {
					// The list comes from whichever SearchableListPanel is showing; if several
					// are, the last one found is used.
					list = p.isShowing() ? Gui.first(p, JTable.class) : list;
				}
			}
			for (int row = 0; row < list.getRowCount(); row++) {
				names.add(String.valueOf(list.getValueAt(row, 0)));
			}
			list.setRowSelectionInterval(names.indexOf(name), names.indexOf(name));
			// A mouse release on the selected row inserts the indicator, which opens the period
			// dialog answered above.
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, 1));
		});
		// Repainted so that the new indicator window has bounds before any at call.
		paint(f);
		return names;
	}

	/** Selects the row with the text in the dialog's table and presses OK. */
	private static Consumer<Dialog> pick(String row) {
		return d -> {
			JTable t = Gui.first(d, JTable.class);
			for (int r = 0; r < t.getRowCount(); r++) {
				if (row.equals(String.valueOf(t.getValueAt(r, 0)))) {
					t.setRowSelectionInterval(r, r);
				}
			}
			Gui.button(d, "OK").doClick();
		};
	}

	/** The first series of the indicator in a window: its values from the given bar on. */
	private static void assertValues(ChartFrame f, int w, int firstBar, double[] expected) {
		XYDataset values = values(f, w, 0);
		assertEquals(expected.length, values.getItemCount());
		for (int i = 0; i < expected.length; i++) {
			// X must match within 1 ms and Y within 1e-9.
			assertEquals(x(firstBar + i), values.getX(i), 1);
			assertEquals(expected[i], values.getY(i), 1e-9);
		}
	}

	private static XYDataset values(ChartFrame f, int w, int series) {
		SeriesCollection indicator = (SeriesCollection) window(f, w).getPlots()[0].getCollections().get(0);
		return (XYDataset) ((PlotItem) indicator.getSeries().get(series)).getSeries();
	}

	private static List<Object> decorations(Object holder) {
		List<Object> all = new ArrayList<Object>();
		// Drawings on a window are read from the plot's annotations, and an indicator's marks from
		// its collection's decoration lists.
		List lists = holder instanceof Plot ? Arrays.asList(((Plot) holder).getAnnotations())
				: ((SeriesCollection) holder).getDecorationLists();
		for (Object list : lists) {
			all.addAll(((DecorationList) list).getItems());
		}
		return all;
	}

	private static Object field(Object o, String name) throws Exception {
		// Reads a private field declared in ImageAnnotation by reflection.
		Field field = ImageAnnotation.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(o);
	}

	@Test
	void insertIndicatorListsEveryRegisteredIndicatorAndShowsTheSmaOfTheChartInANewWindow() throws Exception {
		ChartFrame f = bars("W-IND-SMA");
		List<String> names = insert(f, "SMA", "3");

		assertEquals(20, names.size());
		assertTrue(names.containsAll(Arrays.asList("SMA", "EMA", "RSI", "MACD", "Momentum", "Bollinger Bands",
				"Stochastic Oscillator", "Percentage Change", "Volume", "Candlestick Patterns", "R-Squared",
				"Fractional Differencing")), names.toString());
		// The SMA gets a window of its own, after the price window.
		assertEquals(2, f.getChart().getPlots().size());
		assertValues(f, 1, 2, SMA3);
	}

	@Test
	void aPeriodLongerThanTheSeriesGivesTheIndicatorsOwnMessage() throws Exception {
		ChartFrame f = bars("W-IND-LONG");
		// A period of 9 is longer than the 8 bars; the indicator window is still added, but with
		// no series, and the error text is shown.
		insert(f, "SMA", "9");

		assertEquals("SMA:\tOut of Range: Index(-1)", ErrorDialog.createTextField().getText());
		assertTrue(((SeriesCollection) window(f, 1).getPlots()[0].getCollections().get(0)).getSeries().isEmpty());
	}

	@Test
	void bollingerBandsAreTheSmaPlusAndMinusTwoSampleDeviationsFromTheSubIndicators() throws Exception {
		ChartFrame f = bars("W-IND-BANDS");
		insert(f, "Bollinger Bands", "3");

		// closes 10 12 11: mean 11, deviation 1; closes 12 11 15: mean 38/3, variance (4/9 + 25/9 + 49/9) / 2
		assertEquals(13, values(f, 1, 0).getY(0), 1e-9);
		// With mean 11 and deviation 1, the first bands are 11 + 2 = 13 and 11 - 2 = 9.
		assertEquals(9, values(f, 1, 1).getY(0), 1e-9);
		assertEquals(38 / 3. + 2 * Math.sqrt(13 / 3.), values(f, 1, 0).getY(1), 1e-9);
		assertEquals(38 / 3. - 2 * Math.sqrt(13 / 3.), values(f, 1, 1).getY(1), 1e-9);
	}

	@Test
	void stochasticKIsTheCloseInTheRangeOfTheLowestLowAndHighestHigh() throws Exception {
		ChartFrame f = bars("W-IND-STOCH");
		insert(f, "Stochastic Oscillator", "5");

		// lows are the closes less 2, highs the closes plus 1: closes 10 12 11 15 14 give (14 - 8) / (16 - 8)
		assertValues(f, 1, 4, new double[] { 75, 90, 80, 90 });
	}

	@Test
	void viewDataListsTheChartsSeriesAndShowsTheRowsOfThePickedOne() throws Exception {
		TimeSeries rates = new TimeSeries();
		rates.add(new Date(0), 1);
		rates.setIdentifier(new Clip("W-IND-VIEW-TS", "W-IND"));
		DatasetRegistry.getStore().save(rates);
		ChartFrame f = bars("W-IND-VIEW");
		insert(f, "SMA", "3");
		// The View Data button of the time series chart is clicked first and then that of f.
		for (ChartFrame chart : new ChartFrame[] { open(rates.getIdentifier()), f }) {
			JButton viewData = null;
			for (JButton b : Gui.all(chart.getChartPanel(), JButton.class)) {
				viewData = b.getAction() instanceof ViewDataAction ? b : viewData;
			}
			JButton button = viewData;
			Gui.onEdt(() -> button.doClick());
		}
		List<String> listed = new ArrayList<String>();
		// Only showing popups are read; the result shows that only f's menu, with the bars and the
		// SMA, is open at the end.
		for (JPopupMenu menu : Gui.all(app, JPopupMenu.class)) {
			for (Component c : menu.isShowing() ? menu.getComponents() : new Component[0]) {
				listed.add(((JMenuItem) c).getText());
			}
		}
		assertEquals(List.of("W-IND-VIEW", "SMA"), listed);
		Gui.onEdt(() -> item(f, "W-IND-VIEW").doClick());
		JTable rows = null;
		for (Window w : Window.getWindows()) {
			rows = w instanceof DataViewerFrame && w.isShowing() ? Gui.first(w, JTable.class) : rows;
		}
		assertEquals(CLOSE.length, rows.getRowCount());
		// Column 5 holds the close, and row 7 is the last bar, 21.
		assertEquals("CLOSE", rows.getColumnName(5));
		assertEquals("21.0", rows.getValueAt(7, 5));
	}

	@Test
	void candlestickPatternsMarkTheGapAndTheDoji() throws Exception {
		// bar 1 opens above the high of the falling bar 0 (gap); bar 2 has a body of 0.2 in a range of 2.2 (doji)
		// that straddles the middle of the range, 25.1: a hold warning, neither buy nor sell
		ChartFrame f = open("W-IND-CANDLES", new double[] { 20, 23, 25 }, new double[] { 18, 25, 25.2 });
		insert(f, "Candlestick Patterns", null);

		List<Object> marks = decorations(window(f, 1).getPlots()[0].getCollections().get(0));
		assertEquals(3, marks.size());
		for (Object mark : marks.subList(0, 2)) {
			// Both gap lines run from bar 1 back to bar 0; they sit at bar 0's high, 20 + 1 = 21,
			// and at bar 1's low, 23 - 1 = 22.
			LineShape gap = (LineShape) mark;
			assertEquals(x(1), gap.getPoint(0).getX());
			assertEquals(x(0), gap.getPoint(1).getX());
		}
		assertEquals(21.0, ((LineShape) marks.get(0)).getPoint(0).getY());
		assertEquals(22.0, ((LineShape) marks.get(1)).getPoint(0).getY());
		assertEquals("DJ\n", field(marks.get(2), "text"));
		assertEquals(x(2), field(marks.get(2), "x"));
		// The doji label sits at bar 2's high, 25.2 + 1 = 26.2.
		assertEquals(26.2, field(marks.get(2), "y"));
		TradeMarker hold = new TradeMarker("DJ\n", TradeAction.HoldWarning, new Date(), 0);
		// The mark's image equals that of a hold-warning marker.
		assertEquals(field(hold, "image"), field(marks.get(2), "image"));
	}

	@Test
	void mainPropertiesOfTheClickedIndicatorRecalculatesIt() throws Exception {
		ChartFrame f = bars("W-IND-PROPS");
		insert(f, "SMA", "3");
		// Bar 4 holds the third SMA value, SMA3[2], because the SMA starts at bar 2.
		Gui.onEdt(() -> click(f, at(f, 1, 4, SMA3[2]), 1));
		assertTrue(((CursorTool) view(f).getInteraction().getTool()).getSelection() instanceof MarkerHit);

		Gui.answer(d -> {
			Gui.first(d, JTable.class).setValueAt("2", 0, 1);
			Gui.button(d, "OK").doClick();
		});
		Gui.onEdt(() -> item(f, "Main Properties").doClick());

		// After the period is changed to 2, the series is recalculated and starts one bar earlier.
		assertValues(f, 1, 1, SMA2);
	}

	@Test
	void linearRegressionFromTheStatisticsDropDownIsFittedToTheBarsBetweenTheTwoPoints() throws Exception {
		ChartFrame f = bars("W-IND-REGRESSION");
		Gui.onEdt(() -> {
			tool(f, 1, "Linear Regression");
			// Both points lie at price 12; only their bars, 1 and 6, set the span that is fitted.
			drag(f, at(f, 0, 1, 12), at(f, 0, 6, 12));
		});

		LinearRegressionIndicator fit = (LinearRegressionIndicator) decorations(window(f, 0).getPlots()[0]).get(0);
		// closes 12 11 15 14 18 17 on days 0..5: slope 22.5/17.5 a day through their mean 14.5 on day 2.5
		assertEquals(x(1), fit.getPoint(0).getX());
		// With slope 9/7, the value at day 0 is 14.5 - 2.5 * 9/7 = 79/7, and at day 5 it is 14.5 +
		// 2.5 * 9/7 = 124/7.
		assertEquals(79 / 7., fit.getPoint(0).getY(), 1e-6);
		assertEquals(x(6), fit.getPoint(1).getX());
		assertEquals(124 / 7., fit.getPoint(1).getY(), 1e-6);
		assertEquals("W-IND-REGRESSION", fit.getClip().getId());
		// Once the drawing is done, the view goes back to the cursor tool.
		assertEquals("Cursor Tool", view(f).getInteraction().getTool().getName());
	}

	@Test
	void aFittedRegressionIsDrawnFromItsFirstPoint() throws Exception {
		ChartFrame f = bars("W-IND-CURVE");
		Gui.onEdt(() -> {
			tool(f, 1, "Polynomial Regression");
			drag(f, at(f, 0, 1, 12), at(f, 0, 6, 12));
		});

		RegressionIndicator fit = (RegressionIndicator) decorations(window(f, 0).getPlots()[0]).get(0);
		AxisMapper axis = window(f, 0).getPlots()[0].getAxis();
		Rectangle r = window(f, 0).getTitle().getBounds();
		// The image covers the window's rectangle, so any pixel the fit draws inside it can be
		// checked.
		BufferedImage image = new BufferedImage(r.x + r.width, r.y + r.height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		Gui.onEdt(() -> fit.draw(g, axis, r));
		g.dispose();
		MarkerPoint first = fit.getChild(0).getPoint(0);
		assertEquals(x(1), first.getX());
		// A pixel left untouched in a new ARGB image is 0, so a non-zero value means the curve was
		// drawn at its first point.
		assertTrue(image.getRGB(first.screenX(axis, r), first.screenY(axis, r)) != 0);
	}

	@Test
	void undoRemovesADrawingFromTheWindowItWasStartedInAndARejectedDrawingIsNotRecorded() throws Exception {
		ChartFrame f = bars("W-IND-UNDO");
		UndoAction2 undo = new UndoAction2(view(f));
		RedoAction2 redo = new RedoAction2(view(f));
		// a regression over a single bar has no slope
		Gui.answer(Gui.press("OK"));
		Gui.onEdt(() -> {
			tool(f, 1, "Linear Regression");
			// A drag from bar 1 to bar 1.1 spans a single bar; the message is answered OK and
			// nothing is added.
			drag(f, at(f, 0, 1, 12), at(f, 0, 1.1, 12));
			undo.actionPerformed(null);
			// Undo and redo afterwards bring back nothing, since the rejected drawing was never
			// recorded.
			redo.actionPerformed(null);
		});
		assertTrue(decorations(window(f, 0).getPlots()[0]).isEmpty());

		// a line started in the price window and released over the indicator window
		insert(f, "SMA", "3");
		Gui.onEdt(() -> {
			tool(f, -1, "Line");
			// Index -1 looks for the tool on the tool bar itself rather than in a drop-down.
			drag(f, at(f, 0, 1, 12), at(f, 1, 4, SMA3[2]));
		});
		// The line belongs to window 0, where the drag started, and undo removes it from there.
		assertEquals(1, decorations(window(f, 0).getPlots()[0]).size());
		Gui.onEdt(() -> undo.actionPerformed(null));
		assertTrue(decorations(window(f, 0).getPlots()[0]).isEmpty());
	}

	@Test
	void triangleFromThePatternsDropDownTakesThreeClicks() throws Exception {
		ChartFrame f = bars("W-IND-TRIANGLE");
		// Pixels are computed before entering the event thread; a move precedes each click so that
		// the tool can track the pointer.
		Point[] corners = { at(f, 0, 1, 12), at(f, 0, 3, 20), at(f, 0, 5, 12) };
		Gui.onEdt(() -> {
			tool(f, 0, "Triangle");
			for (Point p : corners) {
				mouse(f, MouseEvent.MOUSE_MOVED, p, 0);
				click(f, p, 1);
			}
		});

		TriangleDrawing triangle = (TriangleDrawing) decorations(window(f, 0).getPlots()[0]).get(0);
		int[] bar = { 1, 3, 5 };
		double[] y = { 12, 20, 12 };
		for (int i = 0; i < 3; i++) {
			assertEquals(x(bar[i]), triangle.getPoint(i).getX(), DAY / 20);
			assertEquals(y[i], triangle.getPoint(i).getY(), 0.1);
		}
		assertEquals("Cursor Tool", view(f).getInteraction().getTool().getName());
	}

	@Test
	void cursorSelectsMovesReshapesRestylesAndDeletesALine() throws Exception {
		ChartFrame f = bars("W-IND-CURSOR");
		List<JButton> style = Gui.all(f.getToolBars()[0].getToolBar(), JButton.class);
		// Only the style buttons, those whose Action is a ToolBarAction, are kept.
		style.removeIf(b -> !(b.getAction() instanceof ToolBarAction));
		Gui.answer(pick("Line")); // the line and the bars are both under the mouse
		Gui.onEdt(() -> {
			tool(f, -1, "Line");
			drag(f, at(f, 0, 1, 12), at(f, 0, 5, 20));
			// The line from (1, 12) to (5, 20) rises 2 per bar, so (2.5, 15) is on it.
			click(f, at(f, 0, 2.5, 15), 1);
		});
		CursorTool cursor = (CursorTool) view(f).getInteraction().getTool();
		LineShape line = (LineShape) ((DrawingHit) cursor.getSelection()).getDrawing();
		assertEquals(5, style.size());
		style.forEach(b -> assertTrue(b.isEnabled()));

		// Dragging the body by one bar and one unit moves both ends, to (2, 13) and (6, 21).
		Gui.onEdt(() -> drag(f, at(f, 0, 2.5, 15), at(f, 0, 3.5, 16)));
		assertEquals(x(2), line.getPoint(0).getX(), DAY / 20);
		assertEquals(13, line.getPoint(0).getY(), 0.1);
		assertEquals(x(6), line.getPoint(1).getX(), DAY / 20);
		assertEquals(21, line.getPoint(1).getY(), 0.1);
		// Dragging the end point at (6, 21) moves only that end, to (7, 18).
		Gui.onEdt(() -> drag(f, at(f, 0, 6, 21), at(f, 0, 7, 18)));
		assertEquals(x(2), line.getPoint(0).getX(), DAY / 20);
		assertEquals(x(7), line.getPoint(1).getX(), DAY / 20);
		assertEquals(18, line.getPoint(1).getY(), 0.1);

		Gui.onEdt(() -> {
			style.stream().filter(b -> b.getAction() instanceof WidthAction).findFirst().get().doClick();
			item(f, "7").doClick();
		});
		assertEquals(7f, line.getStroke().getLineWidth());

		Gui.answer(d -> {
			Gui.first(d, JTable.class).setValueAt(Boolean.TRUE, 0, 1);
			Gui.button(d, "OK").doClick();
		});
		Gui.onEdt(() -> {
			// The line now rises 1 per bar from (2, 13), so (4.5, 15.5) is on it; button 3 opens
			// its popup menu.
			click(f, at(f, 0, 4.5, 15.5), 3);
			item(f, "Style Properties").doClick();
		});
		assertEquals(Boolean.TRUE, line.getAttribute("RightExt", null));

		// Delete asks for confirmation, which is answered Yes.
		Gui.answer(Gui.press("Yes"));
		Gui.onEdt(() -> {
			click(f, at(f, 0, 4.5, 15.5), 3);
			item(f, "Delete").doClick();
		});
		assertTrue(decorations(window(f, 0).getPlots()[0]).isEmpty());
		// With nothing selected any more, every style button is disabled again.
		style.forEach(b -> assertFalse(b.isEnabled()));
	}

	@Test
	void aSeriesDraggedOntoThePriceWindowIsMergedWithItsScale() throws Exception {
		ChartFrame f = bars("W-IND-MOVE");
		insert(f, "SMA", "3");
		SeriesCollection sma = (SeriesCollection) window(f, 1).getPlots()[0].getCollections().get(0);

		Gui.answer(pick("Merge series with scale"));
		Gui.onEdt(() -> {
			click(f, at(f, 1, 4, SMA3[2]), 1);
			// The SMA is selected with a click before being dragged into the price window at price
			// 15; the dialog answer picks the merge choice.
			drag(f, at(f, 1, 4, SMA3[2]), at(f, 0, 4, 15));
		});

		assertTrue(window(f, 0).getPlots()[0].getCollections().contains(sma));
	}

	@Test
	void zoomToolShowsTheDraggedDaysAndInfoToolTheBarUnderTheMouse() throws Exception {
		ChartFrame f = bars("W-IND-ZOOM");
		Gui.onEdt(() -> {
			tool(f, -1, "Info Tool");
			mouse(f, MouseEvent.MOUSE_MOVED, at(f, 0, 3, 15), 0);
		});
		// The text checked is that of bar 3 on 2021-01-07: O 14, H 16, L 13, C 15.
		assertTrue(ErrorDialog.createTextField().getText().matches(
				"\\s*'2021-01-07.*'\\s+O: 14(\\.0+)?\\s+H: 16(\\.0+)?\\s+L: 13(\\.0+)?\\s+C: 15(\\.0+)?"),
				ErrorDialog.createTextField().getText());

		Gui.onEdt(() -> {
			tool(f, -1, "Zoom Tool");
			drag(f, at(f, 0, 2, 15), at(f, 0, 5, 15));
		});
		Range shown = f.getChart().getAxisSet().getRange().getViewRange();
		assertEquals(x(2), shown.getMin(), DAY / 20);
		// Dragging from bar 2 to bar 5 makes that the visible time range.
		assertEquals(x(5), shown.getMax(), DAY / 20);
	}

	@Test
	void aClickOnTheValueAxisCyclesItsScale() throws Exception {
		ChartFrame f = bars("W-IND-SCALE");
		AxisBinding binding = (AxisBinding) window(f, 0).getBindings().get(0);
		Rectangle axis = binding.getValueAxis().getBounds();
		Point centre = new Point((int) axis.getCenterX(), (int) axis.getCenterY());
		List<Class<?>> scales = new ArrayList<Class<?>>();
		for (int i = 0; i < 4; i++) {
			Gui.onEdt(() -> click(f, centre, 1));
			// The scale class is read after each of the four clicks, so the list records the whole
			// cycle back to linear.
			scales.add(binding.getPlot().getAxis().getYScale().getClass());
		}
		assertEquals(Arrays.asList(SemiLogScale.class, InvertScale.class, InvertLogScale.class, LinearScale.class),
				scales);
	}

	@Test
	void everyDrawingOfTheToolBarIsReadBackFromTheLayoutXml() throws Exception {
		ChartFrame f = bars("W-IND-XML");
		XYDataset data = (XYDataset) ((PlotItem) ((SeriesCollection) window(f, 0).getPlots()[0].getCollections()
				.get(0)).getSeries().get(0)).getSeries();
		java.awt.Container bar = f.getToolBars()[0].getToolBar();
		List<JToggleButton> tools = Gui.all(bar, JToggleButton.class);
		// Tools inside the drop-down popups are added to those on the bar.
		Gui.all(bar, DropDownButton.class).forEach(b -> tools.addAll(Gui.all(b.popupMenu, JToggleButton.class)));
		List<CompositeDrawable> drawings = new ArrayList<CompositeDrawable>();
		for (JToggleButton b : tools) {
			if (((ToggleAction) b.getAction()).getItem() instanceof DrawingTool) {
				CompositeDrawable d = ((DrawingTool) ((ToggleAction) b.getAction()).getItem()).newDrawing();
				// Every drawing gets the same outline, from (bar 1, 12) to (bar 6, 20), over the
				// price series.
				d.buildOutline(data, x(1), 12, x(6), 20);
				drawings.add(d);
			}
		}
		org.w3c.dom.Document doc = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		org.w3c.dom.Element root = (org.w3c.dom.Element) doc.appendChild(doc.createElement("Layout"));
		DrawingXmlCodec codec = new DrawingXmlCodec();
		codec.writeDrawings(root, drawings.toArray(new CompositeDrawable[0]));
		CompositeDrawable[] back = codec.readDrawings(root);

		// 29 drawings come back, in the order written, each with its class and child count; the
		// label names the drawing in a failure message.
		assertEquals(29, back.length);
		for (int i = 0; i < back.length; i++) {
			assertEquals(drawings.get(i).getClass(), back[i].getClass());
			assertEquals(drawings.get(i).getChildCount(), back[i].getChildCount(), back[i].getLabel());
		}
	}

	@Test
	void theLayoutKeepsIndicatorsAndDrawingsForTheNextOpening() throws Exception {
		ChartFrame f = bars("W-IND-LAYOUT");
		insert(f, "SMA", "3");
		Gui.onEdt(() -> {
			tool(f, -1, "Line");
			drag(f, at(f, 0, 1, 12), at(f, 0, 5, 20));
		});
		LineShape line = (LineShape) decorations(window(f, 0).getPlots()[0]).get(0);
		// Save Layout shows a message, which is answered OK.
		Gui.answer(Gui.press("OK"));
		Gui.onEdt(() -> {
			item(f, "Save Layout").doClick();
			f.dispose();
		});

		// open(Clip) does not delete the saved layout, unlike open(id, ...), so the reopened chart
		// reads it back.
		ChartFrame again = open(f.getDataset().getIdentifier());
		assertEquals(1, ((SeriesCollection) window(again, 1).getPlots()[0].getCollections().get(0)).getSeries().size());
		assertValues(again, 1, 2, SMA3);
		LineShape back = (LineShape) decorations(window(again, 0).getPlots()[0]).get(0);
		assertEquals(line.getPoint(0).getX(), back.getPoint(0).getX());
		assertEquals(line.getPoint(1).getY(), back.getPoint(1).getY());
	}
}
