/*
 * Evaluates the line slope·x + intercept; both coefficients are public and can change after
 * construction.
 */
package org.drarivan;

public final class LinearFunction implements DensityEstimator  {

	public double intercept, slope;

	public LinearFunction(double intercept, double slope) {
		this.intercept = intercept;
		this.slope = slope;
	}

	@Override
	public final double evaluate(double value) { return (slope * value) + intercept; }
}
