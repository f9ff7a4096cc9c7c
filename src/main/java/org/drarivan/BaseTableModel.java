package org.drarivan;

import javax.swing.table.AbstractTableModel;

/**
 * A table model whose rows and fields the table's actions may edit.
 */
public abstract class BaseTableModel extends AbstractTableModel {

	public void swapRows(int rowIndex1, int rowIndex2) {
	}

	public void removeField(int index) {
	}
}
