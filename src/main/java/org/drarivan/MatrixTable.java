/*
 * Table panel over a MatrixTableModel with six actions: add and remove row, add and remove column,
 * open and save matrix. The add and remove actions read canAddRows and canAddColumns for their
 * enabled state. Numeric cells are drawn by NumberCellRenderer.
 */
package org.drarivan;

import java.awt.Color;

import javax.swing.table.DefaultTableCellRenderer;

public final class MatrixTable extends TablePanel
{
	public MatrixTable(boolean canAddColumns, boolean canAddRows)
	{
		super(false, false, false, false);
		this.addRows = canAddRows;
		this.addColumns = canAddColumns;
		
		addAction (new AddRowAction2(this));
		addAction (new RemoveRowAction(this));
		addAction (new AddColumnAction(this));
		addAction (new RemoveColumnAction(this));
		addAction (new OpenMatrixAction(this));
		addAction (new SaveMatrixAction(this));
		
		this.setTableModel(this.model);		
		this.getTable().setDefaultRenderer(Double.class, new NumberCellRenderer());
		
		// Cell (0,0) is in the String row-name column, so this fetches that column's renderer and
		// gives it a light grey background for every cell it draws.
		DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) this.getTable().getCellRenderer(0, 0);
		renderer.setBackground(Color.lightGray);    
	}

	private MatrixTableModel model = new MatrixTableModel();
	private boolean addColumns = true;
	private boolean addRows = true;
	
	public final MatrixTableModel getModel()
	{
		return this.model;
	}
	
	/**
	 * @return the addColumns
	 */
	public final boolean canAddColumns()
	{
		return addColumns;
	}

	/**
	 * @return the addRows
	 */
	public final boolean canAddRows()
	{
		return addRows;
	}
}
