package org.drarivan;

import java.awt.event.ActionEvent;

/**
 * Optimizes portfolio weights and loads data into dependent
 * financial analysis views.
 */
final class OptimizeAction extends MenuAction
{
	public OptimizeAction(ParametersPanel2 form)
	{
		this.form = form;
		configure ("Optimize", "Optimize", null);
	}
	
	private ParametersPanel2 form;
	/**
	 * After a run PTR and PTV both hold computed values, so the next run must be able to tell them
	 * apart from entered targets.
	 */
	private Object lastReturn, lastRisk; // the PTR/PTV values written by the last run
	
	public final void actionPerformed(ActionEvent e)
	{
		try
		{
			Object ptr = form.getParameterValue("PTR");
			Object ptv = form.getParameterValue("PTV");
			// a value written by the last run (and not entered as its target) is not a target
			if ((ptr != null) && ptr.equals(lastReturn)) ptr = null;
			if ((ptv != null) && ptv.equals(lastRisk)) ptv = null;
			
			// Only one target may be set; both fields are cleared so the next attempt starts
			// clean.
			if ( (ptr != null) && (ptv != null) )
			{
				ErrorDialog.showMessage("Please enter the portfolio target return or the portfolio target risk.");
				form.getParameter("PTR").setValue((Object) null);
				form.getParameter("PTV").setValue((Object) null);
				form.refreshTables();
				return;				
			}
			
			MatrixTableModel model = form.getMatrixPanel().getModel();		
			StatisticsTableModel matrix = model.getMatrix();
			int n = matrix.numRows();
			String[] names = model.getRowNames();
			// Columns n and n + 1 follow the n by n covariance block; column n + 2 receives the
			// weights.
			double[] m = matrix.getColumn(n);
			double[] r = matrix.getColumn(n + 1);
			double[][] covar = matrix.getSubMatrix(0, n - 1, 0, n - 1).toArray();
			
			// Read parameters.
			boolean shortsales = form.getBoolean("SSA");
			double rate = form.getNumber("INR").doubleValue();
			double confidence = form.getNumber("VAR").doubleValue();
			PortfolioOptimizer portfolio = new PortfolioOptimizer(covar, r, m, shortsales);
			
			// Execute optimization.
			double tangency = portfolio.solveForRate(rate);
			double[] x;
			
			// Calculate values.
			x = portfolio.getWeights(tangency);
			
			// If portfolio target return provided, compute.
			if (ptr != null) x = portfolio.getWeights(portfolio.solveForReturn( ((Number) ptr).doubleValue() ));
			
			// If portfolio target risk provided, compute.
			if (ptv != null) x = portfolio.getWeights(portfolio.solveForRisk( ((Number) ptv).doubleValue() ));
			
			// Verify portfolio weights not infinite or NaN.
			for (int i=0; i<x.length; i++)
				if (Double.isNaN(x[i]) || Double.isInfinite(x[i]))
			{
				ErrorDialog.showMessage(names[i] + " weight is infinite or NaN.");
				return;
			}
			
			// Load results into output views.
			matrix.setColumn(n + 2, x);
			// The computed return and risk are remembered so the next run does not treat them as
			// targets.
			form.getParameter("PTR").setValue( lastReturn = Double.valueOf(portfolio.getReturn(x)) );
			form.getParameter("PTV").setValue( lastRisk = Double.valueOf(portfolio.getVolatility(x)) );
			// A field the user entered as a target keeps counting as a target on later runs.
			if (ptr != null) lastReturn = null;
			if (ptv != null) lastRisk = null;
			form.refreshTables();
			model.fireTableDataChanged();
			
			// All four views are redrawn from the same optimizer and weights.
			form.parent.getFrontierPanel().plot(portfolio, rate, names, m, r);
			form.parent.getSummaryPanel().writeSummary(names, portfolio, x, rate, confidence);
			form.parent.getIcdfPanel().plotIcdf(portfolio, x);
			form.parent.getRiskPanel().plotFrontier(portfolio, names, m, r, confidence);
			
		}
		catch(Exception err)
		{
			ErrorDialog.showError(err, "Unable to load dataset");
		}
	}
}
