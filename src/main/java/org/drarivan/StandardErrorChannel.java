/*
 * Draws a fitted regression line with parallel lines offset by twice Units times the y standard
 * deviation divided by the square root of the point count.
 */
package org.drarivan;

/** Indicator representing standard error channel */
public class StandardErrorChannel extends LinearRegressionIndicator {
	
	public StandardErrorChannel() {
		super.setAttribute("Units", new AttributeValue(
			ValueTypeRegistry.doubleType, "Units", 1.0));
	}

	@Override
	protected final void recompute(XYDataset series) {
		if (series == null) return;

		int idx1 = TableNotifier.nearestIndex(series, getPoint(0).getX());
		int idx2 = TableNotifier.nearestIndex(series, getPoint(1).getX());
		if (idx1 == -1 || idx2 == -1) 
			return;

		SeriesArrays arr = new SeriesArrays(series, idx1, idx2);
		DensityEstimator estimator = new LinearRegression(
			arr.getXValues(), arr.getYValues()).getFit();
	
		double startXValue = series.getX(idx1);
		double startYValue = estimator.evaluate(startXValue);
		double endXValue = series.getX(idx2);
		double endYValue = estimator.evaluate(endXValue);
		
		double units = (Double) this.getAttribute("Units", 1.0);
		// Example: standard deviation 4, Units 1 and 16 points give 2 * 4 / 4 = 2.
		double diff = 2 * units	* Math.sqrt(Statistics.variance(arr.getYValues()))
			/ Math.sqrt(Math.abs(idx2 - idx1) + 1);
		
		LineShape line = this.getLine(0);
		line.buildOutline(null, startXValue, startYValue, endXValue, endYValue);		
		line = this.getLine(1);
		line.buildOutline(null, startXValue, startYValue+diff, 
				endXValue, endYValue+diff);
		line = this.getLine(2);
		line.buildOutline(null, startXValue, startYValue-diff, 
			endXValue, endYValue-diff);  

		getPoint(0).setLocation(startXValue, startYValue);
		getPoint(1).setLocation(endXValue, endYValue);
	}

	@Override
	public final String getLabel() {
		return "Standard Error Channel";
	}

	@Override
	public final String getName() {
		return "StandardErrorChannel";
	}
}
