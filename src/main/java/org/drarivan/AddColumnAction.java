/*
 * Menu action that inserts a zero-filled column into a MatrixTable's model, placed by the current
 * column selection or appended at the end when nothing is selected. Its enabled state follows the
 * panel's column-add flag.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JTable;

public final class AddColumnAction extends MenuAction
{
	public AddColumnAction(MatrixTable panel)
	{
		this.matrixPanel = panel;
		configure ("Add Column", "Add Column", icon);
	}
	
	private ImageIcon icon = IconLoader.loadIcon("table", "addcol", "png");
	private MatrixTable matrixPanel;
	
	public final void actionPerformed(ActionEvent e)
	{
		JTable table = this.matrixPanel.getTable();
		MatrixTableModel model = matrixPanel.getModel();		
		StatisticsTableModel matrix = model.getMatrix();
		
		int columnIndex = table.getSelectedColumn();
		// The selected index is a view column, one above its data column because view column 0
		// holds row names, so inserting at it puts the new column just after the selection; e.g.
		// view column 1 (data 0) inserts at data index 1.
		if (columnIndex < 0) columnIndex = matrix.numColumns();
		
		double[] column = new double[ matrix.numRows() ];
		Arrays.fill(column, 0);		
		// The header of the new column is the insertion index as text, and insertColumn clamps the
		// index to the current column range.
		model.insertColumn(true, columnIndex, (columnIndex) + "", column);		
	}
	
	public final boolean isEnabled()
	{
		return matrixPanel.canAddColumns();
	}
}
