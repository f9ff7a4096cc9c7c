package org.drarivan;

/**
 * Class for estimating the parameters of a custom
 * power law function to a set of data.
 * 
 */
public final class PowerLawFit {

    private DensityEstimator fit = null;

    /**
     * Constructor.
     */
    public PowerLawFit(double[] x, double[] y) {
        int n = x.length;
        double sx = 0.0;
        double sxx = 0.0;
        double sy = 0.0;
        double sxy = 0.0;

        for (int i = 0; i < n; i++) {
            // Logs need positive data: zero gives negative infinity and negative values give NaN.
            double xi = Math.log(x[i]);
            double yi = Math.log(y[i]);
            sxy += xi * yi;
            sxx += xi * xi;
            sx += xi;
            sy += yi;
        }

        // Least-squares slope of log y on log x. If all x are equal it becomes 0 / 0. Data from y
        // = 2x^3 gives slope 3 and intercept ln 2.
        double beta1 = (sxy - 1.0 / (double)n * sx * sy) / (sxx - 1.0 / n * (sx * sx));
        double beta0 = 1.0 / n * (sy - beta1 * sx);
        fit = new PowerLawFunction(this, beta0, beta1);
    }

    /**
     * Returns the fitted function.
     */
    public final DensityEstimator getFit() {
        return fit;
    }
}
