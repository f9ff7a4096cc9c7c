/*
 * Swing table model over a StatisticsTableModel of doubles, with a leading column of editable row
 * names: view column j shows data column j - 1, and view column 0 is headed by the corner name.
 * Edits go through a MatrixEditValidator, which the bulk operations consult only when check is
 * true, and then a structure change is fired so the JTable rebuilds. columnNames must keep one
 * entry per data column and rowNames one per data row.
 */
package org.drarivan;

import java.util.ArrayList;

public final class MatrixTableModel extends BaseTableModel
{
	/**
	 * Starts as a 1 x 1 matrix named "1" by "1", matching the 1 x 1 StatisticsTableModel field.
	 */
	public MatrixTableModel()
	{
		this.columnNames.add("1");
		this.rowNames.add("1");
	}
	
	/**
	 * Raw lists holding Strings; the getters cast entries back to String.
	 */
	private ArrayList columnNames = new ArrayList();
	private ArrayList rowNames = new ArrayList();
	private MatrixEditValidator validator = new MatrixEditValidator();
	private StatisticsTableModel matrix = new StatisticsTableModel(1, 1);
	private String cornerName = "-";
	
	public final int getColumnCount()
	{
		// One more than the data columns, for the row-name column; e.g. a 3 x 2 matrix shows 3
		// view columns.
		return matrix.numColumns() + 1;
	}
	
	public final int getRowCount()
	{
		return matrix.numRows();
	}
	
	public final String getColumnName(int i)
	{
		if (i == 0) return this.cornerName;
		return (String) this.columnNames.get(i - 1);
	}
	
	public final boolean isCellEditable(int i, int j)
	{
		// Row names can always be edited, while data cells defer to the validator using the data
		// column index.
		if (j == 0) return true;
		return this.validator.canEditCell(this, i, j - 1);
	}
	
	public final Class getColumnClass(int index)
	{
		return (index == 0) ? String.class : Double.class;
	}
	
	public final Object getValueAt(int i, int j)
	{
		if (j == 0) return this.rowNames.get(i);
		else return this.matrix.get(i, j - 1);
	}
	
	public final void setValueAt(Object value, int i, int j)
	{
		String v = null;
		if (j == 0)
		{
			v = (String) value;
			if (this.validator.canSetRowName(this, i, v))
			{
				this.rowNames.set(i , (String) value);
			}
		}
		else
		{
			// Data columns report Double.class, so the edited value arrives as a Double.
			double w = ((Double) value).doubleValue();
			
			if (this.validator.canSetValue(this, i, j - 1, w))
			{
				matrix.setValue(w, i, j - 1);
			}
		} 
		
		// A structure change is fired even when the validator refused the edit.
		this.fireTableStructureChanged();
	}
	
	public final void setMatrix(boolean check, String[] columnNames, String[] rowNames, double[][] values)
	{
		this.setMatrix(check, columnNames, rowNames, new StatisticsTableModel(values));
	}
	
	public final void setMatrix(boolean check, String[] columnNames, String[] rowNames, StatisticsTableModel matrix)
	{
		// When check is false the validator is bypassed; a refused replacement leaves names and
		// data unchanged.
		boolean proceed = (!check) ? true : this.validator.canSetMatrix(this, columnNames, rowNames, matrix.toArray());
		if (!proceed) return;
		this.columnNames.clear();
		this.rowNames.clear();
		
		for (int i=0; i<columnNames.length; i++) this.columnNames.add(columnNames[i]);
		for (int i=0; i<rowNames.length; i++) this.rowNames.add(rowNames[i]);
		// The given StatisticsTableModel itself becomes this model's data, so later edits change
		// that object.
		this.matrix = matrix;
		
		this.fireTableStructureChanged();	
	}
	
	public final void insertColumn(boolean check, int index, String column, double[] v)
	{
		if (check)
		{
			MatrixEditValidator validator = this.validator;
		}
		
		int columnCount = matrix.numColumns();
		// The index is clamped to 0..numColumns; e.g. index 9 on a 3-column matrix appends at 3.
		if (index > columnCount) index = columnCount;
		if (index < 0) index = 0;
		matrix.insertColumn(index, v);
		
		// The name goes in at the same clamped index, which keeps names aligned with data columns.
		this.columnNames.add(index, column);
		this.fireTableStructureChanged();
	}
	
	public final void insertRow(boolean check, int index, String row, double[] v)
	{
		boolean proceed = (!check) ? true : this.validator.canInsertRow(this, index);
		if (proceed)
		{
			int rowCount = matrix.numRows();
			// Same clamping as for columns: the index is limited to 0..numRows, and the row name
			// is inserted at the same position.
			if (index > rowCount) index = rowCount;
			if (index < 0) index = 0;
			matrix.insertRow(index, v);
			
			this.rowNames.add(index, row);
			this.fireTableStructureChanged();			
		}
	}	
	
	public final void removeColumn(boolean check, int index)
	{
		if (check)
		{
			MatrixEditValidator validator = this.validator;
		}
		
		int columnCount = matrix.numColumns();
		// Out-of-range indexes are ignored, and this method never removes the last remaining
		// column.
		if (index >= columnCount) return;
		if (index < 0) return;
		if (columnCount <= 1) return;
		
		matrix.removeColumn(index);
		this.columnNames.remove(index);
		this.fireTableStructureChanged();		
	}

	public final void removeRow(boolean check, int index)
	{
		boolean proceed = (!check) ? true : this.validator.canRemoveRow(this, index);
		if (proceed)
		{
			int rowCount = matrix.numRows();
			// Out-of-range indexes are ignored, and this method never removes the last remaining
			// row.
			if (index >= rowCount) return;
			if (index < 0) return;
			if (rowCount <= 1) return;
			
			matrix.removeRow(index);
			this.rowNames.remove(index);
			this.fireTableStructureChanged();			
		}
	}
	
	public final void setColumnName(int index, String name)
	{
		// Only the name changes; no table event is fired here.
		this.columnNames.set(index, name);
	}
	
	public final void setCornerName(String name)
	{
		this.cornerName = name;
	}
	
	public final StatisticsTableModel getMatrix()
	{
		return this.matrix;
	}
	
	public final String[] getRowNames()
	{
		String[] values = new String[this.rowNames.size()];
		// Returns a new array filled from the list.
		return (String[]) this.rowNames.toArray(values);
	}

	public final void setValidator(MatrixEditValidator validator)
	{
		this.validator = validator;
	}
}
