/*
 * Drives the dataset store, the data browser, the new-dataset and editor frames, the chooser
 * dialogs and the XML dataset format through their Swing actions, then checks the outcome by
 * reading the files back through a second store on the same folder. Each test names its group with
 * a nanosecond suffix, so runs that share the folder do not see each other's datasets. Dialogs are
 * handled by answers registered with Gui before the call that opens them, and component work runs
 * on the event thread through Gui.onEdt. Helpers build datasets from "key;value" rows, flatten the
 * browser tree to slash paths and find the editor's icon-only buttons by action name.
 */
package org.drarivan;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/**
 * Issue 3: the dataset store, the data browser and the dataset editor, run as the program joins them,
 * on the store of the test's application folder (target/Data).
 */
class DatasetJobsTest {
	/**
	 * Time suffix appended to a day so key text matches the full timestamp the date keys print
	 * back, e.g. "2024-01-01 00:00:00.000".
	 */
	private static final String DAY = " 00:00:00.000";

	@Test
	void openDataBrowserShowsTheStoreAsGroupSubgroupDatasetTree() throws Exception {
		String group = unique("Browse");
		saved("TIMESERIES", "B1", group, "/Sub/Deep", "2024-01-01" + DAY + ";1");
		MainFrame main = Gui.onEdt(MainFrame::new);
		DataBrowserFrame browser = openBrowser(main);
		Gui.onEdt(() -> new OpenDataBrowserAction(main).actionPerformed(null));
		// Opening the browser a second time must reuse the frame, so exactly one DataBrowserFrame
		// stays on the desktop; openBrowser relies on this when it takes element 0.
		assertEquals(1, main.getDesktopManager().findFrames(DataBrowserFrame.class).length);
		// The subgroup "/Sub/Deep" becomes two tree levels between the group node and the dataset
		// node, which shows the ID when no short description is set.
		assertTrue(tree(browser).contains(group + "/Sub/Deep/B1"), tree(browser).toString());
	}

	@Test
	void newDatasetIsWrittenAtOnceAndShownAndAMissingIdIsRefused() throws Exception {
		String group = unique("New");
		MainFrame main = Gui.onEdt(MainFrame::new);
		DataBrowserFrame browser = openBrowser(main);
		NewDatasetAction action = new NewDatasetAction(main, browser.getBrowser());
		Gui.answer(dialog -> {
			// Parameter rows in order: type, ID, group, subgroup, short description.
			edit(dialog, "TIMESERIES", "N1", group, "/X", "Short");
			Gui.button(dialog, "OK").doClick();
		});
		Gui.onEdt(() -> action.actionPerformed(null));
		// A fresh store proves the dataset was written to disk when OK was pressed, not only held
		// by the browser's store.
		TableSource read = (TableSource) reopened().lookup("N1", group);
		assertEquals("TIMESERIES", read.getTypeName());
		assertEquals("/X", read.getIdentifier().getSubgroup());
		assertEquals("Short", read.getIdentifier().getShortDescription());
		// The dataset node is labelled with the short description once one is set, not with the
		// ID.
		assertTrue(tree(browser).contains(group + "/X/Short"));

		AtomicReference<Object> message = new AtomicReference<Object>();
		Gui.answer(dialog -> {
			// Type is kept (null), the ID is blanked; the inner answer for the error box must be
			// registered before OK is pressed, as pressing OK raises it.
			edit(dialog, null, "", group);
			Gui.answer(box -> {
				message.set(Gui.first(box, JOptionPane.class).getMessage());
				Gui.button(box, "OK").doClick();
			});
			Gui.button(dialog, "OK").doClick();
		});
		Gui.onEdt(() -> action.actionPerformed(null));
		assertEquals("ID is not set.", message.get());
		// Only N1 is on disk, so the refused entry wrote nothing.
		assertEquals(Set.of("N1"), reopened().listIds(group));
	}

