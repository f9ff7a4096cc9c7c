package org.drarivan;

public interface DensityEstimator {
	double apply(double x);
}
