/*
 * Drives the chart window end to end on a shown main frame. Each test builds price bars or a
 * series, saves it in the dataset store under its own id, opens it through the action the data
 * browser uses, and then works buttons, actions, mouse events or dialogs and checks plots, view
 * ranges, renderers or painted pixels. The helpers run their work on the event thread through
 * Gui.onEdt and reach the first plot and its axis mapper. All tests share the one main frame and
 * store, so each uses its own dataset ids. One test moves the real pointer with Robot and needs a
 * screen.
 */
package org.drarivan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Issue 6: a dataset opened as a chart, and the chart window's own jobs, run through the program's actions.
 */
class ChartJobsTest {
	/**
	 * 86,400,000 milliseconds, so the rate series gets one point per day counted from the epoch.
	 */
	private static final long DAY = 24L * 3600 * 1000;
	private static MainFrame app;

	@BeforeAll
	static void start() throws Exception {
		app = Gui.shownMainFrame(); // the chart window's popups show on screen
	}

	/** Daily bars: open 100+i, close 2 above it on even and 2 below it on odd days, high/low 1 beyond, volume 10. */
	private static OhlcvSeries bars(int year, int month, int day, int n) {
		// The date is read before the calendar steps on, so bar i falls i days after the start.
		// For i = 19 this gives open 119, close 117 (odd), high 120 and low 116, which the first
		// test reads back as the last bar's text.
		Date[] d = new Date[n];
		double[] o = new double[n], h = new double[n], l = new double[n], c = new double[n], v = new double[n];
		Calendar cal = new GregorianCalendar(year, month, day);
		for (int i = 0; i < n; i++) {
			d[i] = cal.getTime();
			cal.add(Calendar.DAY_OF_MONTH, 1);
			o[i] = 100 + i;
			c[i] = o[i] + (i % 2 == 0 ? 2 : -2);
			h[i] = Math.max(o[i], c[i]) + 1;
			l[i] = Math.min(o[i], c[i]) - 1;
			v[i] = 10;
		}
		OhlcvSeries s = new OhlcvSeries();
		s.addBars(d, o, h, l, c, v);
		return s;
	}

	/**
	 * The clip carries the id, the dataset's type name and the id again as short description.
	 * Opening that clip later finds the dataset in the store.
	 */
	private static Clip store(AbstractDataset s, String id) throws Exception {
		s.setIdentifier(new Clip(id, s.getTypeName(), id));
		s.getIdentifier().setShortDescription(id);
		DatasetRegistry.getStore().save(s);
		return s.getIdentifier();
	}

	/** Opens the dataset as the data browser does and returns the new chart frame. */
	private static ChartFrame open(Clip clip) throws Exception {
		// The snapshot is taken on the event thread before the action runs, so the frame returned
		// is the one the action added. If no new chart frame appears, the call fails with an
		// AssertionError.
		return Gui.onEdt(() -> {
			List<JInternalFrame> before = Arrays.asList(app.getDesktopManager().findFrames(ChartFrame.class));
			new OpenChartAction(app, clip).actionPerformed(null);
			for (JInternalFrame f : app.getDesktopManager().findFrames(ChartFrame.class)) {
				if (!before.contains(f)) {
					return (ChartFrame) f;
				}
			}
			throw new AssertionError("no chart opened for " + clip);
		});
	}

	private static BufferedImage paint(ChartFrame frame) throws Exception {
		// Paints the chart view straight into a fixed 800 by 500 image on the event thread, so
		// pixel checks read known coordinates.
		BufferedImage image = new BufferedImage(800, 500, BufferedImage.TYPE_INT_RGB);
		Gui.onEdt(() -> {
			Graphics2D g = image.createGraphics();
			frame.getChartPanel().getChartView().paintArea(g, new Rectangle(0, 0, 800, 500));
			g.dispose();
		});
		return image;
	}