	@Test
	void newDatasetsFromListMakeOneDatasetPerTickedRowWithTheColumnsAsAttributes() throws Exception {
		String group = unique("List");
		// Three rows with upper-cased headers as field names; EURUSD has an empty Name, and all
		// rows end with a delimiter before an empty or filled Series_Key.
		String csv = "Symbol;Name;Yahoo_Symbol;Google_Symbol;Series_Key\nIBM;Intl Business Machines;IBM;NYSE:IBM;\n"
				+ "SAP;SAP SE;SAP.DE;ETR:SAP;\nEURUSD;;;;EXR.D.USD.EUR.SP00.A\n";
		NewDatasetFrame frame = Gui.onEdt(() -> {
			NewDatasetFrame f = new NewDatasetFrame();
			f.loadData(new ByteArrayInputStream(csv.getBytes("UTF-8")), ';', null, 0, 0);
			return f;
		});
		frame.datasetTypeField.setValue("OHLCV-SERIES");
		assertEquals("SYMBOL", frame.descriptionField.getValue()); // the first column, as is the ID's, by default
		frame.descriptionField.setValue("NAME");
		frame.groupField.setValue(group);
		Gui.onEdt(() -> {
			// Unticks column 0 of row 1 (SAP), so only IBM and EURUSD are created when OK is
			// pressed.
			frame.table.setValueAt(Boolean.FALSE, 1, 0);
			Gui.button(frame, "OK").doClick();
		});
		DatasetStore store = reopened();
		assertEquals(Set.of("IBM", "EURUSD"), store.listIds(group));
		Clip ibm = store.getClip("IBM", group);
		assertEquals("Intl Business Machines", ibm.getShortDescription());
		// Header "Yahoo_Symbol" is stored as the attribute YAHOO_SYMBOL, the upper-cased column
		// name.
		assertEquals("IBM", ibm.getDescription().getAttributeValue("YAHOO_SYMBOL"));
		assertEquals("NYSE:IBM", ibm.getDescription().getAttributeValue("GOOGLE_SYMBOL"));
		Clip eur = store.getClip("EURUSD", group);
		// The empty Name cell falls back to the ID as short description.
		assertEquals("EURUSD", eur.getShortDescription());
		assertEquals("EXR.D.USD.EUR.SP00.A", eur.getDescription().getAttributeValue("SERIES_KEY"));
		assertEquals("OHLCV-SERIES", ((TableSource) store.lookup("EURUSD", group)).getTypeName());
	}

