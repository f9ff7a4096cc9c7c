/*
 * Default edit policy for MatrixTableModel that allows every edit. A subclass installed with
 * setValidator can veto cell edits, value or row-name changes, row inserts and removals, or
 * replacement of the whole matrix.
 */
package org.drarivan;

public class MatrixEditValidator
{
	public boolean canEditCell(MatrixTableModel matrix, int i, int j)
	{
		return true;
	}
	
	public boolean canSetValue(MatrixTableModel matrix, int i, int j, double value)
	{
		return true;
	}
	
	public boolean canSetRowName(MatrixTableModel matrix, int i, String value)
	{
		return true;
	}

	public boolean canInsertRow(MatrixTableModel model, int index)
	{
		return true;
	}

	public boolean canSetMatrix(MatrixTableModel model, String[] columnNames, String[] rowNames, double[][] data)
	{
		return true;
	}

	public boolean canRemoveRow(MatrixTableModel model, int index)
	{
		return true;
	}
}