	private static void click(ChartFrame frame, Class<?> action) throws Exception {
		Gui.onEdt(() -> {
			// Uses the first button of the chart panel whose action is an instance of the class;
			// doClick fires it at once on the event thread.
			for (JButton b : Gui.all(frame.getChartPanel(), JButton.class)) {
				if (action.isInstance(b.getAction())) {
					b.doClick();
					return;
				}
			}
			throw new AssertionError("no button " + action.getSimpleName());
		});
	}

	private static Chart2 plot(ChartFrame frame, int i) {
		// Plot 0 is the chart window that holds the opened dataset; later indices are windows
		// added afterwards.
		return (Chart2) frame.getChart().getPlots().get(i);
	}

	private static AxisMapper axis(ChartFrame frame) {
		// The value-to-screen mapper of the first binding of the first plot. The tests use it to
		// find where a bar is drawn and which value lies under a given x.
		return ((AxisBinding) plot(frame, 0).getBindings().get(0)).getPlot().getAxis();
	}

	private static Range view(ChartFrame frame) {
		// The view range is the shown part of the time axis; the full range covers all the data.
		// The zoom test compares their spans.
		return frame.getChart().getAxisSet().getRange().getViewRange();
	}

	private static Range full(ChartFrame frame) {
		return frame.getChart().getAxisSet().getRange().getFullRange();
	}

	private static void selectRow(java.awt.Dialog dialog, Object value) {
		// setRowSelectionInterval replaces the selection, so when several rows match, the last one
		// stays selected. OK is pressed even when no row matched.
		JTable table = Gui.first(dialog, JTable.class);
		for (int row = 0; row < table.getRowCount(); row++) {
			if (String.valueOf(table.getValueAt(row, 0)).equals(String.valueOf(value))) {
				table.setRowSelectionInterval(row, row);
			}
		}
		Gui.button(dialog, "OK").doClick();
	}

	@Test
	void ohlcvDatasetOpensAsCandlesticksWithTheLastBarTextAndPaintsThemWhereTheirValuesMap() throws Exception {
		OhlcvSeries data = bars(2024, Calendar.JANUARY, 1, 20);
		ChartFrame frame = open(store(data, "W6-OPEN"));
		BufferedImage image = paint(frame);

		assertTrue(frame.getChart() instanceof TimeSeriesChart);
		assertEquals("Black", frame.getChart().getTheme().getName());
		Field text = ChartTitle.class.getDeclaredField("text");
		text.setAccessible(true);
		String info = (String) text.get(plot(frame, 0).getTitle());
		assertTrue(info.startsWith("D= 2024-01-20"), info);
		// Bar 19: open 119, high 120, low 116, close 117.
		assertTrue(info.endsWith("O= 119.0 \nH= 120.0 \nL= 116.0 \nC= 117.0"), info);

		// bar 4 rises (green body), bar 5 falls (red body): the body centres are where the axis maps the values
		Rectangle area = plot(frame, 0).getTitle().getBounds();
		// Bar 4 opens at 104 and closes at 106, and bar 5 opens at 105 and closes at 103. The
		// pixel at each bar's date and body midpoint (105 and 104) lies inside the body. The
		// title's bounds serve as the plot area for the mapping.
		for (int i = 4; i <= 5; i++) {
			int x = (int) axis(frame).toScreenX(data.getX(i), area);
			int y = (int) axis(frame).toScreenY((data.getOpen(i) + data.getClose(i)) / 2, area);
			Color c = new Color(image.getRGB(x, y));
			assertTrue(i == 4 ? c.getGreen() > 150 && c.getRed() < 60 : c.getRed() > 150 && c.getGreen() < 60, i + ": " + c);
		}
	}

