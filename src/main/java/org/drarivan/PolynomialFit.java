package org.drarivan;

/**
 * Class for fitting a polynomial curve to a set of data.
 * 
 */
public final class PolynomialFit {

    private PolynomialFunction fit = null;

    /**
     * Constructor, providing data and polynomial degree.
     */
    public PolynomialFit(double[] x, double[] y, int degree) {
        // A degree of zero or less is treated as 1, a straight line.
        if (degree <= 0) {
            degree = 1;
        }

        // Augmented matrix with degree + 1 rows and one extra column for the right-hand sides.
        double[][] normal = new double[degree + 1][degree + 2];

        // Powers of x about its mean keep the equations well conditioned (x may be a time in milliseconds)
        double c = Statistics.mean(x);

        // Build up normal equations
        for (int i = 0; i <= degree; i++) {

            // LHS
            for (int k = 0; k <= degree; k++) {
                int power = i + k;

                for (int n = 0; n < x.length; n++) {
                    // For degree 1 the left side is [[n, sum d], [sum d, sum d^2]] with d = x - c,
                    // and centering makes sum d zero.
                    normal[i][k] += Math.pow(x[n] - c, power);
                }
            }

            // RHS
            for (int n = 0; n < x.length; n++) {
                normal[i][degree + 1] += y[n] * Math.pow(x[n] - c, i);
            }
        }

        // Solve for n coefficients
        double[] coeffs = solveLinearSystem(degree + 1, normal);

        // Back to the coefficients of the powers of x
        for (int i = 0; i < degree; i++) {
            // Expands from powers of (x - c) back to powers of x. For degree 1, b0 + b1(x - c)
            // gives coeffs[0] = b0 - c * b1.
            for (int j = degree - 1; j >= i; j--) {
                coeffs[j] -= c * coeffs[j + 1];
            }
        }
        fit = new PolynomialFunction(coeffs);
    }

    /**
     * Solves a linear system having n unknowns.
     */
    private static double[] solveLinearSystem(int n, double[][] eqns) {
        // Elimination works in place with no row swaps, so a zero diagonal entry gives infinite or
        // NaN coefficients.
        for (int i = 0; i < n - 1; i++) {
            for (int k = i + 1; k < n; k++) {
                double term = eqns[k][i] / eqns[i][i];

                for (int j = i + 1; j < n + 1; j++) {
                    eqns[k][j] -= term * eqns[i][j];
                }

                // Stores an exact zero in place of the rounding residue.
                eqns[k][i] = 0.0; // resolve rounding errors
            }
        }

        double[] coef = new double[n];
        // Back substitution starts from the last row.
        coef[n - 1] = eqns[n - 1][n] / eqns[n - 1][n - 1];

        for (int i = n - 2; i >= 0; i--) {
            double sum = 0;

            for (int j = i + 1; j < n; j++) {
                sum += eqns[i][j] * coef[j];
            }

            coef[i] = (eqns[i][n] - sum) / eqns[i][i];
        }
        return coef;
    }

    /**
     * Returns the fitted polynomial.
     */
    public final PolynomialFunction getFit() {
        return fit;
    }
}
