/*
 * Runs CSV import from a file and from a URL, dataset export, the export menu of an analysis
 * window, the matrix editor and the CSV parser through their Swing components. A single MainFrame
 * and DataBrowserFrame, built once and never shown, are shared by every test; datasets are saved
 * straight to the store in group IOTEST. Each action that opens a modal dialog has its answer
 * registered first through answer, and chain answers dialogs that follow one another. Results are
 * checked by reading written files or the stored dataset back.
 */
package org.drarivan;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/** Issue 4: CSV import from a file and a URL, dataset and analysis exports, the matrix editor. */
class ImportExportTest {
	/**
	 * Every dataset made here uses this group, and select matches tree nodes on id and this group.
	 */
	private static final String GROUP = "IOTEST";
	private static MainFrame app;
	private static DataBrowserFrame browser;

	/**
	 * Not static, so JUnit gives each test method its own directory.
	 */
	@TempDir
	File dir;

	@BeforeAll
	static void openBrowser() throws Exception {
		app = Gui.onEdt(() -> new MainFrame());
		browser = Gui.onEdt(() -> new DataBrowserFrame(app));
	}

	@Test
	void importDataAddsRowsWithSettingsAndCountsInvalidRows() throws Exception {
		// The row 2020-01-01 = 1.0 is already stored before the import; the expected result keeps
		// that value even though the file has 2 for the same date.
		dataset("IMP", "2020-01-01", 1.0);
		// The file has a free-text first line, a header, a quoted German-format number, a date
		// that repeats the stored one, a row with a bad date, a valid row and a last line "end".
		File csv = write("imp.csv", "exported by hand\nDate;Value\n2020-01-02;\"1.234,5\"\n2020-01-01;2\nbad;3\n2020-01-03;7\nend\n");
		CsvImportFrame frame = open(browser.importAction, "IMP", choose(csv));
		List<ParameterTable> options = Gui.all(frame.getTextView(), ParameterTable.class);
		Gui.onEdt(() -> {
			// Table 0, row 0 takes the ';' delimiter, and rows 2 and 3 take "1"; with these set,
			// the preview names column 1 "[2] Value", so the second line serves as the header.
			options.get(0).getModel().setValueAt(";", 0, 1);
			options.get(0).getModel().setValueAt("1", 2, 1);
			options.get(0).getModel().setValueAt("1", 3, 1);
		});
		DataTableModel preview = frame.getTextView().getDataModel();
		assertEquals("[2] Value", preview.getColumnName(1));
		assertEquals("\"1.234,5\"", preview.getValueAt(0, 1)); // no text qualifier yet
		Gui.onEdt(() -> {
			// Table 1, row 0 takes '"' as the text qualifier and row 1 takes the German locale, so
			// the quoted "1.234,5" is imported as 1234.5.
			options.get(1).getModel().setValueAt("\"", 0, 1);
			options.get(1).getModel().setValueAt(Locale.GERMANY, 1, 1);
		});
		AtomicReference<String> confirm = new AtomicReference<String>();
		AtomicReference<String> message = new AtomicReference<String>();
		// The first dialog reports the bad row and is answered Yes so the import goes on; the
		// second reports the counts and is answered OK.
		String[][] rows = runImport(frame, chain(d -> {
			confirm.set(text(d));
			Gui.button(d, "Yes").doClick();
		}, d -> {
			message.set(text(d));
			Gui.button(d, "OK").doClick();
		}));
		assertTrue(confirm.get().startsWith("Import or format exception at row 3"), confirm.get());
		assertEquals("New rows imported: 2\nInvalid rows: 1", message.get());
		assertArrayEquals(new String[][] { { "2020-01-01 00:00:00.000", "1.0" }, { "2020-01-02 00:00:00.000", "1234.5" },
				{ "2020-01-03 00:00:00.000", "7.0" } }, rows);
	}