	@Test
	void editDatasetChangesTheDatasetsOwnTableAndSavesIt() throws Exception {
		String group = unique("Edit");
		// Three rows with fields TIME, OPEN, HIGH, LOW, CLOSE, VOLUME; EXTRA is added as column 6
		// below.
		TableSource dataset = dataset("OHLCV-SERIES", "E1", group, "/", "2024-01-01" + DAY + ";1;2;0.5;1.5;100",
				"2024-01-02" + DAY + ";1;2;0.5;1.5;100", "2024-01-03" + DAY + ";1;2;0.5;1.5;100");
		dataset.addFields(new DataField("EXTRA", ValueTypeRegistry.doubleType, 0d));
		store().save(dataset);
		DatasetEditorFrame editor = Gui.onEdt(() -> {
			DatasetEditorFrame e = new DatasetEditorFrame();
			e.loadDataset(new Clip("E1", group));
			return e;
		});
		DatasetTableModel2 model = editor.getTableModel();
		JTable table = Gui.first(editor, JTable.class);
		Gui.onEdt(() -> {
			// Column 4 is CLOSE of the 01-01 row; then row 1 gets key 02-01, which moves it after
			// 01-03, so the selected row 1 is the 01-03 row and that is the one removed.
			model.setValueAt("4.5", 0, 4);
			model.setValueAt("2024-02-01" + DAY, 1, 0);
			table.setRowSelectionInterval(1, 1);
			button(editor, "Remove Row").doClick();
			// The added row sorts before 01-01, which is why the asserts find 01-01 at index 1 and
			// 02-01 at index 2.
			button(editor, "Add Row").doClick();
		});
		// Confirms removal of column 6, EXTRA.
		Gui.answer(Gui.press("Yes"));
		Gui.onEdt(() -> {
			table.setColumnSelectionInterval(6, 6);
			button(editor, "Remove Column").doClick();
		});
		// For column 5, VOLUME, the test expects Yes to be followed by a message box closed with
		// OK and VOLUME still present in the saved fields.
		Gui.answer(dialog -> {
			Gui.answer(Gui.press("OK"));
			Gui.button(dialog, "Yes").doClick();
		});
		Gui.onEdt(() -> {
			table.setColumnSelectionInterval(5, 5);
			button(editor, "Remove Column").doClick();
		});
		Gui.answer(dialog -> {
			// Field dialog rows: name RATE, second row kept, type DOUBLE, default 1.5, which the
			// added row later reads back as RATE.
			edit(dialog, "RATE", null, "DOUBLE", "1.5");
			Gui.button(dialog, "OK").doClick();
		});
		Gui.onEdt(() -> button(editor, "Add Data Field").doClick());
		Gui.answer(dialog -> {
			JTable options = Gui.first(dialog, JTable.class);
			// Options rows: subgroup, short description, then the default field given as the
			// DataField itself.
			options.getModel().setValueAt("/Opt", 0, 1);
			options.getModel().setValueAt("Edited", 1, 1);
			options.getModel().setValueAt(model.getDataset().getField("OPEN"), 2, 1);
			Gui.button(dialog, "OK").doClick();
		});
		Gui.onEdt(() -> {
			button(editor, "Options").doClick();
			// The text area is looked up after Options is pressed; it receives the description
			// text saved with the dataset.
			Gui.first(editor, JTextArea.class).setText("notes");
			button(editor, "Save").doClick();
		});
		TableSource read = (TableSource) reopened().lookup("E1", group);
		List<String> names = new ArrayList<String>();
		for (DataField field : read.getFields()) {
			names.add(field.getName());
		}
		assertEquals(List.of("TIME", "OPEN", "HIGH", "LOW", "CLOSE", "VOLUME", "RATE"), names);
		assertEquals(3, read.getRowCount());
		assertEquals("2024-01-01" + DAY, read.getKeyText(1));
		assertEquals(4.5, read.getValue(1, "CLOSE"));
		assertEquals("2024-02-01" + DAY, read.getKeyText(2));
		assertEquals(1.5, read.getValue(0, "RATE"));
		assertEquals("OPEN", read.getDefaultField().getName());
		assertEquals("/Opt", read.getIdentifier().getSubgroup());
		assertEquals("Edited", read.getIdentifier().getShortDescription());
		assertEquals("notes", read.getIdentifier().getDescriptionText());
	}

	@Test
	void editedTextHoldingTheDelimiterIsReadBackAndAKeyTypedAgainKeepsBothRows() throws Exception {
		// Tests a string cell holding the file's delimiter and a key edit that would duplicate an
		// existing key.
		String group = unique("Semi");
		TableSource dataset = dataset("TIMESERIES", "S1", group, "/", "2024-01-01" + DAY + ";1", "2024-01-02" + DAY + ";2");
		dataset.addFields(new DataField("NOTE", ValueTypeRegistry.stringType, "-"));
		store().save(dataset);
		DatasetEditorFrame editor = Gui.onEdt(() -> {
			DatasetEditorFrame e = new DatasetEditorFrame();
			e.loadDataset(new Clip("S1", group));
			return e;
		});
		DatasetTableModel2 model = editor.getTableModel();
		Gui.onEdt(() -> {
			// Column 2 is NOTE, after TIME and VALUE.
			model.setValueAt("x;y", 0, 2);
			model.setValueAt("2024-01-02" + DAY, 0, 0); // the other row's key: refused
			button(editor, "Save").doClick();
		});
		TableSource read = (TableSource) reopened().lookup("S1", group);
		assertEquals(2, read.getRowCount());
		assertEquals("x;y", read.getValue(0, "NOTE"));
		// Both rows keep their values 1 and 2 because the duplicate key was refused instead of
		// replacing a row.
		assertEquals(List.of(1.0, 2.0), List.of(read.getValue(0, "VALUE"), read.getValue(1, "VALUE")));
	}

