/*
 * Fits an exponential curve to the selected data range and records its fit statistics.
 */
package org.drarivan;

/** Indicator representing exponential regression line */
public class ExponentialRegressionIndicator extends RegressionIndicator {

	public ExponentialRegressionIndicator() {
		super("ExponentialRegression", "Exponential Regression");
	}

	@Override
	protected final DensityEstimator createFit(XYDataset series, int startIndex, int endIndex) {
		SeriesArrays arrays = new SeriesArrays(series, startIndex, endIndex);
		DensityEstimator estimator = new ExponentialFit(
			arrays.getXValues(), arrays.getYValues()).getEstimate();
		// Passes 2 degrees of freedom to the adjusted R-squared in the stats text.
		super.computeStats(arrays.getXValues(), arrays.getYValues(), estimator, 2);
		return estimator;
	}
}
