/*
 * Table model that places each choice in its own row of one column with a blank header; no cell
 * can be edited.
 */
package org.drarivan;

import javax.swing.table.DefaultTableModel;

final class SingleColumnTableModel extends DefaultTableModel {
	public SingleColumnTableModel(SelectionDialog owner, Object[] choices) {
		Object[][] objects = new Object[choices.length][1];
		for (int i = 0; i < objects.length; i++) {
			objects[i][0] = choices[i];
		}
		setDataVector(objects, new String[] { "" });
	}

	public final boolean isCellEditable(int rowIndex, int vColIndex) {
		return false;
	}
}