	@Test
	void refreshShowsDatasetsWrittenMeanwhileAndDeleteRemovesTheFileAfterConfirmation() throws Exception {
		String group = unique("Del");
		saved("TIMESERIES", "D1", group, "/", "2024-01-01" + DAY + ";1");
		DataBrowserFrame browser = openBrowser(Gui.onEdt(MainFrame::new));
		// D2 is saved through a separate store instance, so the browser learns of it only through
		// Refresh.
		DatasetStore other = reopened();
		TableSource d2 = dataset("TIMESERIES", "D2", group, "/", "2024-01-01" + DAY + ";2");
		other.save(d2);
		Gui.onEdt(() -> new RefreshAction(browser.getBrowser()).actionPerformed(null));
		assertTrue(tree(browser).contains(group + "/D2"));

		Gui.onEdt(() -> select(browser, "D1"));
		// Answering No must leave D1 both in the tree and on disk; the Yes run then removes it.
		Gui.answer(Gui.press("No"));
		Gui.onEdt(() -> browser.deleteAction.actionPerformed(null));
		assertTrue(tree(browser).contains(group + "/D1"));
		Gui.answer(Gui.press("Yes"));
		Gui.onEdt(() -> browser.deleteAction.actionPerformed(null));
		// filter drops other tests' groups, so only this group's remaining path is compared.
		assertEquals(List.of(group + "/D2"), filter(tree(browser), group));
		assertEquals(Set.of("D2"), reopened().listIds(group));
	}

	@Test
	void choosersReturnTheTickedDatasetsFromTheStoreAndTheirTransformedSeries() throws Exception {
		String group = unique("Pick");
		saved("TIMESERIES", "P1", group, "/", "2024-01-01" + DAY + ";100", "2024-01-02" + DAY + ";110",
				"2024-01-03" + DAY + ";121");
		saved("TIMESERIES", "P2", group, "/", "2024-01-01" + DAY + ";50", "2024-01-02" + DAY + ";25",
				"2024-01-03" + DAY + ";50");
		Gui.answer(dialog -> {
			JTable table = Gui.first(dialog, JTable.class);
			for (int row = 0; row < table.getRowCount(); row++) {
				// Column 3 holds the group; a row is ticked only when its group is this test's, so
				// earlier runs' datasets stay unpicked.
				table.setValueAt(group.equals(table.getValueAt(row, 3)), row, 0);
			}
			Gui.button(dialog, "OK").doClick();
		});
		TableSource[] picked = Gui.onEdt(DatasetSelectionDialog::selectDatasets);
		assertEquals(2, picked.length);
		assertEquals("P1", picked[0].getIdentifier().getId());
		// The picked datasets carry their rows, here three for P2.
		assertEquals(3, picked[1].getRowCount());

		// Accepts the transformation dialog with its preset choices.
		Gui.answer(Gui.press("OK"));
		SeriesSet set = Gui.onEdt(() -> DatasetTransformationDialog.showTransformationDialog(picked, 1, Integer.MAX_VALUE));
		double[][] values = set.getValues(false);
		// Log returns of consecutive values: P1 100→110→121 gives ln(110/100) and ln(121/110),
		// both ln 1.1; P2 50→25→50 gives ln 0.5 = -ln 2, then ln 2.
		assertArrayEquals(new double[] { Math.log(1.1), Math.log(1.1) }, values[0], 1e-12);
		assertArrayEquals(new double[] { -Math.log(2), Math.log(2) }, values[1], 1e-12);
		// Series labels are the dataset ID followed by the field name in brackets.
		assertEquals("P2 [VALUE]", set.getLabel(1));
	}