	@Test
	void valuesAndScreenPositionsConvertBothWays() {
		AxisMapper m = new AxisMapper();
		m.setXRange(new Range(0, 10));
		m.setYRange(new Range(0, 100));
		Rectangle r = new Rectangle(10, 20, 100, 50);
		// Worked: x 5 of 0..10 is half of the width 100 from the left edge 10, giving 60. y 25 of
		// 0..100 is a quarter of the height 50 up from the bottom at 70, giving 57.5. A width of 2
		// is a fifth of 100, giving 20.
		assertEquals(60, m.toScreenX(5, r), 1e-9);
		assertEquals(57.5, m.toScreenY(25, r), 1e-9); // larger values are higher up
		assertEquals(5, m.toValueX(60, r), 1e-9);
		assertEquals(25, m.toValueY(57.5, r), 1e-9);
		assertEquals(20, m.toScreenWidth(2, r), 1e-9);
		m.setYScale(new InvertScale());
		// With InvertScale the same quarter is measured down from the top at 20, giving 32.5.
		assertEquals(32.5, m.toScreenY(25, r), 1e-9);
		assertEquals(25, m.toValueY(32.5, r), 1e-9);
	}

	@Test
	void zoomButtonsWheelAndScrollBarMoveTheView() throws Exception {
		ChartFrame frame = open(store(bars(2023, Calendar.MARCH, 1, 300), "W6-ZOOM"));
		paint(frame);
		double span = full(frame).getSpan();
		// A freshly opened chart shows all of its data.
		assertEquals(span, view(frame).getSpan(), 1e-6);

		click(frame, ZoomInAction.class);
		click(frame, ZoomInAction.class);
		// Each Zoom In scales the span by 0.84 and Zoom Out by 1.16, so two ins and one out leave
		// about 0.8185 of the full span. The tolerance is 1 axis unit.
		assertEquals(span * 0.84 * 0.84, view(frame).getSpan(), 1);
		click(frame, ZoomOutAction.class);
		assertEquals(span * 0.84 * 0.84 * 1.16, view(frame).getSpan(), 1);

		// the wheel zooms in around the value under the mouse, and out the other way
		ChartPanel chartView = frame.getChartPanel().getChartView();
		double min = view(frame).getMin(), before = view(frame).getSpan();
		// The value at x 300 is taken before the wheel event, which is sent at that same x.
		double under = axis(frame).toValueX(300, plot(frame, 0).getTitle().getBounds());
		// The listener is called directly with rotation -1, which zooms in by 0.85.
		Gui.onEdt(() -> chartView.getMouseWheelListeners()[0].mouseWheelMoved(new MouseWheelEvent(chartView,
				MouseWheelEvent.MOUSE_WHEEL, 0, 0, 300, 200, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1)));
		assertEquals(before * 0.85, view(frame).getSpan(), 1);
		// The value under the pointer keeps its relative place between the view's edges, so the
		// zoom is anchored at the mouse.
		assertEquals((under - min) / before, (under - view(frame).getMin()) / view(frame).getSpan(), 1e-9);
		Gui.onEdt(() -> chartView.getMouseWheelListeners()[0].mouseWheelMoved(new MouseWheelEvent(chartView,
				MouseWheelEvent.MOUSE_WHEEL, 0, 0, 300, 200, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1)));
		// Rotation +1 zooms out by 1.1.
		assertEquals(before * 0.85 * 1.1, view(frame).getSpan(), 1);

		// the scroll bar keeps the span and moves the view to its position
		double shown = view(frame).getSpan();
		// Setting the scroll bar to 0 moves the view to the start of the full range and leaves its
		// width alone.
		Gui.onEdt(() -> frame.getChartPanel().scrollBar.setValue(0));
		assertEquals(full(frame).getMin(), view(frame).getMin(), 1);
		assertEquals(shown, view(frame).getSpan(), 1);

		click(frame, ZoomResetAction.class);
		assertEquals(span, view(frame).getSpan(), 1e-6);

		// Zoom to Current Data shows the last width/7 bars, ending 10 bar gaps after the last bar
		Gui.onEdt(() -> new ZoomToCurrentDataAction(frame).actionPerformed(null));
		double last = ((OhlcvSeries) frame.getDataset()).getX(299);
		// The gap comes from the series marker's point renderer. With gap g and plot width w, the
		// expected view ends at last + 10g and starts g times w/7 before that.
		double gap = ((PointRenderer) ChartHitTests.findMarkerByName(frame.getChart(), "W6-ZOOM").getMarker().getRenderer()).getMinGap();
		assertEquals(last + 10 * gap, view(frame).getMax(), 1);
		assertEquals(last - gap * plot(frame, 0).getTitle().getBounds().width / 7.0 + 10 * gap, view(frame).getMin(), 1);
	}

