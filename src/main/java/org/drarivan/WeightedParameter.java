package org.drarivan;

/**
 * Indicates intensity of effect a model parameter has on modeled variable (or response/dependent variable)
 */
final class WeightedParameter {

	private ModelParameter parameter;
	private double weight;

	/**
	 * The weight goes with the parameter's index to Optimizer.addRestriction. The parameter
	 * reference is held, not copied.
	 */
	public WeightedParameter(final ModelParameter parameter, final double weight) {
		this.parameter = parameter;
		this.weight = weight;
	}

	public final double getWeight() {
		return this.weight;
	}

	public final ModelParameter getParameter() {
		return this.parameter;
	}
}
