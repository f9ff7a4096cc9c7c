package org.drarivan;

/**
 * A function that can perform one-argument double-precision evaluations.
 */
public interface Function2D extends Labeled {
	/**
	 * Evaluates the function at the given argument.
	 */
	public double evaluate(double x);
}
