/*
 * Window for defining a new dataset from delimited text. A top panel holds the dataset type, the
 * ID column, group, subgroup and description column fields; a bottom table shows the parsed rows,
 * each with a check box. The constructor fills the dataset-type options from the registered format
 * names. loadData parses the stream, fills the table and offers its column names as options for
 * the ID and description fields.
 */
package org.drarivan;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;

public final class NewDatasetFrame extends BaseFrame {

	JTable table = new JTable();
	private JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

	/**
	 * Both actions receive this frame, and the button grid has one column per action.
	 */
	private MenuAction[] actions = new MenuAction[] { new OkAction(this), new CancelAction(this) };

	private JPanel tablePanel = new JPanel(new BorderLayout());
	private JPanel buttonPanel = new JPanel(new GridLayout(0, actions.length));
	private Font font = new Font("Dialog", Font.PLAIN, 11);

	AttributeValue datasetTypeField = new AttributeValue(ValueTypeRegistry.stringType, "Dataset Type", "-");

	AttributeValue idField = new AttributeValue(ValueTypeRegistry.stringType, "ID [Column Name]", "A");
	AttributeValue groupField = new AttributeValue(ValueTypeRegistry.stringType, "Group", "NEW GROUP");
	AttributeValue subgroupField = new AttributeValue(ValueTypeRegistry.stringType, "Subgroup", "/");
	AttributeValue descriptionField = new AttributeValue(ValueTypeRegistry.stringType, "Short Descrition [Column Name]", "B");

	private ParameterTablePanel fieldPanel = new ParameterTablePanel(new AttributeValue[] { datasetTypeField, idField, groupField, subgroupField, descriptionField });

	public NewDatasetFrame() {
		super("New Dataset");

		getContentPane().add(splitPane, BorderLayout.CENTER);

		tablePanel.add(new JScrollPane(table), BorderLayout.CENTER);
		tablePanel.add(buttonPanel, BorderLayout.SOUTH);

		splitPane.setTopComponent(fieldPanel);
		splitPane.setBottomComponent(tablePanel);
		splitPane.setDividerLocation(120);

		table.setFont(font);

		JButton[] buttons = PropertiesLayoutSerializer.createButtons(actions, true, true);

		for (JButton button : buttons) {
			buttonPanel.add(button);
			button.setFont(font);
		}

		setSize(800, 600);

		// The first registered format becomes the default, so at least one format name must exist.
		String formatNames[] = DatasetRegistry.getFormatNames();

		datasetTypeField.setValue(formatNames[0]);
		datasetTypeField.setOptions(formatNames);
	}


	@Override
	public final ActionMenu[] getMenus() {
		return null;
	}


	@Override
	public final ToolBarProvider[] getToolBars() {
		return null;
	}


	public final void loadData(InputStream inputStream, Character delimiter, Character qualifier, int skipLines, int skipLast) throws IOException {
		CsvFormat format = null;

		// delimiter must not be null; the qualifier is passed to the format only when one is
		// given.
		if (qualifier == null)
			format = new CsvFormat(delimiter.charValue());

		if (qualifier != null)
			format = new CsvFormat(delimiter.charValue(), qualifier.charValue());

		CsvReader reader = new CsvReader(format, inputStream);
		List data = reader.readRows(skipLines, skipLast);

		int maxColumns = 0;
		// The widest row sets the column count; shorter rows are padded with nulls below.
		for (Iterator i = data.iterator(); i.hasNext();) {

			String[] line = (String[]) i.next();
			maxColumns = Math.max(line.length, maxColumns);
		}

		// The first column holds the selection check box, the first line the column names
		String[] columnNames = new String[maxColumns + 1];
		// Header names are trimmed and upper-cased, and columns past the header get their number:
		// a header of ["date"," close "] with 3 columns gives Select, DATE, CLOSE, 3. The header
		// row is then removed from the data.
		if (data.size() != 0) {
			String firstLine[] = (String[]) data.get(0);
			for (int i = 0; i < columnNames.length; i++)
				columnNames[i] = i == 0 ? "Select" : i - 1 < firstLine.length ? new StringBuilder(String.valueOf(firstLine[i - 1])).toString().trim().toUpperCase() : "" + i;

			data.remove(0);
		}

		Object[][] items = new Object[data.size()][maxColumns + 1];
		for (int r = 0; r < items.length; r++) {
			String[] line = (String[]) data.get(r);
			for (int c = 0; c < items[r].length; c++) {
				// Column 0 starts checked, and missing trailing cells become null.
				items[r][c] = c == 0 ? new Boolean(true) : c - 1 < line.length ? line[c - 1] : null;
			}
		}

		SelectableTableModel checkableModel = new SelectableTableModel(this, items, columnNames);

		// Both the ID and the description default to the first data column's name; both option
		// lists also contain "Select".
		if (columnNames.length > 1)
			idField.setValue(columnNames[1]);


		if (columnNames.length > 1)
			descriptionField.setValue(columnNames[1]);
		
		idField.setOptions(columnNames);
		descriptionField.setOptions(columnNames);

		table.setModel(checkableModel);
		// Keeps the check box column as narrow as possible.
		table.getColumnModel().getColumn(0).setMaxWidth(1);
	}
}