	@Test
	void removeRowsTakesOnlyTheSelectedSeries() throws Exception {
		String group = unique("Rem");
		TableSource[] picked = { dataset("TIMESERIES", "R1", group, "/", "2024-01-01" + DAY + ";1", "2024-01-02" + DAY + ";2"),
				dataset("TIMESERIES", "R2", group, "/", "2024-01-01" + DAY + ";1", "2024-01-02" + DAY + ";3"),
				dataset("TIMESERIES", "R3", group, "/", "2024-01-01" + DAY + ";1", "2024-01-02" + DAY + ";4") };
		Gui.answer(dialog -> {
			JTable table = Gui.first(dialog, JTable.class);
			// Rows 0 and 2 (R1, R3) are selected together and removed, leaving only R2.
			table.setRowSelectionInterval(0, 0);
			table.addRowSelectionInterval(2, 2);
			Gui.button(dialog, "Remove Rows").doClick();
			Gui.button(dialog, "OK").doClick();
		});
		SeriesSet set = Gui.onEdt(() -> DatasetTransformationDialog.showTransformationDialog(picked, 1, Integer.MAX_VALUE));
		assertEquals(1, set.getValues(false).length);
		assertEquals("R2 [VALUE]", set.getLabel(0));
	}

	@Test
	void dataViewerShowsTheRowsReadOnly() throws Exception {
		// SERIES uses numeric keys, here 1 and 2.5.
		TableSource dataset = dataset("SERIES", "V1", unique("View"), "/", "1;10", "2.5;20");
		Gui.onEdt(() -> new DatasetViewListener(null).onStatistic(new Statistics(dataset, 0)));
		DataViewerFrame viewer = null;
		// The viewer is found among all windows; if several viewers show, the last one in the list
		// is taken.
		for (Window window : Window.getWindows()) {
			if (window instanceof DataViewerFrame && window.isShowing()) {
				viewer = (DataViewerFrame) window;
			}
		}
		assertEquals("Data: V1", viewer.getTitle());
		TableModel model = Gui.first(viewer.getContentPane(), JTable.class).getModel();
		assertEquals(2, model.getRowCount());
		// Column 0 shows the 1-based row number, so row 1 reads "2", then the key "2.5" and the
		// value 20 as "20.0".
		assertEquals(List.of("2", "2.5", "20.0"), List.of(model.getValueAt(1, 0), model.getValueAt(1, 1), model.getValueAt(1, 2)));
		assertFalse(model.isCellEditable(1, 2));
		// Disposed here, as no other code of this test closes it.
		viewer.dispose();
	}

	@Test
	void everyDatasetTypeSurvivesTheFileFormat() throws Exception {
		XmlDatasetFormat format = (XmlDatasetFormat) store().getFormat();
		for (String type : DatasetRegistry.getFormatNames()) {
			// A blank instance of the type only to learn its field count and key type.
			TableSource dataset = (TableSource) format.getDatasetClass(type).newInstance();
			boolean timed = dataset.getKeyField().getType() instanceof DateType;
			String[] row = new String[dataset.getFields().length];
			for (int i = 0; i < row.length; i++) {
				// Key cell is a timestamp for date-keyed types and 2.5 otherwise; field i gets
				// i+1, e.g. "2", "3".
				row[i] = i == 0 ? (timed ? "2024-05-06 07:08:09.010" : "2.5") : Integer.toString(i + 1);
			}
			// ID holds the delimiter and XML markup characters, the group a space, so both must
			// survive writing and reading.
			dataset = dataset(type, "RT;<&\"", "G R", "/a/b", String.join(";", row));
			dataset.getIdentifier().setShortDescription("short");
			dataset.getIdentifier().getDescription().setAttribute("YAHOO_SYMBOL", "X&Y");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			format.writeChartLayout(dataset, out);

			TableSource read = (TableSource) format.readChartLayout(new ByteArrayInputStream(out.toByteArray()));
			assertEquals(dataset.getClass(), read.getClass(), type);
			assertEquals(dataset.getKey(0), read.getKey(0), type);
			for (int i = 1; i < row.length; i++) {
				String name = dataset.getFields()[i].getName();
				assertEquals(dataset.getValue(0, name), read.getValue(0, name), type + " " + name);
			}
			assertEquals(dataset.getDefaultField(), read.getDefaultField(), type);
			// The identifier alone is read from the same bytes and must match the identifier of
			// the fully read dataset.
			Clip clip = format.readIdentifier(new ByteArrayInputStream(out.toByteArray()));
			for (Clip c : new Clip[] { read.getIdentifier(), clip }) {
				assertEquals(List.of("RT;<&\"", "G R", "/a/b", "short", "X&Y"), List.of(c.getId(), c.getGroup(),
						c.getSubgroup(), c.getShortDescription(), c.getDescription().getAttributeValue("YAHOO_SYMBOL")));
			}
		}
	}

