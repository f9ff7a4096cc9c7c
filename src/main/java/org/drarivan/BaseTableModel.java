package org.drarivan;

import javax.swing.table.AbstractTableModel;

/**
 * A table model whose rows and fields the table's actions may edit.
 */
public abstract class BaseTableModel extends AbstractTableModel {

	/**
	 * Does nothing here; models whose rows can be removed override it.
	 */
	public void removeRows(int startIndex, int endIndex) {
	}

	public void removeField(int index) {
	}
}
