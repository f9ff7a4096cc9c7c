/*
 * Polynomial evaluated by Horner's rule, with a derivative that produces a new polynomial.
 */
package org.drarivan;

/**
 * Polynomial with coeffs[i] the coefficient of x^i.
 */
public final class PolynomialFunction implements DensityEstimator {

	private double[] coeffs;

	public PolynomialFunction(double[] coeffs) {
		this.coeffs = coeffs;
	}

	@Override
	public final double evaluate(double x) {
		double result = 0.0;
		// Runs from the highest coefficient down. For {1, 2, 3} at x = 2, the steps give 3, then
		// 8, then 17.
		for (int i = coeffs.length - 1; i >= 0; i--) {
			result = result * x + coeffs[i];
		}
		return result;
	}

	/**
	 * Returns the derivative polynomial.
	 */
	public final PolynomialFunction getDerivative() {
		// A constant or empty polynomial yields the single coefficient 0.
		double[] d = new double[Math.max(1, coeffs.length - 1)];
		for (int i = 1; i < coeffs.length; i++) {
			d[i - 1] = i * coeffs[i];
		}
		return new PolynomialFunction(d);
	}
}
