package org.drarivan;

/**
 * Class representing the normal disribution function.
 * 
 */
public final class NormalErrorDistribution implements Objective {

    private ParametricModel model;
    private int startIndex;

    /**
     * Sets the model and the first index used in the likelihood.
     */
    @Override
    public final void setModel(ParametricModel model, int startIndex) {
        this.model = model;
        // Observations before this index are left out of the likelihood sum.
        this.startIndex = startIndex;
    }

    /**
     * The objective function.
     */
    @Override
    public final double logLikelihood(double[] beta) {
        double[] x = model.initialValues();
        double[] vars = model.transform(beta);
        double result = 0.0;

        for (int i = startIndex; i < x.length; i++) {
            // Log density of a zero-mean normal with variance vars[i]. For x = 0 and variance 1 it
            // is about -0.919.
            result += -0.5 * Math.log(2.0 * Math.PI)
                        - 0.5 * Math.log(vars[i])
                        - 0.5 * Math.pow(x[i], 2.0) / vars[i];
        }
        // Negated, so better fits give smaller values.
        return -result;
    }

    /**
     * Returns the model parameters.
     */
    @Override
    public final ModelParameter[] getParameters() {
        // Empty: the normal distribution adds no parameters to the model.
        return new ModelParameter[ 0 ];
    }

    /**
     * Returns the objective function name.
     */
    @Override
    public final String toString() {
        return "Normal";
    }

    /**
     * Returns the preferred estimation method for the distribution.
     */
    @Override
    public final EstimationMethod getEstimationMethod() {
        return EstimationMethod.ML;
    }
}
