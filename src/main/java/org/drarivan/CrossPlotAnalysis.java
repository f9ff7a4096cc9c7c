package org.drarivan;

import java.awt.Color;

/**
 * Scatter plot of two series with optional OLS and Nadaraya-Watson regression curves, after
 * pairing x with y shifted by the chosen lag.
 */
public final class CrossPlotAnalysis extends AnalysisPanel implements AnalysisComponent {
	private double[] xData, yData;
	private String xName, yName;

	/**
	 * Creates a cross-plot analysis panel.
	 */
	public CrossPlotAnalysis() {
		super("Cross-Plot", 2); //$NON-NLS-1$
		// Empty arrays let plotRegression show an empty chart if a parameter changes before update
		// has supplied data.
		xData = new double[0];
		yData = new double[0];

		addParameterValue(0, "OLSR", "OLS Regression", Boolean.valueOf(true));
		addParameterValue(0, "NWKR", "Nadaraya-Watson Regression", Boolean.valueOf(false));
		addParameterValue(0, "LAG", "Lag", Long.valueOf(0L));
		
		addParameterValue(1, "BWID", "N.-W. Regression Bandwidth", Double.valueOf(0.0));
		addParameterValue(1, "KERN", "N.-W. Regression Kernel", null);
		addParameterValue(1, "-", "", null);
	}

	/**
	 * Updates the analysis with a new data series.
	 * @param v vector collection
	 */
	@Override
	public final void update(SeriesSet v) {
		// Resolve data
		double[][] vectors = v.getSelectedValues(true, 0, 1);
		
		if (vectors.length < 2) {
			return;
		}
		
		xName = v.getLabel(0);
		yName = v.getLabel(1);
		xData = vectors[0];
		yData = vectors[1];
		
		// Kernel choices for the Nadaraya-Watson regression
		Distribution[] distributions = ChartLayout.createKernels();
		// The kernel options are rebuilt on every update, so the first kernel is selected again
		// each time.
		getParameter("KERN").setOptions(distributions);
		getParameter("KERN").setValue(distributions[0], false);
	
		plotRegression();
	}

	@Override
	protected final void onChanged(String parameterName) {
		plotRegression();
	}

