/*
 * Maps a value on one axis to the other through a line fitted to two reference points. In
 * logarithmic mode that line is fitted on ln(y), so the mapping becomes exponential.
 */
package org.drarivan;

/** Represents linear or logarithmic scale */
public final class AxisScale {

	private double m;
	public double rx;
	public double ry;
	private ScaleType type;

	/**
	 * Example: the points (0, 1) and (1, e) in logarithmic mode give m = 1, so transform(2)
	 * returns e squared.
	 */
	public AxisScale(double x1, double y1, double x2, double y2, ScaleType type) {
		double dx = x2 - x1;
		double dy = y2 - y1;
		if (type == ScaleType.Logarithmic)
			dy = Math.log(y2) - Math.log(y1);
		this.m = dy / dx; 
		this.rx = x1;
		this.ry = y1;
		this.type = type;
	}

	/**
	 * Returns 0 for a scale type other than the two handled here.
	 */
	public final double transform(double value) {
		if (type == ScaleType.Logarithmic)
			return ry * Math.exp(m * (value - rx));
		else if (type == ScaleType.Linear)
			return ry + (value - rx)*m;
		else
			return 0;
	}
}
