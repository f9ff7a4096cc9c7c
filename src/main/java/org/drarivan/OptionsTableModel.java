package org.drarivan;

import javax.swing.table.AbstractTableModel;

/**
 * A table model that offers choices for its cells and may add and remove rows.
 */
public abstract class OptionsTableModel extends AbstractTableModel {

	/**
	 * Returns the values to choose from for the cell, or null for free input.
	 */
	public Object[] getCellOptions(int rowIndex, int columnIndex) {
		return null;
	}

	public void addRow() {
	}

	public void removeRows(int startIndex, int endIndex) {
	}
}