	@Test
	void aSeriesMergedIntoThePriceScaleLeavesItsValueRangeAsItWas() throws Exception {
		OhlcvSeries data = bars(2024, Calendar.SEPTEMBER, 2, 20);
		TimeSeries closes = new TimeSeries();
		for (int i = 0; i < 20; i++) {
			// The closes lie within the bars' lows and highs, so merging them must not widen the
			// value range.
			closes.add(data.getDate(i), data.getClose(i)); // inside the bars' range
		}
		store(closes, "W18-MERGE-CLOSE");
		ChartFrame frame = open(store(data, "W18-MERGE"));
		ChartPanel chartView = frame.getChartPanel().getChartView();
		Gui.onEdt(() -> DataGroupXmlCodec.insertDataset(frame.getChart(), closes, true));
		double min = axis(frame).getYRange().getMin(), max = axis(frame).getYRange().getMax();

		// Merge series with scale, what dropping the selected series on the price window does
		CursorTool cursor = (CursorTool) chartView.getInteraction().getTool();
		Gui.onEdt(() -> cursor.setSelection(ChartHitTests.findMarkerByName(frame.getChart(), "W18-MERGE-CLOSE")));
		// The answer is set up before the edit that shows the dialog runs.
		Gui.answer(d -> selectRow(d, "Merge series with scale"));
		// The only step is constructing the edit; the assertions after it see the series already
		// moved.
		Gui.onEdt(() -> new MoveSeriesEdit(cursor, plot(frame, 0)));
		// The first sub-plot of the price window now holds both collections.
		assertEquals(2, plot(frame, 0).getPlots()[0].getCollections().size());
		assertEquals(min, axis(frame).getYRange().getMin(), 1e-9);
		assertEquals(max, axis(frame).getYRange().getMax(), 1e-9);
	}

