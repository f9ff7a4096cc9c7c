/*
 * Fits a hyperbolic regression to the selected data range and records its fit statistics with 2
 * degrees of freedom.
 */
package org.drarivan;

/** Indicator representing hyperbolic regression line */
public class HyperbolicRegressionIndicator extends RegressionIndicator {

	public HyperbolicRegressionIndicator() {
		super("HyperbolicRegression", "Hyperbolic Regression");
	}
	 
	@Override
	protected final DensityEstimator createFit(XYDataset series, int startIndex, int endIndex) {
		SeriesArrays arrays = new SeriesArrays(series, startIndex, endIndex);
		DensityEstimator estimator = new InverseRegression(
			arrays.getXValues(), arrays.getYValues()).getFit();
		super.computeStats(arrays.getXValues(), arrays.getYValues(), estimator, 2);
		return estimator;
	}
}
