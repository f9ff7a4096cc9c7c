/*
 * Lets the user pick one of several choices from a single-column table inside a dialog.
 * selectValue builds and shows the dialog, then reads the result: after OK, the selected row's
 * value; otherwise, whatever a double click stored in selectedValue. confirm is a separate yes/no
 * prompt.
 */
package org.drarivan;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public final class SelectionDialog extends MessageDialog {

	JTable table = new JTable();

	private Font font = new Font("Dialog", Font.PLAIN, 11);

	private JScrollPane scrollPane = new JScrollPane(table);

	private DefaultTableModel model;

	/**
	 * Set by DoubleClickListener just before it disposes the dialog; it stays null if the dialog
	 * is closed any other way.
	 */
	public Object selectedValue = null;

	private SelectionDialog(String message, Object[] choices) {
		super(true, "", message);

		table.setBorder(BorderFactory.createEmptyBorder());
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.addMouseListener(new DoubleClickListener(this));
		table.setFont(font);

		// Cells are read-only, so a double click selects a row instead of starting an edit.
		this.model = new SingleColumnTableModel(this, choices);

		table.setModel(model);

		addContent(scrollPane);
		this.setSize(600, 250);

		PropertiesLayoutSerializer.centerWindow(this);
	}

	public static Object selectValue(String message, Object[] choices) {
		SelectionDialog dialog = null;

		dialog = new SelectionDialog(message, choices);
		dialog.setVisible(true);

		if (dialog.isOkPressed()) {
			int selectedRow;
			// Pressing OK with no row selected yields null.
			if ((selectedRow = dialog.table.getSelectedRow()) == -1) {
				return null;
			}
			return dialog.table.getValueAt(selectedRow, 0);
		} else {
			return dialog.selectedValue;
		}
	}

	public static boolean confirm(String message) {
		int n = JOptionPane.showConfirmDialog(null, message, "",
				JOptionPane.YES_NO_OPTION);
		// Any answer other than Yes, including closing the prompt, gives false.
		if (n == JOptionPane.YES_OPTION) {
			return true;
		} else {
			return false;
		}
	}
}
