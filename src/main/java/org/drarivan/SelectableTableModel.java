/*
 * Table model whose first column is typed Boolean, so JTable draws it as check boxes; all other
 * columns are typed String.
 */
package org.drarivan;

import javax.swing.table.DefaultTableModel;

final class SelectableTableModel extends DefaultTableModel
{
	SelectableTableModel(NewDatasetFrame parent, Object[][] items, Object[] columnNames)
	{
		super(items, columnNames);
	}

	
	@Override
	public final Class getColumnClass(int column)
	{
		return column == 0 ? Boolean.class : String.class;
	}	
}
