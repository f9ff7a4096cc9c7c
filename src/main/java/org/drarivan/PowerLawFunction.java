package org.drarivan;

/**
 * Class for a custom power law function.
 * 
 */
final class PowerLawFunction implements DensityEstimator {

    private final double logScale;
    private final double exponent;

    /**
     * Constructor, providing parameters.
     */
    PowerLawFunction(PowerLawFit owner, double beta0, double beta1) {
        logScale = beta0;
        exponent = beta1;
    }

    /**
     * Implementation of the DensityEstimator density method.
     */
    @Override
    public final double evaluate(double x) {
        // For example, logScale = ln 2, exponent 3 and x = 2 give 16.
        return Math.exp(logScale) * Math.pow(x, exponent);
    }
}
