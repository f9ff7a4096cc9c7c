/*
 * Presents the owning panel's items array as a single table column with no header text. Each call
 * reads the array afresh, so a replaced array shows up once a change is fired.
 */
package org.drarivan;

import javax.swing.table.AbstractTableModel;

public final class ItemTableModel extends AbstractTableModel {

	private SearchableListPanel owner;

	public ItemTableModel(SearchableListPanel searchableListPanel) {
		this.owner = searchableListPanel;
	}

	public final String getColumnName(int columnIndex) {
		return null;
	}

	/**
	 * The class is taken from the first item, so this needs at least one item.
	 */
	public final Class getColumnClass(int columnIndex) {
		return owner.items[0].getClass();
	}

	public final Object getValueAt(int rowIndex, int columnIndex) {
		return owner.items[rowIndex];
	}

	public final int getRowCount() {
		return owner.items.length;
	}

	public final int getColumnCount() {
		return 1;
	}
}
