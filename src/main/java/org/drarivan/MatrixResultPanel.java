/*
 * Parameter panel that shows a named matrix in a bevelled MatrixTable at its center. The two flags
 * decide whether the table's add and remove actions for columns and rows are enabled. setMatrix
 * replaces the contents without asking the model's validator.
 */
package org.drarivan;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;

public class MatrixResultPanel extends ParameterPanel implements TabContent
{
	public MatrixResultPanel(String name, int dimension, boolean canAddColumns, boolean canAddRows)
	{
		super(name, dimension);
		this.matrixPanel = new MatrixTable(canAddColumns, canAddRows);
		this.matrixPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		this.add (this.matrixPanel, BorderLayout.CENTER);
	}	
	
	private MatrixTable matrixPanel;
	
	public final void setMatrix(String[] headers, String[] rowNames, double[][] data)
	{
		this.matrixPanel.getModel().setMatrix(false, headers, rowNames, new StatisticsTableModel(data));
	}
	
	public final ChartPanel2 getChartPanel()
	{
		return null;
	}
	
	public final MatrixTable getMatrixPanel()
	{
		return this.matrixPanel;
	}
}
