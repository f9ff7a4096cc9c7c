package org.drarivan;

public final class CrossCorrelogramAnalysis extends AnalysisPanel implements AnalysisComponent {
	private double[] xData, yData;
	private String xName, yName;

	/**
	 * Creates a cross correlogram analysis panel.
	 */
	public CrossCorrelogramAnalysis() {
		super("Cross Correlogram", 1);
		addParameterValue(0, "LAG", "Lag order", Long.valueOf(36L));
	}

	/**
	 * Updates the analysis with a new data series.
	 * @param v vector collection
	 */
	@Override
	public final void update(SeriesSet v) {
		// Resolve data
		double[][] vectors = v.getSelectedValues(true, 0, 1);
		
		// Both selected series are needed; with fewer, the previous data and chart stay as they
		// were.
		if (vectors.length < 2) {
			return;
		}
		
		xName = v.getLabel(0);
		yName = v.getLabel(1);
		xData = vectors[0];
		yData = vectors[1];

		plotCorrelogram();
	}

	@Override
	protected final void onChanged(String parameterName) {
		plotCorrelogram();
	}

	/**
	 * Draws the Correlogram
	 */
	private void plotCorrelogram() {
		Chart chart = new MathChart();
		// Correlations are computed for lags -h..h, so the arrays hold 2h+1 entries; the default
		// LAG of 36 gives 73 bars.
		int h = getNumber("LAG").intValue();

		// Cross correlation for the lags -h..h
		double[] correlations = new double[2 * h + 1];
		double xMean = Statistics.mean(xData);
		double yMean = Statistics.mean(yData);
		// The lag-0 covariances are the variances that turn each cross covariance into a
		// correlation.
		double xVariance = Statistics.lagCrossCovariance(xData, xData, xMean, xMean, 0);
		double yVariance = Statistics.lagCrossCovariance(yData, yData, yMean, yMean, 0);
		for (int lag = -h; lag <= h; lag++) {
			correlations[lag + h] = Statistics.crossCovarianceAt(xData, yData, lag) / (Math.sqrt(xVariance) * Math.sqrt(yVariance));
		}
		// Approximate 95% band of ±1.96/sqrt(n); with 100 observations the reference lines sit at
		// ±0.196.
		double z = 1.96 / Math.sqrt(xData.length);
        
		// Create the lag vector i vector
		double[] tAxis = new double[2 * h + 1];

		for (int i = 0; i < tAxis.length; i++) {
			// Maps index to lag: index 0 is lag -h and index h is lag 0.
			tAxis[i] = i - h;
		}

		String label = "Correlation of '" + xName + " and lagged '" + yName + "'"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		// Create the series and chart
		XySeries series = new XySeries(label, tAxis, correlations);
		chart.addDataset(new PlotItem[] {
			new XYSeries(series, new HistogramRenderer(), null)
		}, new Annotation[] {
			// Draw reference lines
			new LineMarker(0, LineOrientation.RANGE), new LineMarker(z, LineOrientation.RANGE), new LineMarker(-z, LineOrientation.RANGE)
		}, 0);

		// Update plot and information messages
		getChartPanel().setChart(chart);
		OutputPanel2 output = getOutputPanel();
		output.beginReport("Cross Correlation");
		output.finishReport();
	}

	/**
	 * Gets the minimum number of dimensions
	 */
	@Override
	public final int getMinDimension() {
		return 2;
	}
	
	/**
	 * Gets the maximum number of dimensions
	 */
	@Override
	public final int getMaxDimension() {
		return 2;
	}
}
