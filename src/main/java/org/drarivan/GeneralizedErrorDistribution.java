package org.drarivan;

/**
 * Class representing the objective function and parameters for a generalized error distribution.
 * 
 */
public final class GeneralizedErrorDistribution implements Objective {

    // GeneralizedErrorDistribution parameters
    private ModelParameter lambdaParameter;
    private ParametricModel model;
    private int startIndex;

    /**
     * Sets the model and the first index used in the likelihood.
     */
    @Override
    public final void setModel(ParametricModel model, int startIndex) {
        // Observations before this index are left out of the likelihood sum.
        this.startIndex = startIndex;

        this.model = model;
        // Shape parameter of the distribution
        lambdaParameter = new ModelParameter("[0] GED Parameter", 2.0);

        // Bound the shape parameter
        lambdaParameter.addContributions(
            new Contribution(
                Contribution.NEGATIVE,
                0.0));
    }

    /**
     * The objective function.
     */
    @Override
    public final double logLikelihood(double[] beta) {
        double[] x = model.initialValues();
        double[] vars = model.transform(beta);
        // The shape is found by name, so it must already be added to the model's parameters.
        double lambda = beta[ model.indexOf(lambdaParameter.getName()) ];
        double z1 = 1.0 / lambda;
        // f1 and f3 depend only on lambda, so they are computed once per call and not per
        // observation.
        double f1 = Math.exp(DataTable.logGamma(z1));
        double z3 = 3.0 / lambda;
        double f3 = Math.exp(DataTable.logGamma(z3));
        double result = 0.0;

        for (int i = startIndex; i < x.length; i++) {
            // The first term depends only on lambda but is still added once per observation.
            result += -0.5 * Math.log(
                            Math.pow(
                                f1,
                                3.0) / (f3 * Math.pow(
                                                lambda / 2.0,
                                                2.0)))
                        - 0.5 * Math.log(vars[i])
                        - Math.pow((f3 * Math.pow(x[i], 2.0)) / (vars[i] * f1), lambda / 2.0);
        }
        // Returns the negated sum, so better fits give smaller values.
        return -result;
    }

    /**
     * Returns the model parameters.
     */
    @Override
    public final ModelParameter[] getParameters() {
        return new ModelParameter[] {
                                            lambdaParameter
                                    };
    }

    /**
     * Returns the name of the distribution.
     */
    @Override
    public final String toString() {
        return "Generalized Error";
    }

    /**
     * Returns the preferred estimation method for the distribution.
     */
    @Override
    public final EstimationMethod getEstimationMethod() {
        return EstimationMethod.ML;
    }
}
