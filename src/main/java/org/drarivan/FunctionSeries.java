/*
 * Wraps a Function2D as a plot item and derives its ranges by sampling. getRangeWithin evaluates
 * the function at evenly spaced x values across the requested range, clipped to [minX, maxX].
 * getDataRange reports the x-bounds only when both are finite.
 */
package org.drarivan;

/**
 * A sampled function.
 */
public class FunctionSeries extends PlotItem {
	private double minX = Double.NEGATIVE_INFINITY;
	private double maxX = Double.POSITIVE_INFINITY;
	/**
	 * Number of intervals, so sampleCount + 1 points are evaluated, including both ends.
	 */
	private int sampleCount = 1000;

	@Override
	public final Range getRangeWithin(Range range) {
		Function2D function = (Function2D) getSeries();
		// init the border of the sampling process
		double start = Math.max(minX, range.getMin());
		double end = Math.min(maxX, range.getMax());
		// initialize min and max
		double min = Double.NEGATIVE_INFINITY;
		double max = Double.POSITIVE_INFINITY;
		// sample the function
		double step = (end - start) / sampleCount;
		for (int i = 0; i <= sampleCount; i++) {
			double x = start + i * step;
			// get the value
			double y = function.evaluate(x);
			// evaluate the extremes
			if (i == 0) {
				min = y;
				max = y;
			} else {
				min = Math.min(min, y);
				max = Math.max(max, y);
			}
		}
		// A NaN sample carries through Math.min/max, so a single NaN or an infinite extreme
		// returns null instead of a range.
		if (!(Double.isNaN(min) || Double.isInfinite(min))) {
			if (!(Double.isNaN(max) || Double.isInfinite(max))) {
				return new Range(min, max);
			}
		}
		return null;
	}

	@Override
	public final Range getDataRange() {
		// check for NaN and infinity
		if (!(Double.isNaN(minX) || Double.isInfinite(minX))) {
			if (!(Double.isNaN(maxX) || Double.isInfinite(maxX))) {
				return new Range(minX, maxX);
			}
		}
		return null;
	}

	public final int getSampleCount() {
		return sampleCount;
	}

	public final double getMaxX() {
		return maxX;
	}

	public final double getMinX() {
		return minX;
	}

	@Override
	public final String getLabel() {
		return "FUNCTION-2D";
	}
}
