/*
 * Menu action that writes the panel's matrix to a chosen .csv file as semicolon-separated text: a
 * header line with the corner name and column names, then one line per row with its name and
 * values. This is the layout OpenMatrixAction reads back, and any error is reported in an error
 * dialog.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import javax.swing.ImageIcon;

public final class SaveMatrixAction extends MenuAction
{
	public SaveMatrixAction(MatrixTable panel)
	{
		this.matrixPanel = panel;
		configure ("Save Matrix", "Save Matrix", icon);
	}
	
	private ImageIcon icon = IconLoader.loadIcon("table", "save", "png");
	private MatrixTable matrixPanel;
	
	public final void actionPerformed(ActionEvent e)
	{
		try
		{
			MatrixTableModel model = matrixPanel.getModel();		
			
			FileChooser chooser = new FileChooser(new String[] {"csv"});
			File file = chooser.showDialog(FileChooserMode.Save);
			if (file == null) return;
			
			FileOutputStream stream = new FileOutputStream(file);
			// Auto-flush sends each println through to the file as it is written.
			PrintWriter writer = new PrintWriter(stream, true);
			
			// Write column header names.
			StringBuffer buffer = new StringBuffer();
			
			for (int j=0; j<model.getColumnCount(); j++)
			{
				buffer.append(model.getColumnName(j));
				// A separator follows every cell but the last; e.g. a 2-column view gives "a;b".
				buffer.append((j != model.getColumnCount() - 1) ? ";" : "");
			}
			writer.println(buffer.toString());
			
			// Write data.
			for (int i=0; i<model.getRowCount(); i++)
			{
				buffer = new StringBuffer();
				
				for (int j=0; j<model.getColumnCount(); j++)
				{
					// Values are written in their plain text form rather than the renderer's
					// grouped format, so Double.parseDouble can read them back.
					buffer.append( model.getValueAt(i, j) );
					buffer.append((j != model.getColumnCount() - 1) ? ";" : "");
				}
				writer.println(buffer.toString());
			}
			writer.close();
		}
		catch(Exception err)
		{
			ErrorDialog.showError(err, "Unable to save matrix");
		}		
	}
}
