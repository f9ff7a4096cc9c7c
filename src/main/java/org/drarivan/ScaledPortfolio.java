/*
 * Scales each asset's weight by its data value and maps the result onto the range from
 * minimumValue to max, then converts return series against the mapped, weighted or source values.
 * All arrays are computed once in the constructor. The getters hand out the stored arrays
 * themselves, and sourceValues is the caller's own array.
 */
package org.drarivan;

public final class ScaledPortfolio {

	private double[] weightedValues;
	private double[] mappedValues;
	private double[] sourceValues;
	private double minValue;
	private double maxValue;
	private double scale;

	public ScaledPortfolio(double[] weights, double[] data, double max, double scaleValue, double minimumValue) {

		if (weights.length != data.length) { throw new IllegalArgumentException("Invalid Correlation Matrix length."); } 

		minValue = minimumValue;
		sourceValues = data;
		maxValue = max;
		scale = scaleValue;

		weightedValues = new double[weights.length];

		// Each weighted value is weight·data/scale, e.g. 0.5·2/4 = 0.25.
		for (int k = 0; k < weightedValues.length; k++) { weightedValues[k] = weights[k] * (data[k] / scaleValue); }

		mappedValues  = new double[weightedValues.length];

		// Weighted values are placed linearly between minimumValue and max: with min 10 and max
		// 50, 0.25 maps to 20 and 1 maps to 50.
		for (int k = 0; k < mappedValues.length; k++) { mappedValues[k] = minimumValue + weightedValues[k] * (max - minimumValue); }
	}

	public final double[] getWeightedValues() { return weightedValues; }

	public final double[] getMappedValues() { return mappedValues; }

	public final double[] getShiftedValues() {

		double[] shiftedValues = new double[mappedValues.length];

		for (int k = 0; k < shiftedValues.length; k++) {
			// Subtracting minValue leaves weighted·(max − min), e.g. 20 − 10 = 10.
			shiftedValues[k] = mappedValues[k] - minValue;
		}

		return shiftedValues;
	}

	public final double[] deviationFromMapped(double[] returnSeries) {

		if (mappedValues.length != returnSeries.length) { throw new IllegalArgumentException("Invalid Return Vector length."); }

		double[] deviationValues = new double[mappedValues.length];
		for (int k = 0; k < deviationValues.length; k++) { deviationValues[k] = returnSeries[k] - mappedValues[k]; }
		return deviationValues;
	}

	public final double[] normalizeByWeighted(double[] returnSeries) {

		if (weightedValues.length != returnSeries.length) { throw new IllegalArgumentException("Invalid Return Vector length."); }

		double[] normalizedValues = new double[mappedValues.length];
		// A zero weighted value makes the quotient infinite or NaN.
		for (int k = 0; k < normalizedValues.length; k++) { normalizedValues[k] = (returnSeries[k] - minValue) / weightedValues[k]; }
		return normalizedValues;
	}

	public final double[] normalizeBySource(double[] returnSeries) {

		if (sourceValues.length != returnSeries.length) { throw new IllegalArgumentException("Invalid Return Vector length."); }

		double[] normalizedValues = new double[sourceValues.length];
		for (int k = 0; k < normalizedValues.length; k++) { normalizedValues[k] = (returnSeries[k] - minValue) / sourceValues[k]; }
		return normalizedValues;
	}

	public final double[] getSourceValues() { return sourceValues; }
	public final double getMinValue() { return minValue; }
	public final double getMaxValue() { return maxValue; }
	public final double getScale() { return scale; }
}
