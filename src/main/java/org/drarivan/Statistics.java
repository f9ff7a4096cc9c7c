/*
 * Instances wrap a single value that is handed to StatisticListener, while the static methods
 * compute descriptive statistics over double arrays. Sample variance and covariance divide by n -
 * 1, whereas central moments and lag covariances divide by n. Correlation, skewness, kurtosis,
 * autocorrelations and the Ljung-Box statistic are all built by combining these.
 */
package org.drarivan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

public class Statistics {
	public Statistics(Object value, int index) {
		this.value = value;
	}

	private Object value = null;

	public final Object getValue() {
		return value;
	}

	public Statistics() {
	}

	/**
	 * If x[0] is NaN the result stays NaN, because no comparison with NaN is true; a NaN later in
	 * the array is passed over.
	 */
	public static double max(double[] x) {
		if (x.length == 0) {
			return Double.NaN;
		}
		double xmax = x[0];

		for (int i = 0; i < x.length; i++) {
			if (x[i] > xmax) {
				xmax = x[i];
			}
		}
		return xmax;
	}

	public static double min(double[] x) {
		if (x.length == 0) {
			return Double.NaN;
		}
		double xmin = x[0];

		for (int i = 0; i < x.length; i++) {
			if (x[i] < xmin) {
				xmin = x[i];
			}
		}
		return xmin;
	}

	/**
	 * Squares are taken from zero, not from the mean; an empty array gives 0.
	 */
	public static double sumOfSquares(double[] x) {
		double sum = 0.0D;

		for (int i = 0; i < x.length; i++) {
			sum += Math.pow(x[i], 2.0D);
		}
		return sum;
	}

	/**
	 * An empty array gives 0/0, which is NaN.
	 */
	public static double mean(double[] x) {
		double xsum = 0.0D;

		for (int i = 0; i < x.length; i++) {
			xsum += x[i];
		}
		return xsum / x.length;
	}

	/**
	 * For {1, 2, 3}, the squared deviations are 1 + 0 + 1 = 2, divided by 2, giving 1; a single
	 * element gives 0/0, which is NaN.
	 */
	public static double variance(double[] x) {
		double sum = 0.0D;

		double mean = mean(x);

		for (int i = 0; i < x.length; i++) {
			sum += Math.pow(x[i] - mean, 2.0D);
		}

		return sum / (x.length - 1.0D);
	}

	public static double stdDev(double[] x) {
		return Math.sqrt(variance(x));
	}

	/**
	 * Divides by n, so m = 2 on {1, 2, 3} gives 2/3, where variance gives 1.
	 */
	public static double moment(double[] x, int m) {
		double avg = mean(x);
		return centralMoment(x, m, avg);
	}

	public static double centralMoment(double[] x, int m, double mean) {
		double sum = 0.0D;
		double n = x.length;

		for (int i = 0; i < x.length; i++) {
			sum += Math.pow(x[i] - mean, m);
		}
		return sum / n;
	}

	/**
	 * Divides the fourth central moment (over n) by the fourth power of the sample standard
	 * deviation (over n - 1); 3 is not subtracted.
	 */
	public static double kurtosis(double[] x) {
		double avg = mean(x);
		double val = centralMoment(x, 4, avg);
		double sdv = Math.sqrt(variance(x));
		val /= Math.pow(sdv, 4.0D);

		return val;
	}

	public static double skewness(double[] x) {
		double avg = mean(x);
		double val = centralMoment(x, 3, avg);
		double sdv = Math.sqrt(variance(x));
		val /= Math.pow(sdv, 3.0D);
		return val;
	}

