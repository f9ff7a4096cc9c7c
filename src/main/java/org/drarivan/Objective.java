package org.drarivan;

/**
 * Objective function of a parametric model, minimized by the Optimizer.
 */
public interface Objective {

	/**
	 * Sets the model and the first index used in the likelihood.
	 */
	void setModel(ParametricModel model, int startIndex);

	/**
	 * Returns the negative log-likelihood (the value that gets minimized) for the parameters.
	 */
	double logLikelihood(double[] params);

	/**
	 * Returns the extra parameters the objective adds to the model.
	 */
	ModelParameter[] getParameters();

	EstimationMethod getEstimationMethod();
}
