/*
 * Menu action that removes the selected row and does nothing without a selection. Row indexes need
 * no offset, removeRow keeps the last remaining row, and the action is enabled by the row-add
 * flag.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JTable;

public final class RemoveRowAction extends MenuAction
{
	public RemoveRowAction(MatrixTable panel)
	{
		this.matrixPanel = panel;
		configure("Remove Row", "Remove Row", icon);
	}
	
	private ImageIcon icon = IconLoader.loadIcon("table", "delrow", "png");
	private MatrixTable matrixPanel;
	
	public final void actionPerformed(ActionEvent e)
	{
		JTable table = this.matrixPanel.getTable();
		MatrixTableModel model = matrixPanel.getModel();				
		int rowIndex = table.getSelectedRow();
		if (rowIndex < 0) return;
		
		model.removeRow(true, rowIndex);
	}
	
	public final boolean isEnabled()
	{
		return matrixPanel.canAddRows();
	}
}
