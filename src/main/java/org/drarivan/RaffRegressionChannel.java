/*
 * Draws a fitted regression line with parallel lines above and below it. Their distance is the
 * largest deviation of the data from the fit over the range, times a Units factor.
 */
package org.drarivan;

/** Indicator representing Raff Regression Channel */
public class RaffRegressionChannel extends LinearRegressionIndicator {

	
	/**
	 * Units scales the channel width; the default 1.0 uses the raw maximum deviation.
	 */
	public RaffRegressionChannel() {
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
		// The indices are ordered so the scan runs low to high whichever anchor is on the left.
		int maxIdx = idx2;
		int minIdx = idx1;
		if (minIdx > maxIdx) {
			int tmp = maxIdx;
			maxIdx = minIdx;
			minIdx = tmp;
		}

		double maxDiff = 0;
		for (int i = minIdx; i <= maxIdx; i++) {
			double val = 0;
			// For OHLC data both high and low are measured. Example: fitted 10, high 13, low 8
			// gives 3. Other series use their y value.
			if (series instanceof OhlcDataset) {
				OhlcDataset s = (OhlcDataset) series;
				val = Math.max(Math.abs(s.getHigh(i) - estimator.evaluate(series.getX(i))),
					Math.abs(s.getLow(i) - estimator.evaluate(series.getX(i))));
			}
			else
				val = Math.abs(series.getY(i) - estimator.evaluate(series.getX(i)));

			if (maxDiff < val) 
				maxDiff = val;			
		}

		// Example: a maximum deviation of 3 with Units 2 offsets the outer lines by 6.
		maxDiff = units * maxDiff;
		LineShape line = this.getLine(0);
		line.buildOutline(null, startXValue, startYValue, endXValue, endYValue);
		line = this.getLine(1);
		line.buildOutline(null, startXValue, startYValue+maxDiff, 
			endXValue, endYValue+maxDiff);
		line = this.getLine(2);
		line.buildOutline(null, startXValue, startYValue-maxDiff, 
			endXValue, endYValue-maxDiff);

		getPoint(0).setLocation(startXValue, startYValue);
		getPoint(1).setLocation(endXValue, endYValue);
	}

	@Override
	public final String getLabel() {
		return "Raff Regression Channel";
	}

	@Override
	public final String getName() {
		return "RaffRegressionChannel";
	}
}
