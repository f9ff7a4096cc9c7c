package org.drarivan;

/**
 * Generalized ARCH conditional heteroscedasticity model.
 * 
 */
public final class GarchModel extends ParametricModel {

    private double[] series;

    private int betaLags = 0;
    private int alphaLags = 0;

    /**
     * Constructor, providing the lag orders and the data.
     */
    public GarchModel(int betaOrder, int alphaOrder, double[] data) {
        series = data;
        // Negative orders act as their magnitude, which keeps the array sizes and loop bounds
        // valid.
        betaLags = Math.abs(betaOrder);
        alphaLags = Math.abs(alphaOrder);

        initialize();
    }

    /**
     * Initializes the model.
     */
    private void initialize() {

        // Allow equal distribution of weight between the non-constant parameters
        double alpha = alphaLags > 0 ? betaLags > 0 ? 0.05 : 0.9 : 0.0;
        double beta = betaLags > 0 ? alphaLags > 0 ? 0.85 : 0.9 : 0.0;
        // The constant keeps the remaining weight: 0.10 when both lag kinds exist, 0.1 with one
        // kind, and 1.0 with neither.
        double omega = 1.0 - alpha - beta;

        // Mean of the squared series
        double meanOfSquares = Statistics.mean(
                                    DesktopTabs.elementPow(
                                        series,
                                        2.0));

        // Layout is index 0 for the constant, then the alpha lags, then the beta lags, for
        // betaLags + alphaLags + 1 entries.
        ModelParameter[] terms =
            new ModelParameter[betaLags + alphaLags + 1];

        // Initial value for constant Alpha
        for (int n = 0; n <= 0; n++) {
            // Scaling by the mean square makes the starting unconditional variance equal that
            // mean. With a mean square of 2.0 and both lag kinds, 0.2 / (1 - 0.9) = 2.0.
            terms[n] = new ModelParameter(
                            "[" + n + "] Alpha",
                            omega * meanOfSquares);
        }

        // Initial values for Alpha lags
        for (int n = 1; n <= alphaLags; n++) {
            // The alpha weight is split evenly over the lags. For example 0.05 over 2 lags gives
            // 0.025 each.
            terms[n] = new ModelParameter(
                            "[" + n + "] Alpha",
                            alpha / (double)alphaLags);
        }

        // Initial values for Beta lags
        for (int n = 1; n <= betaLags; n++) {
            // Beta lags follow the alpha lags in the array, but their names restart at [1].
            terms[n + alphaLags] = new ModelParameter(
                            "[" + n + "] Beta",
                            beta / (double)betaLags);
        }

        // Clearing first lets estimate call this again without duplicating parameters.
        clear();

        // Make all estimable parameters positive
        Contribution scaleContribution = new Contribution(Contribution.NEGATIVE, 0.0);
        Contribution constantContribution = new Contribution(Contribution.POSITIVE, 1.0);

        // Restriction on the sum of the lag coefficients
        LinearTerm restriction = new LinearTerm(constantContribution);

        for (int n = 0; n < terms.length; n++) {
            if (n > 0) {
                // Only lag terms enter the restriction; the constant at index 0 is left out.
                restriction.addEntry(terms[n], 1.0);
            }
            addParameter(terms[n], scaleContribution);
        }
        addRestriction(restriction);
    }

    /**
     * Returns the unconditional variance for the given parameter values.
     */
    private double unconditionalVariance(double[] initial) {
        double unconditional = 0.0;

        // Alphas
        for (int n = 1; n <= alphaLags; n++) {
            unconditional += initial[n];
        }

        // Betas
        for (int n = 1; n <= betaLags; n++) {
            unconditional += initial[n + alphaLags];
        }
        // Computes omega / (1 - sum of lag coefficients). A lag sum at or above 1 gives an
        // infinite or negative value.
        return initial[0] / (1.0 - unconditional);
    }

    /**
     * Transforms the parameters to the model's predicted values.
     */
    @Override
    public final double[] transform(double[] parameters) {
        return computeVariance(parameters, false);
    }