	/**
	 * Draws the Regression
	 */
	private void plotRegression() {
		int h = getNumber("LAG").intValue();

		// With no y data, or a lag that leaves no aligned pairs, an empty chart replaces the old
		// one.
		if ((yData.length <= 0) || (xData.length <= Math.abs(h))) {
			getChartPanel().setChart(new MathChart());
			return;
		}
		
		// Obtain the cross correlation leads/lags
		double[] xVector = xData;
		double[] yVector = yData;
		
		if (Math.abs(h) >= xVector.length) {
			throw new IllegalArgumentException("Lag is too large"); //$NON-NLS-1$
		}
		if (xVector.length != yVector.length) {
			throw new IllegalArgumentException("Input array dimensions disagree"); //$NON-NLS-1$
		}
		
		// Shortening the series to aligned periods only		
		int n = xVector.length - Math.abs(h);
		
		// Bounds
		int xLow = Math.max(0, -h);
		// Pairs x[i] with y[i+h]. For length 10 and h=2, i runs 0..7; for h=-2, i runs 2..9; both
		// give n=8.
		int xEnd = Math.min(xVector.length, yVector.length - h);
		double[] tempXData = new double[n];
		double[] tempYData = new double[n];
		
		for (int i = xLow; i < xEnd; i++) {
			tempXData[i - xLow] = xVector[i];
			tempYData[i - xLow] = yVector[i + h];
		}

		// Use the lagged observations
		double[][] values = new double[][] { tempXData, tempYData };

		// From here xData and yData are the aligned, shortened pairs, while this.xData and
		// this.yData still hold the full series used by the statistics table.
		double[] xData = values[0];
		double[] yData = values[1];
		boolean nwkr = getBoolean("NWKR"); //$NON-NLS-1$
		boolean olsr = getBoolean("OLSR"); //$NON-NLS-1$
		Distribution kernel = (Distribution)getParameterValue("KERN"); //$NON-NLS-1$

		// Compute Regressions
		LinearRegression lr = new LinearRegression(xData, yData);
		WeightedKernelDensity wkd = new WeightedKernelDensity(kernel, xData, yData);

		// Update bandwidth parameter
		double bw = getNumber("BWID").doubleValue(); //$NON-NLS-1$
		// A bandwidth of 0 means automatic: the estimator's own bandwidth is used and written back
		// to the parameter, so later redraws keep that value.
		if (bw == 0) {
			getParameter("BWID").setValue(Double.valueOf(bw = wkd.getBandwidth()), false);
		}
		wkd.setBandwidth(bw);

		// Series for real data
		XySeries realSeries = new XySeries("X=" + xName + "  Y=" + yName, xData, yData); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Series for OLS Regression
		String str = "OLS Regression";  
		XySeries regressionSeries = new XySeries(str);

		// Series for Nadaraya-Watson
		str = "Nadaraya-Watson Regression (" + kernel.getLabel() + " Kernel)";  //$NON-NLS-1$ //$NON-NLS-2$
		XySeries nadarayaWatsonSeries = new XySeries(str);

		// Obtain the minimum and maximum x values
		double xMin = Statistics.min(xData);
		double xMax = Statistics.max(xData);
		double xRange = xMax - xMin;

		// Compute levels across horizontal axis
		double incr = xRange / 1000.0;

		for (int i = 0; i <= 1000; i++) {
			double xValue = xMin + i * incr;
			double y = 0;
			// Both curve series are always added to the chart; an unchecked option only leaves its
			// series empty.
			if (olsr) {
				y = lr.getFit().evaluate(xValue);
				regressionSeries.add(xValue, y);
			}
			if (nwkr) {
				y = wkd.evaluate(xValue);
				nadarayaWatsonSeries.add(xValue, y);
			}
		}

		Annotation[] markers = new Annotation[] {
			new LineMarker(0, LineOrientation.RANGE), new LineMarker(0, LineOrientation.DOMAIN)
		};
		
		// Plot the data and regression functions
		Chart chart = new MathChart();
		chart.addDataset(new PlotItem[] {
			new XYSeries(realSeries, new DotRenderer(), null), new XYSeries(regressionSeries, new LineRenderer(), Color.RED),
			new XYSeries(nadarayaWatsonSeries, new LineRenderer(), Color.BLUE)
		}, markers, 0);

		getChartPanel().setChart(chart);
		OutputPanel2 outputPanel = getOutputPanel();
		outputPanel.beginReport("Cross-Plot"); //$NON-NLS-1$

		Object[][] stats = new Object[4][];
		stats[0] = new Object[] {
			"Statistic", "Value"
		}; //$NON-NLS-1$ //$NON-NLS-2$
		stats[1] = new Object[] {
			"Observations", xData.length
		}; //$NON-NLS-1$
		// The covariance and correlation rows use the full series at lag h, not the aligned pairs
		// that were plotted and counted as observations.
		stats[2] = new Object[] {
			"Cross Covariance (lag=" + h + ")", Statistics.crossCovarianceAt(this.xData, this.yData, h) //$NON-NLS-1$ //$NON-NLS-2$
		};

		// Cross correlation of the full series at the selected lag
		double xMean = Statistics.mean(this.xData);
		double yMean = Statistics.mean(this.yData);
		double crossCorrelation = Statistics.lagCrossCovariance(this.xData, this.yData, xMean, yMean, h)
				/ (Math.sqrt(Statistics.lagCrossCovariance(this.xData, this.xData, xMean, xMean, 0))
				* Math.sqrt(Statistics.lagCrossCovariance(this.yData, this.yData, yMean, yMean, 0)));
		stats[3] = new Object[] {
			"Cross Correlation (lag=" + h + ")", crossCorrelation //$NON-NLS-1$ //$NON-NLS-2$
		};
		outputPanel.addTable(stats);

		double[] parameters = new double[] { lr.getFit().intercept, lr.getFit().slope };
		// One row for the formula, one per coefficient and one for R-squared, which makes four
		// rows for intercept and slope.
		Object[][] parameterData = new Object[parameters.length + 2][2];
		String fStr = " <i>f(x) = "; //$NON-NLS-1$

		for (int i = 0; i < parameters.length; i++) {
			// Builds f(x) = a0 + a1x^1 with HTML subscripts and superscripts.
			String var = i == 0 ? "a<sub>0</sub>" : " + a<sub>" + i + "</sub>x<sup>" + i + "</sup>"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			fStr += var;
			parameterData[i + 1] = new Object[] { "&nbsp;&nbsp; <i>a<sub>" + i + "</sub></i>", parameters[i] }; //$NON-NLS-1$ //$NON-NLS-2$
		}

		parameterData[0] = new Object[] { "OLS Regression", fStr + "</i>" }; //$NON-NLS-1$ //$NON-NLS-2$
		parameterData[parameterData.length - 1] = new Object[] { "R-Squared", Statistics.rSquared(xData, yData) }; //$NON-NLS-1$
		outputPanel.addTable(parameterData);

		outputPanel.finishReport();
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
