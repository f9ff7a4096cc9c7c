/*
 * Builds display tables for a fitted model: the constructor computes information criteria from the
 * function value and the mean and standard deviation of the supplied observations;
 * regressionSummary is a standalone table of fit measures from observations and residuals; the two
 * coefficient tables list names and values with their error columns filled by N/A.
 */
package org.drarivan;

/**
 * Summary statistics of an estimated model.
 */
public final class ModelStatistics {

	private double[] coefficients;
	private String[] variableNames;

	private Object[][] table = new Object[0][];

	public ModelStatistics(final EstimationMethod method, final double[] observedValues, final String[] variableNames, final double[] coeffValues,
	    final double functionValue) {

		this.coefficients = coeffValues;
		this.variableNames = variableNames;
		final int kParams = coeffValues.length;
		final int nObs = observedValues.length;
		final double k = 2.0;

		double ac = 0.0d;
		double bc = 0.0d;
		double hq = 0.0d;

		// For ML the function value is taken as a log-likelihood, so these are -2 lnL plus
		// penalties of 2k, ln(n) k and 2 ln(ln n) k.
		if (EstimationMethod.ML == method) {
			ac = -2.0 * functionValue + k * kParams;
			bc = -2.0 * functionValue + Math.log(nObs) * kParams;
			hq = -2.0 * functionValue + k * Math.log(Math.log(nObs)) * kParams;
		}
		// For LS the function value is a residual sum of squares; with n = 100, SSR = 50 and k =
		// 3, n ln(SSR/n) = -69.3, giving Akaike -63.3, Schwarz -55.5 and Hannan-Quinn about -60.1.
		if (EstimationMethod.LS == method) {
			ac = nObs * Math.log(functionValue / nObs) + (2 * kParams);
			bc = nObs * Math.log(functionValue / nObs) + (kParams) * Math.log(nObs);
			hq = nObs * Math.log(functionValue / nObs) + (2 * kParams) * Math.log(Math.log(nObs));
		}

		final double yAvg = Statistics.mean(observedValues);
		final double sdY = Statistics.stdDev(observedValues);

		table = new Object[][] {
		    { "Statistic", "Value", "Statistic", "Value" },
				{ "Mean Dependent Var", Double.valueOf(yAvg), "Akaike Criterion", Double.valueOf(ac) },
				{ "S.D. Dependent Var", Double.valueOf(sdY), "Schwarz Criterion", Double.valueOf(bc) },
				{ method + " Function Value", Double.valueOf(functionValue), "Hannan-Quinn Criterion", Double.valueOf(hq) }
		};
	}

	public static Object[][] regressionSummary(final double[] y, final double[] ei, final int k) {
		final int nObs = y.length;

		final double r2 = SidePanelManager.rSquared(ei, y);
		final double a = SidePanelManager.adjustedRSquared(r2, nObs, k);
		final double f = SidePanelManager.fStatistic(r2, nObs, k);
		// Taking IncompleteBeta as the regularized incomplete beta I_x(a, b), this is the upper
		// tail of an F distribution with k and n - k - 1 degrees of freedom evaluated at f.
		final double fp = IncompleteBeta.regularizedIncompleteBeta((nObs - k - 1.0) / (nObs - k - 1.0 + k * f), 0.5 * (nObs - k - 1.0), 0.5 * k);
		final double ssr = Statistics.sumOfSquares(ei);

		double dw = 0.0;
		// With fewer than two residuals the Durbin-Watson value stays 0; for residuals 1, -1, 1 it
		// is (4 + 4) / 3, about 2.67.
		if (ei.length >= 2) {
			// DW Test
			double sum = 0.0;
			double sumDiff = 0.0;
			sum = Math.pow(ei[0], 2);
			for (int i = 1; i < ei.length; i++) {
				sumDiff += Math.pow((ei[i] - ei[i - 1]), 2);
				sum += Math.pow(ei[i], 2);
			}
			dw = sumDiff / sum;
		}

		// Degrees of freedom here are the residual count minus k.
		final double sre = Math.sqrt(ssr / (ei.length - k));

		return new Object[][] {
		    { "Statistic", "Value", "Statistic", "Value" },
		    { "R-Squared", Double.valueOf(r2), "F-Statistic", Double.valueOf(f) },
		    { "Adjusted R\u0406", Double.valueOf(a), "  p-Value", Double.valueOf(fp) },
		    { "S.E. of Regression", Double.valueOf(sre), "Durbin-Watson Test", Double.valueOf(dw) },
		    { "Sum Squared Resid", Double.valueOf(ssr), "", "" }
		};

	}

	public final Object[][] zStatisticsTable() {
		final Object[][] output = new Object[coefficients.length + 1][5];

		for (int i = 0; i < output.length; i++) {
			if (i == 0) {
				output[i] = new Object[] {
				    "Variable", "Coefficient", "Std. Error", "z-Statistic", "p-Value"
				};
			}
			if (i > 0) {
				int j = i - 1;
				output[i] = new Object[] { variableNames[j], coefficients[j], "N/A", "N/A", "N/A" };
			}
		}
		return output;
	}

	public final Object[][] tStatisticsTable() {
		final Object[][] output = new Object[coefficients.length + 1][5];

		for (int i = 0; i < output.length; i++) {
			if (i == 0) {
				output[i] = new Object[] {
				    "Variable", "Coefficient", "Std. Error", "t-Statistic", "p-Value"
				};
			}
			if (i > 0) {
				int j = i - 1;
				output[i] = new Object[] { variableNames[j], coefficients[j], "N/A", "N/A", "N/A" };
			}
		}
		return output;
	}

	public final Object[][] getTable() {
		return this.table;
	}
}
