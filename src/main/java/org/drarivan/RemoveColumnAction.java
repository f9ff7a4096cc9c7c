/*
 * Menu action that removes the selected data column from the panel's model and does nothing when
 * no column is selected. It is enabled by the column-add flag.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JTable;

public final class RemoveColumnAction extends MenuAction
{
	public RemoveColumnAction(MatrixTable panel)
	{
		this.matrixPanel = panel;
		configure ("Remove Column", "Remove Column", icon);
	}
	
	private ImageIcon icon = IconLoader.loadIcon("table", "delcol", "png");
	private MatrixTable matrixPanel;
	
	public final void actionPerformed(ActionEvent e)
	{
		JTable table = this.matrixPanel.getTable();
		MatrixTableModel model = matrixPanel.getModel();				
		int columnIndex = table.getSelectedColumn();
		if (columnIndex < 0) return;
		
		// The view index is shifted down by one for the row-name column; selecting the name column
		// gives -1, which removeColumn ignores.
		model.removeColumn(true, columnIndex - 1);
	}
	
	public final boolean isEnabled()
	{
		return matrixPanel.canAddColumns();
	}
}