    /**
     * Calculates the conditional variances for the given parameter vector, optionally extended.
     */
    private double[] computeVariance(double[] parameters, boolean extend) {
        int dataLength = series.length;
        // The extended array has one extra slot, the variance for the period just after the data,
        // which forecast reads.
        double[] sigma = new double[extend ? dataLength + 1 : dataLength];

        for (int i = 0; i < sigma.length; i++) {
            // Variance after both Alpha and Beta lags are
            // included in the calculation.
            if (i >= Math.max(betaLags, alphaLags)) {
                sigma[i] = parameters[0]; // constant conditional variance

                // Alpha contribution
                for (int n = 1; n <= alphaLags; n++) {
                    sigma[i] += parameters[n] * Math.pow(series[i - n], 2.0);
                }

                // Beta contribution
                for (int n = 1; n <= betaLags; n++) {
                    // Reads sigma values already computed for earlier indices, so the loop must
                    // run in ascending order.
                    sigma[i] += parameters[n + alphaLags] * sigma[i - n];
                }
            } else {
                sigma[i] = unconditionalVariance(parameters); // unconditional variance
            }
        }
        return sigma;
    }

    /**
     * Forecasts the conditional variance for the given number of periods.
     */
    public final double[] forecast(int periods) {
        double[] parameters = getParameterValues();

        double[] forecasts = new double[periods];
        // The last element of z is the one-step-ahead conditional variance.
        double[] z = computeVariance(parameters, true);

        for (int n = 0; n < forecasts.length; n++) {
            if (n != 0) {
                // Expected squared values beyond the data are their forecast variances
                forecasts[n] = parameters[0];
                for (int k = 1; k <= alphaLags; k++) {
                    int t = series.length + n - k;
                    // The index t runs over the data and then the forecasts. Below series.length
                    // it reads an observed square; from there on it reads an earlier forecast. For
                    // example n = 1, k = 1 reads forecasts[0].
                    forecasts[n] += parameters[k] * (t < series.length ? Math.pow(series[t], 2.0) : forecasts[t - series.length]);
                }
                for (int k = 1; k <= betaLags; k++) {
                    int t = series.length + n - k;
                    // Within the data, the lagged term is the fitted conditional variance z[t].
                    forecasts[n] += parameters[k + alphaLags] * (t < series.length ? z[t] : forecasts[t - series.length]);
                }
            } else {
                // When periods is zero, the array is empty and nothing is computed.
                forecasts[0] = z[z.length - 1]; // Initial conditional variance
            }
        }
        return forecasts;
    }

    /**
     * Returns the standardized residuals.
     */
    public final double[] getStandardizedResiduals() {
        double[] s = new double[series.length];
        double[] vars = getTransformedParameters();

        for (int n = 0; n < s.length; n++) {
            s[n] = series[n] / Math.sqrt(vars[n]);
        }
        return s;
    }

    /**
     * Returns the squared series minus the conditional variances.
     */
    @Override
    public final double[] deviationFromInitial() {
        double[] z2 = new double[series.length];
        double[] conditionalVariances = getTransformedParameters();
        for (int n = 0; n < z2.length; n++) {
            // Residual of the variance equation: the observed square minus its conditional
            // variance.
            z2[n] = Math.pow(series[n], 2.0) - conditionalVariances[n];
        }
        return z2;
    }

    /**
     * Estimates the model parameters.
     */
    public final void estimate(Objective obj, ConvergenceCriteria criteria) {

        // Resets to starting values before each run, so the distribution parameters below are
        // appended after the GARCH terms and indices 0 to p+q stay fixed.
        initialize();

        // Initialize the objective function with model parameters
        obj.setModel(this, Math.max(betaLags, alphaLags));
        for (ModelParameter p : obj.getParameters()) {
            // Add parameters to this model
            addParameter(p, new Contribution[ 0 ]);
        }

        // estimate using the supplied method
        estimate(obj.getEstimationMethod(), obj, criteria);
    }

    /**
     * Returns the initial data values.
     */
    @Override
    public final double[] initialValues() {
        return series;
    }
}
