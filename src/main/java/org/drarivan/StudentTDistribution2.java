package org.drarivan;

/**
 * Class representing the objective function for a Student t distribution.
 * 
 */
public final class StudentTDistribution2 implements Objective {

    // StudentTDistribution2 parameters
    private ModelParameter dofParameter;
    private ParametricModel model;
    private int startIndex;

    /**
     * Sets the model and the first index used in the likelihood.
     */
    @Override
    public final void setModel(ParametricModel model, int startIndex) {
        this.startIndex = startIndex;

        this.model = model;
        // Degrees of freedom parameter
        dofParameter = new ModelParameter("[0] STD DOF", 3.0);

        // Bound the degrees of freedom
        dofParameter.addContributions(
            new Contribution(
                Contribution.NEGATIVE,
                2.0));
    }

    /**
     * The objective function.
     */
    @Override
    public final double logLikelihood(double[] beta) {
        double[] x = model.initialValues();
        double[] vars = model.transform(beta);
        double result = 0.0;
        // Found by name, so the parameter must already be added to the model.
        int dofIndex = model.indexOf(dofParameter.getName());

        double dof = beta[ dofIndex ];
        // The gamma values depend only on dof, so they are computed once per call.
        double f1 = Math.exp(DataTable.logGamma(dof / 2.0));
        double f2 = Math.exp(DataTable.logGamma((dof + 1.0) / 2.0));

        for (int i = startIndex; i < x.length; i++) {
            // Student t log density scaled so that vars[i] is the variance, which is where the dof
            // - 2 factor comes from.
            result += -0.5 * Math.log(
                            (Math.PI * (dof - 2.0) * Math.pow(f1, 2.0)) / Math.pow(f2, 2.0))
                        - 0.5 * Math.log(vars[i])
                        - (((dof + 1.0) / 2.0) * Math.log(
                                    1.0 + Math.pow(x[i], 2.0) / (vars[i] * (dof - 2.0))));
        }
        // Negated, so better fits give smaller values.
        return -result;
    }

    /**
     * Returns the model parameters.
     */
    @Override
    public final ModelParameter[] getParameters() {
        return new ModelParameter[] {
                                            dofParameter
                                    };
    }

    /**
     * Returns the name of the distribution.
     */
    @Override
    public final String toString() {
        return "Student's t";
    }

    /**
     * Returns the preferred estimation method for the distribution.
     */
    @Override
    public final EstimationMethod getEstimationMethod() {
        return EstimationMethod.ML;
    }
}
