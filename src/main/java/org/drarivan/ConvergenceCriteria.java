/*
 * Holds the tolerance and iteration cap that ParametricModel.estimate passes to the optimizer;
 * defaults are 1.0E-8 and 10000, and the setters accept any value unchecked.
 */
package org.drarivan;

/**
 * Minimization model conditions
 */
public final class ConvergenceCriteria {

	private long maxIterations = 10000;
	private double tolerance = 1.0E-8;

	public final void setTolerance(final double tolerance) {
		this.tolerance = tolerance;
	}

	public final void setMaxIterations(final long maxIterations) {
		this.maxIterations = maxIterations;
	}

	public final double getTolerance() {
		return this.tolerance;
	}

	public final long getMaxIterations() {
		return this.maxIterations;
	}

}
