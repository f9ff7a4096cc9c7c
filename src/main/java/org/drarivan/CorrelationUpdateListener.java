/*
 * Listener that pushes the current statistic arrays from a CorrelationAnalysis's correlation
 * matrix into its five result tables, using the matrix's series names as both row and column
 * headers. It reads the analysis's package-visible fields and ignores its event, so callers may
 * pass null.
 */
package org.drarivan;

/**
 * Updates correlation data as data changes occur.
 */
final class CorrelationUpdateListener implements ParameterChangeListener2
{
	private CorrelationAnalysis analysis;
	
	CorrelationUpdateListener(CorrelationAnalysis analysis)
	{
		this.analysis = analysis;
	}
		
	public final void onChanged(ParameterChangeEvent ev)
	{
		String[] names = this.analysis.correlationMatrix.getNames();
		
		this.analysis.covarianceTable.setMatrix(names, names, analysis.correlationMatrix.getCovariances());
		this.analysis.standardErrorTable.setMatrix(names, names, analysis.correlationMatrix.getStandardErrors());
		this.analysis.tStatisticTable.setMatrix(names, names, analysis.correlationMatrix.getTStatistics());
		this.analysis.pValueTable.setMatrix(names, names, analysis.correlationMatrix.getPValues());
		this.analysis.observationTable.setMatrix(names, names, analysis.correlationMatrix.getObservations());
	}
}
