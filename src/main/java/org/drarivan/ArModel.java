package org.drarivan;

/**
 * Autoregressive model whose initial lag coefficients
 * are solved from the sample autocorrelations.
 * 
 */
public final class ArModel extends ParametricModel {

    /**
     * Holds the caller's array itself, not a copy.
     */
    private double[] series;

    private int arOrder = 0;
    /**
     * The constructor always sets this to zero, so no intercept parameter is added and beta holds
     * only AR coefficients.
     */
    private int interceptCount = 0;

    /**
     * Constructor, providing data and autoregressive order.
     * The intercept flag is not used; the model has no intercept.
     */
    public ArModel(double[] data, int order, boolean hasIntercept) {
        series = data;
        this.interceptCount = 0;
        this.arOrder = order;
        // Must run after series and arOrder are set, because it builds the parameters from both.
        initialize(); // Compute autocorrelation parameters
    }

    /**
     * Initializes the model.
     */
    private void initialize() {
        clear();

        double[] ar = null;
        if (arOrder == 0) {
            ar = new double[]{ Statistics.autocorrelation(series, 0) };
        } else {
            StatisticsTableModel ma = null;
            double[][] rMat = null;

            // The identity or unity matrix
            if (arOrder == 0) {
                rMat = new double[][]{{ 1.0 }};
            } else {
                // Builds the symmetric Toeplitz autocorrelation matrix. For order 2 with lag-1
                // autocorrelation r1 it is [[1, r1], [r1, 1]].
                rMat = new double[arOrder][arOrder];

                // Autocorrelation coefficients (for lags)
                double[] autocorrelations = Statistics.autocorrelationRange(series, 1, arOrder);

                for (int n = 0, i = 0; i < arOrder; i++, n++) {

                    for (int k = 0; k < arOrder; k++) {
                        int j = n + k + 1;

                        // Principal diagonal is 100% correlation
                        if (k == n) {
                            rMat[i][k] = 1.0;
                        }

                        // The matrix is symmetric
                        if (j < arOrder) {
                            // Entry (i, i+k+1) takes the lag k+1 autocorrelation, so each diagonal
                            // above the principal one holds a single lag.
                            rMat[i][j] = autocorrelations[j - n - 1];
                            rMat[j][i] = rMat[i][j];
                        }
                    }
                }
            }
            StatisticsTableModel r = new StatisticsTableModel(rMat);
            ma = new StatisticsTableModel(Statistics.autocorrelationRange(series, 1, arOrder));
            // Solving R * phi = r gives the Yule-Walker starting coefficients. This needs R to be
            // invertible.
            r = r.inverse().multiply(ma);
            ar = r.getColumn(0);
        }

        // Set up the initial parameters
        for (int n = 0; n < interceptCount; n++) {
            addParameter(new ModelParameter("INTERCEPT", 0.0));
        }

        // Autoregressive parameters
        for (int i = 0; i < arOrder; i++) {
            // Parameters are added in lag order, AR[1] first, which matches the beta indices read
            // in transform.
            addParameter(
                new ModelParameter(
                    "AR[" + (i + 1) + "]",
                    ar[ i ]));
        }
    }

    /**
     * Transforms the parameters to the model's predicted values.
     */
    @Override
    public final double[] transform(double[] beta) {
        double[] predictions = new double[series.length];

        for (int n = 0; n < predictions.length; n++) {

            // Use the constant parameter and AR parameters
            // when the data series' initial value is found
            if (n >= arOrder) {
                // Constant, if any, contributes to the result
                for (int k = 1; k <= interceptCount; k++) {
                    predictions[n] += beta[0];
                }

                // Account for AR effects
                for (int i = 1; i <= arOrder; i++) {
                    // For order 2 this gives beta[0] * series[n-1] + beta[1] * series[n-2].
                    predictions[n] += beta[interceptCount + (i - 1)] * series[n - i];
                }
            } else {
                // Make average the initial value
                double initialValue = 0.0;
                for (int k = 1; k <= interceptCount; k++) {
                    initialValue = beta[0];
                }

                double coefficientSum = 0.0;
                for (int i = 1; i <= arOrder; i++) {
                    coefficientSum += beta[interceptCount + (i - 1)];
                }
                // The first arOrder points lack a full lag history, so they get the stationary
                // mean c / (1 - sum of coefficients). A sum of exactly 1.0 makes the denominator
                // zero.
                predictions[n] = initialValue / (1.0 - coefficientSum);
            }
        }
        return predictions;
    }

    /**
     * Returns the initial data values.
     */
    @Override
    public final double[] initialValues() {
        // Returns the held array, so changes by the caller affect the model.
        return series;
    }
}