	@Test
	void typedCellTextIsStoredAsValuesOfTheFieldType() throws Exception {
		// Two rows with keys only; their values start at field defaults.
		TableSource dataset = dataset("OHLCV-SERIES", "T1", "T", "/", "2024-01-02" + DAY, "2024-01-03" + DAY);
		dataset.addFields(new DataField("COUNT", ValueTypeRegistry.longType, 0L));
		dataset.setValueText(0, "CLOSE", "12.5");
		dataset.setValueText(0, "COUNT", "7");
		assertEquals(12.5, dataset.getValue(0, "CLOSE"));
		assertEquals(7L, dataset.getValue(0, "COUNT"));
		assertThrows(NumberFormatException.class, () -> dataset.setValueText(0, "CLOSE", "abc"));
		assertEquals(12.5, dataset.getValue(0, "CLOSE"));

		// Row 0 (01-02) gets key 01-04, later than 01-03, so the row moves to index 1 and takes
		// its CLOSE of 12.5 along.
		dataset.setKeyText(0, "2024-01-04" + DAY);
		assertTrue(dataset.getKey(1) instanceof Date);
		assertEquals("2024-01-04" + DAY, dataset.getKeyText(1));
		assertEquals(12.5, dataset.getValue(1, "CLOSE"));
	}

	@Test
	void equalValuesAreOneHashKey() {
		// One value parsed from text, one built from the double; as hash keys they must collapse
		// to one entry.
		Set<DataValue> values = new HashSet<DataValue>(List.of(new DataValue("2.5", ValueTypeRegistry.doubleType),
				new DataValue(ValueTypeRegistry.doubleType, 2.5)));
		assertEquals(1, values.size());
	}

	@Test
	void datasetsAreKeptApartByIdAndGroup() throws Exception {
		// b differs from a only by an underscore for the space, e.g. "Key A123" against
		// "Key_A123".
		String a = unique("Key A"), b = a.replace(' ', '_');
		saved("TIMESERIES", "^X", a, "/", "2024-01-01" + DAY + ";1");
		saved("TIMESERIES", "^X", b, "/", "2024-01-01" + DAY + ";2");
		saved("TIMESERIES", "_X", a, "/", "2024-01-01" + DAY + ";3");
		// A second save of ^X in group a replaces the first, so its value reads 4, not 1.
		saved("TIMESERIES", "^X", a, "/", "2024-01-01" + DAY + ";4");
		// Clip equality uses ID and group only; the third argument does not count.
		assertEquals(new Clip("^X", a, "other"), new Clip("^X", a));
		assertNotEquals(new Clip("^X", a), new Clip("^X", b));

		DatasetStore store = reopened();
		assertEquals(Set.of("^X", "_X"), store.listIds(a));
		assertEquals(4.0, ((TableSource) store.lookup("^X", a)).getValue(0, "VALUE"));
		assertEquals(2.0, ((TableSource) store.lookup("^X", b)).getValue(0, "VALUE"));
		assertEquals(3.0, ((TableSource) store.lookup("_X", a)).getValue(0, "VALUE"));
		// Deleting ^X in a must leave ^X in b untouched.
		store().deleteDataset("^X", a);
		assertNull(reopened().getClip("^X", a));
		assertEquals(2.0, ((TableSource) reopened().lookup("^X", b)).getValue(0, "VALUE"));
	}

	// ---- helpers ----

	private static String unique(String prefix) {
		// nanoTime keeps groups of separate tests and runs apart in the shared folder.
		return prefix + System.nanoTime();
	}

	private static DatasetStore store() throws Exception {
		return DatasetRegistry.getStore();
	}

