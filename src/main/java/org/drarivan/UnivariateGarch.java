package org.drarivan;

import java.util.ArrayList;

public final class UnivariateGarch extends AnalysisGroup {
	private Garch garchAnalysis;
	private Correlogram acfData, acfSquaredData;
	private ResidualAnalysis residualAnalysis;

	/**
	 * Creates an analysis panel for GARCH analysis.
	 */
	public UnivariateGarch() {
		super("Univariate GARCH"); 
		
		garchAnalysis = new Garch();
		acfData = new Correlogram("ACF of Data");
		acfSquaredData = new Correlogram("ACF of Squared Data");
		residualAnalysis = garchAnalysis.getResidualAnalysis();

		addTabs(new SeriesAnalysis[]{
			garchAnalysis
		});

		// The residual group's tabs are shown here under one title. This class's analyze does not
		// call them itself.
		for (SeriesAnalysis analysis : (ArrayList<SeriesAnalysis>) residualAnalysis.getTabs()) {
			this.addTab("Residual Analysis", analysis);
		}
		
		addTabs(new SeriesAnalysis[]{
				acfData
		});
		
		addTabs(new SeriesAnalysis[]{
				acfSquaredData
		});
		
	}

	/**
	 * Performs analysis on a data series.
	 * @param series Name of the series
	 * @param data Data series
	 */
	@Override
	public final void analyze(String series, double[] data) {
		
		// Squared data for the ACF of squared data
		double[] squareData = DesktopTabs.elementPow(data, 2.0);
		
		// Update analyses
		garchAnalysis.analyze(series, data);
		acfData.analyze(series, data);
		// The squared-data ACF receives each value squared, so 3 becomes 9 and -2 becomes 4.
		acfSquaredData.analyze(series, squareData);
		setTitle(series + " - Univariate GARCH");
	}
}
