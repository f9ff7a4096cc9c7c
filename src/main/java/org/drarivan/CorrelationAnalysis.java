/*
 * Result window with six tabs: the correlation matrix and five tables for covariances, standard
 * errors, t-statistics, p-values and observation counts. One listener copies the matrix's arrays
 * into the five tables; it is registered on the matrix for parameter changes and also called
 * directly after updateAll.
 */
package org.drarivan;

/**
 * Displays correlation statistics.
 */
public final class CorrelationAnalysis extends ResultFrame
{
	public CorrelationAnalysis()
	{
		super ("Correlation Analysis");

		this.correlationMatrix = new CorrelationMatrix();
		this.covarianceTable = new MatrixResultPanel("Covariance Matrix", 0, false, false);
		this.standardErrorTable = new MatrixResultPanel("Standard Error", 0, false, false);
		this.tStatisticTable = new MatrixResultPanel("t-Statistic", 0, false, false);
		this.pValueTable = new MatrixResultPanel("p-Value", 0, false, false);
		this.observationTable = new MatrixResultPanel("Observations", 0, false, false);
		
		this.addTabs(correlationMatrix);
		this.addTabs(covarianceTable);
		this.addTabs(standardErrorTable);
		this.addTabs(tStatisticTable);
		this.addTabs(pValueTable);
		this.addTabs(observationTable);
		
		correlationMatrix.addListener(listener);
	}
	
	CorrelationMatrix correlationMatrix;
	MatrixResultPanel covarianceTable;
	MatrixResultPanel standardErrorTable;
	MatrixResultPanel tStatisticTable;
	MatrixResultPanel pValueTable;
	MatrixResultPanel observationTable;
	private ParameterChangeListener2 listener = new CorrelationUpdateListener(this);
	
	public final void updateAll(SeriesSet series)
	{		
		this.correlationMatrix.computeWithSignificance(series, true);
		// The listener ignores its event argument, so null is passed; calling it here refreshes
		// the five tables right after the new computation.
		listener.onChanged(null);
	}
}