	/** A second store on the same folder, as after a restart of the program. */
	private static DatasetStore reopened() throws Exception {
		// A new store on the same Data folder and format; refresh reads what is on disk, so
		// asserts see written files, not in-memory state.
		DatasetStore store = new DatasetStore(new File(AppConfig.findAppDirectory(), "Data"), "dataset", store().getFormat());
		store.refresh();
		return store;
	}

	/** A dataset of the type with rows "key;value1;value2..." in the order of its fields. */
	private static TableSource dataset(String type, String id, String group, String subgroup, String... rows) throws Exception {
		// The dataset class comes from the type name through the store's XML format.
		TableSource dataset = (TableSource) ((XmlDatasetFormat) store().getFormat()).getDatasetClass(type).newInstance();
		Clip clip = new Clip(id, group);
		clip.setSubgroup(subgroup);
		dataset.setIdentifier(clip);
		DataField[] fields = dataset.getFields();
		for (String row : rows) {
			// Cell 0 is the key and cell i fills field i; split drops trailing empty cells, so
			// "key" alone adds a row with no values.
			String[] cells = row.split(";");
			Map<String, String> values = new HashMap<String, String>();
			for (int i = 1; i < cells.length; i++) {
				values.put(fields[i].getName(), cells[i]);
			}
			dataset.addRow(cells[0], values);
		}
		return dataset;
	}

	private static TableSource saved(String type, String id, String group, String subgroup, String... rows) throws Exception {
		TableSource dataset = dataset(type, id, group, subgroup, rows);
		store().save(dataset);
		return dataset;
	}

	private static DataBrowserFrame openBrowser(MainFrame main) throws Exception {
		Gui.onEdt(() -> new OpenDataBrowserAction(main).actionPerformed(null));
		// Index 0 suffices because the action keeps a single browser frame.
		return (DataBrowserFrame) main.getDesktopManager().findFrames(DataBrowserFrame.class)[0];
	}

	/** The paths of the tree's datasets: group/subgroups/dataset label. */
	private static List<String> tree(DataBrowserFrame browser) {
		List<String> paths = new ArrayList<String>();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) browser.getBrowser().getTreePanel().getTree().getModel().getRoot();
		for (Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (node.getUserObject() instanceof Clip) {
				List<String> parts = new ArrayList<String>();
				for (Object part : node.getUserObjectPath()) {
					parts.add(part.toString());
				}
				// Drops the root's label; the last part is the dataset node's label.
				paths.add(String.join("/", parts.subList(1, parts.size())));
			}
		}
		return paths;
	}

	private static List<String> filter(List<String> paths, String group) {
		// Changes and returns the given list.
		paths.removeIf(path -> !path.startsWith(group + "/"));
		return paths;
	}

	private static void select(DataBrowserFrame browser, String id) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) browser.getBrowser().getTreePanel().getTree().getModel().getRoot();
		for (Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			// Only the ID is compared; setSelectionPath replaces the selection, so the last match
			// in depth-first order stays selected.
			if (node.getUserObject() instanceof Clip && ((Clip) node.getUserObject()).getId().equals(id)) {
				browser.getBrowser().getTreePanel().getTree().setSelectionPath(new TreePath(node.getPath()));
			}
		}
	}

	/** Types the values (null: keep) into the value column of the dialog's parameter table. */
	private static void edit(Container dialog, String... values) {
		JTable table = Gui.first(dialog, JTable.class);
		for (int row = 0; row < values.length; row++) {
			if (values[row] != null) {
				// Row i of the table takes the i-th value in column 1; rows past the array keep
				// their values.
				table.getModel().setValueAt(values[row], row, 1);
			}
		}
	}

	/** The button of the action with the name (the editor's buttons show icons only). */
	private static AbstractButton button(Container root, String name) {
		for (AbstractButton b : Gui.all(root, AbstractButton.class)) {
			// Matches on the action's NAME, as the buttons show no text.
			if (b.getAction() != null && name.equals(b.getAction().getValue(Action.NAME))) {
				return b;
			}
		}
		// Fails the test with the missing name instead of returning null.
		throw new AssertionError("no button for '" + name + "'");
	}
}
