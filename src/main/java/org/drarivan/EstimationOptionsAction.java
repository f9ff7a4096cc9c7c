/*
 * Menu action that opens a dialog for the convergence tolerance and maximum iteration count, and
 * stores the edited values in one ConvergenceCriteria object kept for the action's life.
 * getOptions returns that same object, so code holding it sees later edits.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public final class EstimationOptionsAction extends MenuAction
{	
	/**
	 * Configures options.
	 */
	public EstimationOptionsAction()
	{
		configure ("Estimation Options", "Estimation Options", icon);
	}
	// <editor-fold defaultstate="collapsed" desc=" Fields ">    
	private ConvergenceCriteria options = new ConvergenceCriteria();

	private ImageIcon icon = IconLoader.loadIcon("charting.window", "options", "png");
	// </editor-fold> 	
	
	public final void actionPerformed(ActionEvent e)
	{
		AttributeValue tolerance = new AttributeValue(ValueTypeRegistry.doubleType, "Convergence Tolerance", this.options.getTolerance());
		AttributeValue maxIterations = new AttributeValue(ValueTypeRegistry.longType, "Maximum Iterations", this.options.getMaxIterations());
		boolean ok = Dialogs.showDialog(true, "Estimation Options", tolerance, maxIterations);
		// Cancelling leaves the stored criteria unchanged.
		if (! ok) return;
		// The casts assume the dialog returns a Double and a Long, matching the doubleType and
		// longType the values were built with.
		this.options.setTolerance ( ((Double) tolerance.getValue()).doubleValue () );
		this.options.setMaxIterations ( ((Long) maxIterations.getValue()).longValue () );
	}
	
	public final ConvergenceCriteria getOptions()
	{
		return this.options;
	}
}
