/*
 * Menu action that lets the user pick a .csv or .txt file, parses it as semicolon-separated values
 * and loads it into the panel's MatrixTableModel. The first row gives the column names after a
 * corner cell, the first column gives the row names, and the remaining cells are parsed as
 * doubles. Any exception, such as a malformed number or ragged rows, is shown in an error dialog
 * before the model is touched.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.ImageIcon;

public final class OpenMatrixAction extends MenuAction
{
	public OpenMatrixAction(MatrixTable panel)
	{
		this.matrixPanel = panel;
		configure ("Open Matrix", "Open Matrix", icon);
	}
	
	private ImageIcon icon = IconLoader.loadIcon("table", "open", "png");
	private MatrixTable matrixPanel;
	
	public final void actionPerformed(ActionEvent e)
	{
		try
		{
			MatrixTableModel model = matrixPanel.getModel();		
			
			FileChooser chooser = new FileChooser(new String[] {"csv", "txt"});
			File file = chooser.showDialog(FileChooserMode.Open);
			if (file == null) return;
			
			FileInputStream stream = new FileInputStream(file);
	    	CsvFormat dialect = new CsvFormat(';');
	    	CsvReader reader = new CsvReader(dialect, stream);
	    			
	    	CsvParser parser;
	    	// try-with-resources on the existing stream variable closes the file once all rows are
	    	// read, before parsing starts.
	    	try (stream) { parser = new CsvParser(reader.readAll()); }
	    	Object[][] items = parser.parse();
	    			
	    	int rows = items.length;
	    	// With no rows, reading items[0] throws before the dimension checks; the catch block
	    	// reports that like any other error.
	    	int columns = items[0].length;
	    	
	    	if (rows <= 0) throw new IOException("Invalid matrix dimension");
	    	if (columns < 2) throw new IOException("Invalid matrix dimension");
	    	
	    	// Make sure arrays not ragged.
	    	for(int i=0; i < rows; i++)
	    	{
	    		// Each row is compared with the one before it, so every row must match the first
	    		// row's length.
	    		if ((i != 0) && (items[i].length != items[i - 1].length))
	    		{
	    			throw new IOException("Matrix file structure is invalid.");
	    		}
	    	}
	    	
	    	// The header row and name column are left out of the data; e.g. a 3 x 4 file yields 2
	    	// row names, 3 column names and a 2 x 3 matrix.
	    	String[] rowNames = new String[rows - 1];
	    	String[] columnNames = new String[columns - 1];
	    	double[][] values = new double[rows - 1][columns - 1];
	    	
	    	for(int i=0; i < rows; i++)
	    	{
	    		for(int j=0; j < columns; j++)
	    		{
	    			if ((i == 0) && (j > 0)) columnNames[j - 1] = (String) items[i][j];
	    			if ((i > 0) &&  (j == 0)) rowNames[i - 1] = (String) items[i][j];
	    			if ((i > 0) &&  (j > 0)) values[i - 1][j - 1] = Double.parseDouble((String) items[i][j]);
	    		}
	    	}
	    	// check is true, so the model's validator may refuse the loaded matrix.
	    	model.setMatrix(true, columnNames, rowNames, values);	
			
		}
		catch(Exception err)
		{
			ErrorDialog.showError(err, "Unable to load matrix");
		}		
	}
}
