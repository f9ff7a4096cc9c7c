/*
 * Menu action that inserts a zero-filled row after the selected row, or at the end when nothing is
 * selected. Its enabled state follows the panel's row-add flag.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JTable;

public final class AddRowAction2 extends MenuAction
{
	public AddRowAction2(MatrixTable panel)
	{
		this.matrixPanel = panel;
		configure ("Add Row", "Add Row", icon);
	}
	
	private ImageIcon icon = IconLoader.loadIcon("table", "addrow", "png");
	private MatrixTable matrixPanel;
	
	public final void actionPerformed(ActionEvent e)
	{
		JTable table = this.matrixPanel.getTable();
		MatrixTableModel model = matrixPanel.getModel();		
		StatisticsTableModel matrix = model.getMatrix();
		
		int rowIndex = table.getSelectedRow();
		if (rowIndex < 0) rowIndex = matrix.numRows();
		
		double[] row = new double[ matrix.numColumns() ];
		Arrays.fill(row, 0);		
		// The name is the selected index as text while the position is one past it; e.g. selecting
		// row 2 inserts at 3 named "2". With no selection the index exceeds the row count, and
		// insertRow clamps it to append.
		model.insertRow(true, rowIndex + 1, (rowIndex) + "", row);
	}
	
	public final boolean isEnabled()
	{
		return matrixPanel.canAddRows();
	}
}