	/**
	 * Interpolates linearly at position prob * (n - 1) in a sorted copy, which leaves the caller's
	 * order unchanged: {1, 2, 3, 4} with prob 0.5 gives position 1.5, so 2 * 0.5 + 3 * 0.5 = 2.5.
	 */
	public static double quantile(double[] x, double prob) {
		if (x.length <= 0) {
			return Double.NaN;
		}
		if ((prob < 0.0D) || (prob > 1.0D)) {
			throw new IllegalArgumentException(
					"Quantil is not in range of (0,1): " + prob);
		}
		double[] y = new double[x.length];
		System.arraycopy(x, 0, y, 0, x.length);
		Arrays.sort(y);

		int n = y.length - 1;
		int i = (int) Math.floor(prob * n);
		double q = prob * n - Math.floor(prob * n);
		// When prob is 1, i is the last index and there is no right neighbour to interpolate with.
		if (i == n) {
			return y[n];
		}
		return y[i] * (1.0D - q) + y[(i + 1)] * q;
	}

	public static double rSquared(double[] solution, double[] observation) {
		double r = correlation(solution, observation);
		return Math.pow(r, 2.0D);
	}

	public static double crossProductSum(double[] x, double[] y,
			double xAverage, double yAverage) {
		if (x.length != y.length) {
			throw new IllegalArgumentException("Input array dimensions disagree");
		}
		double sumxy = 0.0D;

		for (int i = 0; i < x.length; i++) {
			sumxy += (x[i] - xAverage) * (y[i] - yAverage);
		}
		return sumxy;
	}

	public static double covariance(double[] x, double[] y) {
		double avgX = mean(x);
		double avgY = mean(y);
		return crossProductSum(x, y, avgX, avgY)
				/ (x.length - 1.0D);
	}

	public static double uncenteredCovariance(double[] x, double[] y) {
		double avgX = 0.0D;
		double avgY = 0.0D;
		return crossProductSum(x, y, avgX, avgY)
				/ (x.length - 1.0D);
	}

	/**
	 * Returns a new S.length square matrix with entry [i][j] equal to S[i][j] * std[i] * std[j].
	 */
	public static double[][] scaleMatrix(double[][] S, double[] std) {
		double[][] corr = new double[S.length][S.length];
		for (int i = 0; i < S.length; i++) {
			for (int j = 0; j < S.length; j++) {
				corr[i][j] = (S[i][j] * std[i] * std[j]);
			}
		}
		return corr;
	}

	/**
	 * Covariance and both variances divide by n - 1, so the divisors cancel and the result is the
	 * Pearson coefficient.
	 */
	public static double correlation(double[] x, double[] y) {
		return covariance(x, y) / Math.sqrt(variance(x) * variance(y));
	}

	/**
	 * For r = 0.6 and n = 27: 0.6 * sqrt(25 / 0.64) = 0.6 * 6.25 = 3.75; an r of 1 or -1 divides
	 * by zero.
	 */
	public static double correlationToT(double r, int n) {
		return Math.abs(r * Math.sqrt((n - 2.0D) / (1.0D - r * r)));
	}

	public static double autocovariance(double[] x, int k) {
		double xmean = mean(x);
		return lagCovariance(x, xmean, k);
	}

	/**
	 * Sums the n - k pairs that lie k steps apart but divides by the full n; k must be below n.
	 */
	public static double lagCovariance(double[] x, double xmean, int k) {
		if (k >= x.length) {
			throw new IllegalArgumentException("Lag is too large");
		}

		double sum = 0.0D;

		for (int i = k; i < x.length; i++) {
			sum += (x[i] - xmean) * (x[(i - k)] - xmean);
		}

		return sum / x.length;
	}

	/**
	 * Divides the lag-k autocovariance by the lag-0 one, so lag 0 gives 1 for any series that is
	 * not constant.
	 */
	public static double autocorrelation(double[] x, int k) {
		double xmean = mean(x);
		double c0 = autocovariance(x, 0);
		return lagCorrelation(x, xmean, c0, k);
	}

	public static double lagCorrelation(double[] x, double xmean,
			double autoCovariance0, int k) {
		double ck = lagCovariance(x, xmean, k);
		return ck / autoCovariance0;
	}

	public static double[] autocorrelations(double[] x, int m) {
		return autocorrelationRange(x, 0, m);
	}

