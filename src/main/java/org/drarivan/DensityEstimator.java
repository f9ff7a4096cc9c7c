/*
 * Any function of one double returning a double; LinearFunction implements it.
 */
package org.drarivan;

public interface DensityEstimator {
	double evaluate(double x);
}