	@Test
	void previousNextAndSelectDatasetStepThroughTheGroupInTheSameWindow() throws Exception {
		Clip[] clips = new Clip[3];
		// Three one-point series with values 0, 1 and 2 in group "W6 nav", named with A, B and C
		// in save order.
		for (int i = 0; i < clips.length; i++) {
			TimeSeries s = new TimeSeries();
			s.add(new Date(0), i);
			s.setIdentifier(clips[i] = new Clip("W6 nav " + (char) ('A' + i), "W6 nav"));
			DatasetRegistry.getStore().save(s);
		}
		ChartFrame frame = open(clips[0]);

		click(frame, PreviousDocumentAction.class); // nothing before the first
		assertEquals(clips[0], frame.getDataset().getIdentifier());
		click(frame, NextDocumentAction.class);
		assertEquals(clips[1], frame.getDataset().getIdentifier());
		assertEquals("W6 nav B", frame.getTitle());
		click(frame, NextDocumentAction.class);
		click(frame, NextDocumentAction.class); // nothing after the last
		assertEquals(clips[2], frame.getDataset().getIdentifier());
		click(frame, PreviousDocumentAction.class);
		assertEquals(clips[1], frame.getDataset().getIdentifier());

		// Select Dataset lists the group's datasets; a double-click loads one
		click(frame, SelectDatasetAction.class);
		JTree tree = null;
		for (JButton b : Gui.all(frame.getChartPanel(), JButton.class)) {
			// The tree comes from the popup menu of the Select Dataset button's action. The loop
			// keeps the last such button's tree.
			tree = b.getAction() instanceof SelectDatasetAction ? Gui.first(((SelectDatasetAction) b.getAction()).popupMenu, JTree.class) : tree;
		}
		List<Clip> listed = new ArrayList<Clip>();
		List<TreePath> paths = new ArrayList<TreePath>();
		// A depth-first walk collects the clips in tree order, which must match the save order.
		for (Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (node.getUserObject() instanceof Clip) {
				listed.add((Clip) node.getUserObject());
				paths.add(new TreePath(node.getPath()));
			}
		}
		assertEquals(Arrays.asList(clips), listed);
		JTree chooser = tree;
		Gui.onEdt(() -> {
			chooser.setSelectionPath(paths.get(0));
			// A click count of 2 at (5, 5), sent after the path to clip A is selected, acts as the
			// double-click.
			chooser.dispatchEvent(new MouseEvent(chooser, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
		});
		assertEquals(clips[0], frame.getDataset().getIdentifier());
		// The value 0.0 shows that the first series' data is drawn, not only its id.
		assertEquals(0.0, ((XYDataset) frame.getChart().getItems()[0]).getY(0));
	}

	@Test
	void windowStyleAndDeleteEditsAreUndoneAndRedone() throws Exception {
		ChartFrame frame = open(store(bars(2024, Calendar.JUNE, 1, 30), "W6-EDIT"));
		ChartPanel view = frame.getChartPanel().getChartView();
		Chart chart = frame.getChart();
		// Both actions are built on the same view and walk the same edit history.
		UndoAction2 undo = new UndoAction2(view);
		RedoAction2 redo = new RedoAction2(view);

		Gui.onEdt(() -> new NewChartWindowAction(view).actionPerformed(null));
		assertEquals(2, chart.getPlots().size());
		// Constructing the edit closes plot 1.
		Gui.onEdt(() -> new CloseWindowEdit(view, plot(frame, 1))); // what Close Chart Window does at the mouse
		assertEquals(1, chart.getPlots().size());
		// The first undo reopens the closed window. The second removes the window New Chart Window
		// added, and redo adds it back.
		Gui.onEdt(() -> undo.actionPerformed(null));
		assertEquals(2, chart.getPlots().size());
		Gui.onEdt(() -> undo.actionPerformed(null));
		assertEquals(1, chart.getPlots().size());
		Gui.onEdt(() -> redo.actionPerformed(null));
		assertEquals(2, chart.getPlots().size());

		// style properties on the selected series: candlesticks become OHLC bars, and back with undo
		CursorTool cursor = (CursorTool) view.getInteraction().getTool();
		MarkerHit hit = ChartHitTests.findMarkerByName(chart, "W6-EDIT");
		Gui.onEdt(() -> cursor.setSelection(hit));
		// OHLC-Bars is chosen in the dialog that Style Properties opens.
		Gui.answer(d -> selectRow(d, "OHLC-Bars"));
		Gui.onEdt(() -> new StylePropertiesAction(view).actionPerformed(null));
		assertTrue(hit.getMarker().getRenderer() instanceof OhlcRenderer);
		Gui.onEdt(() -> undo.actionPerformed(null));
		assertTrue(hit.getMarker().getRenderer() instanceof CandlestickRenderer);

		// Deleting asks for confirmation; Yes is set up before the action runs.
		Gui.answer(Gui.press("Yes"));
		Gui.onEdt(() -> new DeleteAction(view).actionPerformed(null));
		assertNull(ChartHitTests.findMarkerByName(chart, "W6-EDIT"));
		Gui.onEdt(() -> undo.actionPerformed(null));
		assertTrue(ChartHitTests.findMarkerByName(chart, "W6-EDIT") != null);
	}

	@Test
	void closeChartWindowClosesTheWindowUnderTheMouseAndNothingWhenThereIsNone() throws Exception {
		ChartFrame frame = open(store(bars(2024, Calendar.AUGUST, 1, 30), "W18-CLOSE"));
		ChartPanel view = frame.getChartPanel().getChartView();
		CloseChartWindowAction close = new CloseChartWindowAction(view);
		Gui.onEdt(() -> {
			new NewChartWindowAction(view).actionPerformed(null);
			// Painting at once gives the plots their bounds before they are read for the pointer
			// positions.
			view.paintImmediately(0, 0, view.getWidth(), view.getHeight());
		});
		Point origin = Gui.onEdt(() -> view.getLocationOnScreen());
		// Robot moves the real pointer; Close Chart Window acts on the window under it.
		Robot robot = new Robot();

		// the pointer on the frame's title bar (off the chart), then on the time axis (under no window)
		Point title = Gui.onEdt(() -> frame.getLocationOnScreen());
		// The axis bounds are relative to the view, so the view's screen origin is added to them.
		Rectangle axis = ((Axis) frame.getChart().getRenderer()).getBounds();
		for (Point p : new Point[] { new Point(title.x + 60, title.y + 8),
				new Point(origin.x + axis.x + axis.width / 2, origin.y + axis.y + axis.height / 2) }) {
			robot.mouseMove(p.x, p.y);
			robot.waitForIdle();
			Gui.onEdt(() -> close.actionPerformed(null));
			// Neither point lies over a chart window, so both windows stay open.
			assertEquals(2, frame.getChart().getPlots().size());
		}
		Gui.onEdt(() -> new UndoAction2(view).actionPerformed(null)); // undoes New Chart Window
		assertEquals(1, frame.getChart().getPlots().size());

		Gui.onEdt(() -> new RedoAction2(view).actionPerformed(null));
		Gui.onEdt(() -> view.paintImmediately(0, 0, view.getWidth(), view.getHeight()));
		// The pointer goes to the centre of plot 1 in screen coordinates, so only that window
		// closes.
		Rectangle second = plot(frame, 1).getBounds();
		robot.mouseMove(origin.x + second.x + second.width / 2, origin.y + second.y + second.height / 2);
		robot.waitForIdle();
		Gui.onEdt(() -> close.actionPerformed(null));
		assertEquals(1, frame.getChart().getPlots().size());
	}

	@Test
	void theToolBarSetAgainOnItsChartKeepsTheCursorAndEnablesTheStyleButtonsOnASelection() throws Exception {
		ChartFrame frame = open(store(bars(2024, Calendar.OCTOBER, 1, 10), "W18-TOOLS"));
		ChartPanel view = frame.getChartPanel().getChartView();
		AbstractChartToolBar bar = (AbstractChartToolBar) frame.getToolBars()[0].getToolBar();
		Gui.onEdt(() -> bar.setChartView(view)); // as a tab change to the same chart does
		assertTrue(view.getInteraction().getTool() instanceof CursorTool);

		List<JButton> style = Gui.all(bar, JButton.class);
		// Only buttons with a ToolBarAction are kept; the check below needs them all enabled once
		// a series is selected.
		style.removeIf(b -> !(b.getAction() instanceof ToolBarAction));
		assertFalse(style.isEmpty());
		CursorTool cursor = (CursorTool) view.getInteraction().getTool();
		Gui.onEdt(() -> cursor.setSelection(ChartHitTests.findMarkerByName(frame.getChart(), "W18-TOOLS")));
		style.forEach(b -> assertTrue(b.isEnabled()));
	}

	@Test
	void savedLayoutIsShownWhenTheDatasetIsOpenedAgainAndStillCompresses() throws Exception {
		TimeSeries rates = new TimeSeries();
		for (int i = 0; i < 40; i++) {
			rates.add(new Date(i * DAY), i);
		}
		Clip ratesClip = store(rates, "W6-RATES");
		Repository.getLayoutStore().deleteDataset("W6-LAYOUT", "OHLCV-SERIES"); // from an earlier run
		ChartFrame frame = open(store(bars(2022, Calendar.MAY, 2, 40), "W6-LAYOUT"));
		Gui.onEdt(() -> DataGroupXmlCodec.insertDataset(frame.getChart(), rates, true)); // Insert Dataset's join

		// File > Save Layout from the menus the frame gives the main menu bar
		JMenuItem save = null;
		for (ActionMenu menu : frame.getMenus()) {
			for (int i = 0; i < menu.getItemCount(); i++) {
				// getItem gives null for separators, hence the null check.
				if (menu.getItem(i) != null && "Save Layout".equals(menu.getItem(i).getText())) {
					save = menu.getItem(i);
				}
			}
		}
		assertEquals("ctrl pressed S", String.valueOf(save.getAccelerator()));
		JMenuItem item = save;
		// The save dialog is answered with OK before the action runs.
		Gui.answer(Gui.press("OK"));
		Gui.onEdt(() -> item.getAction().actionPerformed(null));

		ChartFrame again = open(frame.getDataset().getIdentifier());
		assertEquals(2, again.getChart().getPlots().size());
		// The reopened layout shows the inserted rate series again as the chart's second item.
		Labeled second = again.getChart().getItems()[1];
		assertEquals(ratesClip, second.getIdentifier());

		// Compress Data > Day, 7 days (the count asked in a dialog) on the reopened chart
		CompressDataAction compress = new CompressDataAction(again.getChartPanel().getChartView());
		Gui.answer(d -> {
			Gui.first(d, JTextField.class).setText("7");
			Gui.button(d, "OK").doClick();
		});
		// The unit comes from the Statistics argument, and the count 7 from the dialog answered
		// above.
		Gui.onEdt(() -> new CompressionInputListener(compress).onStatistic(new Statistics("Day", 2)));
		assertEquals(6, ((XYDataset) again.getChart().getItems()[0]).getItemCount());
		assertEquals(34.0, ((XYDataset) second).getY(4)); // rows 28..34
		// "Disable" turns compression off, so all 40 rows of the rate series show again.
		Gui.onEdt(() -> new CompressionInputListener(compress).onStatistic(new Statistics("Disable", 6)));
		assertEquals(40, ((XYDataset) second).getItemCount());
	}

	@Test
	void colorThemeIsChosenFromTheThemeStore() throws Exception {
		DatasetStore themes = Repository.getThemeStore(); // copies the Black theme into Themes/ when missing
		Properties theme = new Properties();
		theme.load(new FileInputStream(new java.io.File(AppConfig.findAppDirectory(), "Themes/Black.theme")));
		theme.setProperty("theme", "W6Theme");
		theme.setProperty("chart.background.color", "255,255,255,255");
		// A copy of the Black theme with a white background is saved under a new name, so it can
		// be picked in the dialog.
		themes.save(new ThemeSource(new Clip("W6Theme", "W6Theme"), theme, null));
		ChartFrame frame = open(store(bars(2024, Calendar.JULY, 1, 10), "W6-THEME"));
		Gui.answer(d -> selectRow(d, "W6Theme"));
		Gui.onEdt(() -> new SetColorThemeAction(frame.getChartPanel().getChartView()).actionPerformed(null));
		assertEquals("W6Theme", frame.getChart().getTheme().getName());
		BufferedImage image = paint(frame);
		int white = 0;
		// Every tenth pixel is sampled, 80 by 50 = 4000 in all, and more than 2400 of them must be
		// exactly white.
		for (int x = 0; x < 800; x += 10) {
			for (int y = 0; y < 500; y += 10) {
				white += image.getRGB(x, y) == Color.WHITE.getRGB() ? 1 : 0;
			}
		}
		assertTrue(white > 80 * 50 * 0.6, white + " of 4000 sampled pixels are white");
	}

	@Test
	void aTiledThemeImageThatCannotBeLoadedLeavesTheThemesBackgroundColour() throws Exception {
		File dir = Files.createTempDirectory("w18theme").toFile();
		// A text file with an image name, so loading it as a picture cannot succeed.
		Files.write(new File(dir, "broken.png").toPath(), "not an image".getBytes());
		Properties theme = new Properties();
		theme.load(new FileInputStream(new File(AppConfig.findAppDirectory(), "Themes/Black.theme")));
		theme.setProperty("theme", "W18Tiles");
		theme.setProperty("chart.background.color", "255,255,255,255");
		theme.setProperty("chart.background.image", "broken.png");
		theme.setProperty("chart.background.image.position", "Tile");
		ChartFrame frame = open(store(bars(2024, Calendar.NOVEMBER, 1, 10), "W18-TILES"));
		// The theme's image path is resolved against the temporary directory.
		Gui.onEdt(() -> frame.getChart().setTheme(new ThemeSource(new Clip("W18Tiles", "W18Tiles"), theme, dir)));

		BufferedImage image = new BufferedImage(800, 500, BufferedImage.TYPE_INT_RGB);
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> { // painted off the event thread: a hang fails the test only
			Graphics2D g = image.createGraphics();
			frame.getChartPanel().getChartView().paintArea(g, new Rectangle(0, 0, 800, 500));
			g.dispose();
		});
		// A pixel near the top centre still shows the theme's white background colour.
		assertEquals(Color.WHITE.getRGB(), image.getRGB(400, 5));
	}

	@Test
	void compressionGroupsRowsIntoPeriodsOfTheChosenUnits() {
		// a week from Monday 1 January: open of the first row, highest high, lowest low, last close, summed volume
		CompressedSeries.Ohlc weekly = (CompressedSeries.Ohlc) CompressedSeries.create(bars(2024, Calendar.JANUARY, 1, 20));
		weekly.compress(TimeField.Day, 7);
		assertEquals(3, weekly.getItemCount());
		assertEquals(new GregorianCalendar(2024, Calendar.JANUARY, 8).getTime(), weekly.getDate(1));
		assertEquals(100, weekly.getOpen(0));
		assertEquals(109, weekly.getHigh(0));
		assertEquals(98, weekly.getLow(0));
		assertEquals(108, weekly.getClose(0));
		assertEquals(108, weekly.getY(0));
		assertEquals(70, weekly.getVolume(0));
		assertEquals(60, weekly.getVolume(2)); // the last period has rows 14..19 only

		// months start on the 1st, whatever day the data starts on
		CompressedSeries monthly = CompressedSeries.create(bars(2024, Calendar.JANUARY, 25, 10));
		monthly.compress(TimeField.Month, 1);
		assertEquals(2, monthly.getItemCount());
		assertEquals(new GregorianCalendar(2024, Calendar.JANUARY, 1).getTime(), monthly.getDate(0));
		assertEquals(new GregorianCalendar(2024, Calendar.FEBRUARY, 1).getTime(), monthly.getDate(1));
		assertEquals(111.0, ((OhlcDataset) monthly).getHigh(1)); // rows 7..9: row 8 closes at 110

		// a plain series shows the last value of each period; null, or a count of 0, shows the rows again
		TimeSeries plain = new TimeSeries();
		for (int i = 0; i < 10; i++) {
			plain.add(new Date(i * 3600 * 1000L), i);
		}
		CompressedSeries hours = CompressedSeries.create(plain);
		assertFalse(hours instanceof OhlcDataset);
		// The assertions expect three groups, rows 0..3, 4..7 and 8..9, and the second shows its
		// last value, 7.
		hours.compress(TimeField.Hour, 4);
		assertEquals(3, hours.getItemCount());
		assertEquals(7.0, hours.getY(1));
		assertEquals(plain, hours.getSeries());
		hours.compress(null, 4);
		// A null unit shows the ten rows again, and so does a count of 0 below.
		assertEquals(10, hours.getItemCount());
		hours.compress(TimeField.Hour, 0);
		assertEquals(plain.getDate(9), hours.getDate(9));
	}
}