	/**
	 * Entry k holds lag rMin + k. The mean and the lag-0 autocovariance are computed once and
	 * shared by every lag.
	 */
	public static double[] autocorrelationRange(double[] x, int rMin, int rMax) {
		if (rMin > rMax) {
			throw new IllegalArgumentException("Start Lag > End Lag");
		}

		double xmean = mean(x);
		double autoCovariance0 = autocovariance(x, 0);

		double[] autocorrelations = new double[rMax - rMin + 1];
		for (int k = 0; k < autocorrelations.length; k++) {
			autocorrelations[k] = lagCorrelation(x, xmean, autoCovariance0,
					k + rMin);
		}

		return autocorrelations;
	}

	/**
	 * Durbin-Levinson recursion: phi[k][k] is the partial autocorrelation at lag k, built from the
	 * autocorrelations and the previous row's coefficients; entry 0 is fixed at 1.
	 */
	public static double[] partialAutocorrelations(double[] x, int m) {
		if (m >= x.length) {
			throw new IllegalArgumentException("Lag is too large");
		}

		double[] r = autocorrelations(x, m);
		double[][] phi = new double[m + 1][m + 1];

		// Requires m of at least 1, since phi has only m + 1 rows.
		phi[1][1] = r[1];
		for (int k = 2; k <= m; k++) {
			double numerator = 0.0D;
			double denominator = 0.0D;
			for (int j = 1; j < k; j++) {
				numerator += phi[(k - 1)][j] * r[(k - j)];
				denominator += phi[(k - 1)][j] * r[j];
			}
			// At lag 2 this is (r2 - r1*r1) / (1 - r1*r1); with r1 = 0.5 and r2 = 0.25 the result
			// is 0.
			phi[k][k] = ((r[k] - numerator) / (1.0D - denominator));

			for (int j = 1; j < k; j++) {
				phi[k][j] = (phi[(k - 1)][j] - phi[k][k] * phi[(k - 1)][(k - j)]);
			}
		}
		double[] pacf = new double[m + 1];
		for (int i = 0; i <= m; i++) {
			pacf[i] = (i == 0 ? 1.0D : phi[i][i]);
		}
		return pacf;
	}

	public static double ljungBoxStatistic(double[] x, int m) {
		double n = x.length;
		double sum = 0.0D;

		for (int k = 1; k <= m; k++) {
			// Each autocorrelation call recomputes the mean and the lag-0 autocovariance.
			sum += Math.pow(autocorrelation(x, k), 2.0D) / (n - k);
		}
		return n * (n + 2.0D) * sum;
	}

	public static double lagCrossCovariance(double[] x, double[] y,
			double xAverage, double yAverage, int k) {
		if (x.length != y.length) {
			throw new IllegalArgumentException("Input array dimensions disagree");
		}
		double sumxy = 0.0D;

		// Bounds keep both indices in range: with length 5, k = 2 runs i over 0..2 and k = -2 runs
		// it over 2..4.
		int s = Math.max(0, -k);
		int e = Math.min(x.length, y.length - k);
		for (int i = s; i < e; i++) {
			sumxy += (x[i] - xAverage) * (y[(i + k)] - yAverage);
		}
		return sumxy / (x.length - 1.0D);
	}

	public static double crossCovarianceAt(double[] x, double[] y, int k) {
		double xAverage = mean(x);
		double yAverage = mean(y);
		return lagCrossCovariance(x, y, xAverage, yAverage, k);
	}

	/**
	 * Rounds half-up on BigDecimal.valueOf's decimal form, so 2.675 to two places gives 2.68. NaN
	 * and infinities are returned as they are, since BigDecimal cannot hold them.
	 */
	public static double round(double num, int places) {
		if (Double.isNaN(num)) {
			return num;
		}
		if (Double.isInfinite(num)) {
			return num;
		}
		BigDecimal b = BigDecimal.valueOf(num);
		return b.setScale(places, RoundingMode.HALF_UP).doubleValue();
	}
}