	@Test
	void importDataFromUrlReadsTheServedCsv() throws Exception {
		dataset("URL", "2020-01-01", 1.0);
		// Port 0 on loopback picks a free port; the URL built below reads it back from the server.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		byte[] body = "TIME,VALUE\n2020-02-01,7.5\n".getBytes();
		server.createContext("/p.csv", x -> {
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/p.csv";
			// The URL dialog is answered by typing into its first text field and pressing OK.
			CsvImportFrame frame = open(browser.importUrlAction, "URL", d -> {
				Gui.first(d, JTextField.class).setText(url);
				Gui.button(d, "OK").doClick();
			});
			assertArrayEquals(new String[][] { { "2020-01-01 00:00:00.000", "1.0" }, { "2020-02-01 00:00:00.000", "7.5" } },
					runImport(frame, Gui.press("OK")));
		} finally {
			// In finally so that the server stops even when the import or an assertion fails.
			server.stop(0);
		}
	}

	@Test
	void exportDatasetWritesCsvThatImportReadsBack() throws Exception {
		dataset("EXP", "2020-03-01", 1.5);
		File csv = new File(dir, "exp.csv");
		// Registered before the export action runs, so the watcher catches the file chooser that
		// it opens.
		answer(choose(csv));
		Gui.onEdt(() -> {
			select("EXP");
			browser.exportAction.actionPerformed(null);
			return null;
		});
		assertEquals(Arrays.asList("TIME,VALUE", "2020-03-01 00:00:00.000,1.5"), Files.readAllLines(csv.toPath()));
		// An empty BACK series is saved first so that the import has a target dataset to fill.
		TimeSeries back = new TimeSeries();
		back.setIdentifier(new Clip("BACK", GROUP));
		DatasetRegistry.getStore().save(back);
		CsvImportFrame frame = open(browser.importAction, "BACK", choose(csv));
		assertArrayEquals(new String[][] { { "2020-03-01 00:00:00.000", "1.5" } }, runImport(frame, Gui.press("OK")));
	}

	@Test
	void analysisExportsWriteCsvDatasetImageAndHtml() throws Exception {
		// The panel is placed in a visible 700x500 frame so that its buttons and the popup menu
		// they open are on screen.
		Correlogram panel = Gui.onEdt(() -> {
			Correlogram c = new Correlogram();
			c.analyze("S", new double[] { 1, 2, 3, 4, 5 });
			JFrame f = new JFrame();
			f.add(c);
			f.setSize(700, 500);
			f.setVisible(true);
			return c;
		});
		Consumer<Dialog> pickAcf = d -> {
			// Row 0 of the dialog's table is the ACF series; the values later read from the CSV
			// file confirm it.
			Gui.first(d, JTable.class).setRowSelectionInterval(0, 0);
			Gui.button(d, "OK").doClick();
		};
		// ACF of 1..5 by hand: deviations -2..2, sum of squares 10 -> 4/10, -1/10, -4/10, -4/10
		double[] acf = { 0.4, -0.1, -0.4, -0.4 };
		File csv = new File(dir, "acf.csv");
		export(panel, "Export to CSV", chain(pickAcf, choose(csv)));
		List<String> lines = Files.readAllLines(csv.toPath());
		assertEquals("X,Y", lines.get(0));
		for (int i = 0; i < acf.length; i++) {
			String[] cells = lines.get(i + 1).split(",");
			assertEquals(i + 1, Double.parseDouble(cells[0]));
			assertEquals(acf[i], Double.parseDouble(cells[1]), 1e-12);
		}

		export(panel, "Export to Dataset", chain(pickAcf, d -> {
			JTable t = Gui.first(d, JTable.class);
			// Row 0 of the dialog's table takes the new id and row 1 the group, so the ACF series
			// can be looked up under ACF/IOTEST.
			t.getModel().setValueAt("ACF", 0, 1);
			t.getModel().setValueAt(GROUP, 1, 1);
			Gui.button(d, "OK").doClick();
		}));
		XySeries stored = (XySeries) DatasetRegistry.getStore().lookup("ACF", GROUP);
		assertEquals(4, stored.getItemCount());
		assertEquals(-0.4, stored.getY(3), 1e-12);

		File jpg = new File(dir, "chart.jpg");
		export(panel, "Export to Image", chain(choose(jpg), d -> {
			// Only row 0 of the image dialog is changed, to 200; the file is then expected to be
			// 200 pixels wide and 600 high.
			Gui.first(d, JTable.class).getModel().setValueAt("200", 0, 1);
			Gui.button(d, "OK").doClick();
		}));
		BufferedImage image = ImageIO.read(jpg);
		assertEquals(200, image.getWidth());
		assertEquals(600, image.getHeight());

		File html = new File(dir, "report.html");
		answer(choose(html));
		// The HTML report prints values with six decimals, so 0.4 appears as 0.400000.
		Gui.onEdt(() -> button(panel.getOutputPanel(), ExportHtmlAction.class).doClick());
		String report = new String(Files.readAllBytes(html.toPath()));
		assertTrue(report.contains("Correlogram") && report.contains("0.400000") && report.contains("-0.100000"), report);
		Gui.onEdt(() -> SwingUtilities.getWindowAncestor(panel).dispose());
	}

	@Test
	void matrixEditorAddsAndRemovesSelectedRowsAndColumnsAndRoundTripsCsv() throws Exception {
		MatrixResultPanel panel = Gui.onEdt(() -> new MatrixResultPanel("M", 0, true, true));
		MatrixTable table = panel.getMatrixPanel();
		MatrixTableModel model = table.getModel();
		Gui.onEdt(() -> {
			panel.setMatrix(new String[] { "a", "b", "c" }, new String[] { "r1", "r2" }, new double[][] { { 1, 2, 3 }, { 4, 5, 6 } });
			// Table column 0 holds the row names, so with columns a, b and c, table column 2 is b.
			table.getTable().changeSelection(0, 2, false, false); // cell of column "b"
			button(table, RemoveColumnAction.class).doClick();
			table.getTable().changeSelection(0, 1, false, false); // row "r1", column "a"
			// Adds a row right after r1, named "0" and filled with zeros: rows r1, 0, r2.
			button(table, AddRowAction2.class).doClick();
			table.getTable().changeSelection(0, 1, false, false); // an edit clears the selection
			// Adds a column after a, named "1" and filled with zeros, which gives columns -, a, 1,
			// c and the matrix {1,0,3},{0,0,0},{4,0,6}.
			button(table, AddColumnAction.class).doClick();
		});
		assertEquals("-,a,1,c", String.join(",", model.getColumnName(0), model.getColumnName(1), model.getColumnName(2), model.getColumnName(3)));
		assertArrayEquals(new String[] { "r1", "0", "r2" }, model.getRowNames());
		assertArrayEquals(new double[][] { { 1, 0, 3 }, { 0, 0, 0 }, { 4, 0, 6 } }, model.getMatrix().toArray());
		Gui.onEdt(() -> {
			table.getTable().changeSelection(1, 1, false, false);
			// Row 1 is the added "0" row, so removing it leaves r1 and r2.
			button(table, RemoveRowAction.class).doClick();
		});
		assertArrayEquals(new String[] { "r1", "r2" }, model.getRowNames());

		File csv = new File(dir, "m.csv");
		answer(choose(csv));
		Gui.onEdt(() -> button(table, SaveMatrixAction.class).doClick());
		// The file is written with ';', a header line that starts with the corner name "-", and
		// values printed as doubles.
		assertEquals(Arrays.asList("-;a;1;c", "r1;1.0;0.0;3.0", "r2;4.0;0.0;6.0"), Files.readAllLines(csv.toPath()));
		// A second panel with both flags false opens the same file; its names and values must
		// match the edited matrix.
		MatrixTable opened = Gui.onEdt(() -> new MatrixResultPanel("N", 0, false, false).getMatrixPanel());
		answer(choose(csv));
		Gui.onEdt(() -> button(opened, OpenMatrixAction.class).doClick());
		assertEquals("c", opened.getModel().getColumnName(3));
		assertArrayEquals(model.getRowNames(), opened.getModel().getRowNames());
		assertArrayEquals(model.getMatrix().toArray(), opened.getModel().getMatrix().toArray());
	}

	@Test
	void portfolioMatrixRulesKeepAssetsSquareAndColumnsFixed() throws Exception {
		MatrixTable table = Gui.onEdt(() -> new ParametersPanel2(null).getMatrixPanel());
		MatrixTableModel model = table.getModel();
		// The portfolio matrix keeps its columns fixed, so both column buttons are disabled.
		assertFalse(button(table, AddColumnAction.class).isEnabled());
		assertFalse(button(table, RemoveColumnAction.class).isEnabled());
		Gui.onEdt(() -> button(table, AddRowAction2.class).doClick());
		assertEquals("Asset 3", model.getColumnName(3));
		assertEquals("Return", model.getColumnName(4));
		// The added asset's row has 1 on its own diagonal cell and 0 elsewhere, and an "Asset 3"
		// column appears before "Return".
		assertArrayEquals(new double[] { 0, 0, 1, 0, 0, 0 }, model.getMatrix().toArray()[2]);
		Gui.onEdt(() -> {
			model.setValueAt(0.5, 2, 1); // correlation of asset 3 and asset 1 is set both ways
			model.setValueAt(1.5, 2, 2); // beyond 1: refused
			for (int i = 0; i < 2; i++) { // removes asset 2, then refuses: two assets are the least
				table.getTable().changeSelection(1, 0, false, false);
				button(table, RemoveRowAction.class).doClick();
			}
		});
		// Removing asset 2 moves asset 3 up to row 1 with its 0.5 to asset 1 mirrored; the 1.5
		// left no trace and the second removal was refused.
		assertArrayEquals(new double[][] { { 1, 0.5, 0, 0, 0 }, { 0.5, 1, 0, 0, 0 } }, model.getMatrix().toArray());
	}

	@Test
	void csvParserHandlesQualifiersDelimitersBlankCellsAndSkippedLines() {
		List<String> lines = Arrays.asList("junk", "a;\"b;c\";\"say \"\"hi\"\"\";", "x; ;y", "trailer");
		// parse(1, 1) drops the first and the last line, so only the two middle lines become rows.
		List<String[]> rows = new CsvParser(new CsvFormat(';', '"'), lines).parse(1, 1);
		assertEquals(2, rows.size());
		// The qualifier keeps "b;c" in one cell and turns doubled quotes into one; a trailing
		// delimiter gives a final null cell.
		assertArrayEquals(new String[] { "a", "b;c", "say \"hi\"", null }, rows.get(0));
		assertArrayEquals(new String[] { "x", null, "y" }, rows.get(1));
		// Without a qualifier, every ';' splits and the quotes stay part of the cells.
		assertArrayEquals(new String[] { "a", "\"b", "c\"", "\"say \"\"hi\"\"\"", null },
				new CsvParser(new CsvFormat(';'), lines).parse(1, 2).get(0));
		// With a header, the table widens to its longest row (3 cells) and pads short rows and the
		// header with nulls.
		CsvTable table = new CsvTable(Arrays.asList(new String[] { "h1", "h2" }, new String[] { "1" }, new String[] { "2", "3", "4" }), true);
		assertArrayEquals(new String[] { "h1", "h2", null }, table.getColumnNames());
		assertArrayEquals(new Object[] { "1", null, null }, table.getRows()[0]);
	}

	// --- helpers ---

	private static void dataset(String id, String day, double value) throws Exception {
		TimeSeries ts = new TimeSeries();
		ts.setIdentifier(new Clip(id, GROUP));
		ts.add(new SimpleDateFormat("yyyy-MM-dd").parse(day), value);
		DatasetRegistry.getStore().save(ts);
	}

	private File write(String name, String text) throws Exception {
		File f = new File(dir, name);
		Files.write(f.toPath(), text.getBytes());
		return f;
	}

	/** Selects the dataset in the browser, runs the import action and returns the import window it opens. */
	private static CsvImportFrame open(MenuAction action, String id, Consumer<Dialog> answer) throws Exception {
		answer(answer);
		return Gui.onEdt(() -> {
			select(id);
			action.actionPerformed(null);
			// runImport presses Close on each import window, so the first CsvImportFrame found
			// here is the one this action just opened.
			CsvImportFrame frame = Gui.first(app.getDesktopPane(), CsvImportFrame.class);
			frame.getColumnProperties()[0].setValue(1);
			frame.getColumnProperties()[1].setValue(2);
			return frame;
		});
	}

	/** Presses Import (answering what it shows), closes the window and returns the saved dataset's rows. */
	private static String[][] runImport(CsvImportFrame frame, Consumer<Dialog> answer) throws Exception {
		// Registered before Import is pressed, because the messages it shows are modal and block
		// the event thread.
		answer(answer);
		Gui.onEdt(() -> {
			Gui.button(frame, "Import").doClick();
			Gui.button(frame, "Close").doClick();
		});
		DatasetStore store = DatasetRegistry.getStore();
		Clip clip = frame.getDataset().getIdentifier();
		// Cleared before the lookup so that the rows come from the saved dataset rather than from
		// what the store held before.
		store.clear();
		TableSource saved = (TableSource) store.lookup(clip.getId(), clip.getGroup());
		// Each cell is a string; dates come out as "yyyy-MM-dd HH:mm:ss.SSS".
		return SeriesSpec.toStringMatrix(saved, saved.getFields());
	}

	private static void select(String id) throws Exception {
		// The tree is reloaded first, because the datasets are saved straight to the store after
		// the browser was built.
		browser.getBrowser().reloadAll();
		javax.swing.JTree tree = browser.getBrowser().getTreePanel().getTree();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		// Walks every node; if several match, the last one stays selected, and if none match the
		// selection is left as it was.
		for (java.util.Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (node.getUserObject() instanceof Clip && ((Clip) node.getUserObject()).equals(new Clip(id, GROUP))) {
				tree.setSelectionPath(new TreePath(node.getPath()));
			}
		}
	}

	/** Clicks the analysis window's Export button, then the item of its menu. */
	private static void export(AnalysisPanel panel, String item, Consumer<Dialog> answer) throws Exception {
		Gui.onEdt(() -> button(panel, ExportAction.class).doClick());
		// Registered after the popup shows: the popup is not a modal dialog, and the dialog comes
		// only from the menu item.
		answer(answer);
		Gui.onEdt(() -> {
			// The export button's popup is the first element of the menu selection path.
			JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
			for (JMenuItem m : Gui.all(menu, JMenuItem.class)) {
				if (m.getText().equals(item)) {
					// The popup is hidden before the item is clicked, so that it does not stay
					// open behind the dialog.
					menu.setVisible(false);
					m.doClick();
				}
			}
		});
	}

	private static AbstractButton button(Container root, Class<?> action) {
		for (JButton b : Gui.all(root, JButton.class)) {
			// Buttons are matched by the class of their Action, not by their text.
			if (action.isInstance(b.getAction())) {
				return b;
			}
		}
		throw new AssertionError("no button of " + action.getSimpleName());
	}

	/** Answers a file chooser with the file. */
	private static Consumer<Dialog> choose(File file) {
		return d -> {
			JFileChooser chooser = Gui.first(d, JFileChooser.class);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		};
	}

	/** Answers dialogs that follow one another. */
	@SafeVarargs
	private static Consumer<Dialog> chain(Consumer<Dialog> first, Consumer<Dialog>... rest) {
		return d -> {
			if (rest.length > 0) {
				// The watcher for the next dialog is registered before the current one is
				// answered, because answering may open the next dialog at once; d is then still
				// showing, so the new watcher skips it.
				answer(chain(rest[0], Arrays.copyOfRange(rest, 1, rest.length)));
			}
			first.accept(d);
		};
	}

	/** Gui.answer, closing the dialog when the answer fails so that the test fails instead of hanging. */
	private static void answer(Consumer<Dialog> answer) {
		Gui.answer(d -> {
			try {
				answer.accept(d);
			} catch (RuntimeException | Error e) {
				// Disposing the modal dialog releases the code blocked on it, so the test ends
				// with the error instead of hanging.
				d.dispose();
				throw e;
			}
		});
	}

	private static String text(Dialog d) {
		StringBuilder s = new StringBuilder();
		for (JLabel l : Gui.all(d, JLabel.class)) {
			if (l.getText() != null && !l.getText().isEmpty()) {
				// Non-empty label texts are joined with newlines in component order.
				s.append(s.length() > 0 ? "\n" : "").append(l.getText());
			}
		}
		return s.toString();
	}
}
