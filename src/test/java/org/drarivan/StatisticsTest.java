package org.drarivan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.Random;

import org.junit.jupiter.api.Test;

/**
 * Issue 8: the rules the analyses rest on. Expected values are worked out by hand or come from scipy.stats.
 */
class StatisticsTest {
	/**
	 * The values 1 to 5 have mean 3, deviations -2 to 2 and squared deviations summing to 10,
	 * which the hand-worked values below start from.
	 */
	private static final double[] X = { 1, 2, 3, 4, 5 };

	@Test
	void correlogramValuesMatchHandComputation() {
		double[] acf = Statistics.autocorrelations(X, 2);
		// Lag k sums products of deviations k apart and divides by 10: lag 1 gives (2 + 0 + 0 + 2)
		// / 10, lag 2 gives -1 / 10.
		assertEquals(1.0, acf[0], 1e-12);
		assertEquals(0.4, acf[1], 1e-12);
		assertEquals(-0.1, acf[2], 1e-12);
		double[] pacf = Statistics.partialAutocorrelations(X, 2);
		assertEquals(0.4, pacf[1], 1e-12);
		// The second partial autocorrelation is (r2 - r1^2) / (1 - r1^2) = (-0.1 - 0.16) / 0.84.
		assertEquals(-0.26 / 0.84, pacf[2], 1e-12);
		// Ljung-Box is n(n + 2) sum r_k^2 / (n - k) with n = 5.
		assertEquals(35 * (0.16 / 4 + 0.01 / 3), Statistics.ljungBoxStatistic(X, 2), 1e-12);
	}

	/**
	 * Without data the distribution keeps the parameters it was constructed with.
	 */
	private static Distribution fitted(Distribution d, double... data) {
		if (data.length > 0) {
			d.fit(data);
		}
		return d;
	}

	@Test
	void eachDistributionsDensityCdfAndQuantileAfterItsFit() {
		// 0.4 - r and 0.4 + r have mean 0.4 and sample variance 2r^2 = 0.04, which by moments
		// gives Beta(2, 3), with density 12 * 0.5 * 0.25 = 1.5 at 0.5. The normal row shows the
		// same n - 1 divisor: 3 and 9 give variance 18.
		double r = Math.sqrt(0.02);
		// distribution (fitted to the data: mean and variance, or the mean alone), x, density(x), cdf(x), p, quantile(p)
		Object[][] cases = {
			{ fitted(new NormalDistribution2(), 3, 9), 6.0, 0.3989422804 / Math.sqrt(18), 0.5, 0.975, 6 + 1.9599639845 * Math.sqrt(18) },
			{ fitted(new ExponentialDistribution(), 1, 3), 2.0, 0.1839397206, 0.6321205588, 0.5, 1.3862943611 },
			{ fitted(new GammaDistribution(), 3, 9), 6.0, 0.0902235222, 0.5939941503, 0.5, 5.0350409700 },
			{ fitted(new BetaDistribution(), 0.4 - r, 0.4 + r), 0.5, 1.5, 0.6875, 0.5, 0.3857275681 },
			{ fitted(new ChiSquaredDistribution(), 2, 6), 4.0, 0.1353352832, 0.5939941503, 0.95, 9.4877290368 },
			{ fitted(new LogNormalDistribution(), Math.exp(-1), Math.exp(1)), Math.exp(1), 0.2196956447 / Math.exp(1), 0.7602499390, 0.5, 1.0 },
			{ new StudentTDistribution(), 2.0, 0.0650903103, 0.9490302606, 0.975, 2.5705818356 },
			{ new FDistribution(), 1.0, 0.4954797834, 0.5348805735, 0.95, 3.3258345304 },
			{ new LogisticDistribution(0, 1), 0.0, 0.25, 0.5, 0.75, 1.0986122887 },
		};
		for (Object[] c : cases) {
			Distribution d = (Distribution) c[0];
			double x = (Double) c[1];
			assertEquals((Double) c[2], d.density(x), 1e-8, d + " density");
			assertEquals((Double) c[3], d.cdf(x), 1e-8, d + " cdf");
			assertEquals((Double) c[5], d.quantile((Double) c[4]), 1e-6, d + " quantile");
		}
		// the Student t fit: mean, and the degrees of freedom from the excess kurtosis 6 / (dof - 4)
		StudentTDistribution t = new StudentTDistribution();
		// Eight zeros with tails out to 3 give a kurtosis above 3, so the fitted degrees of
		// freedom are above 4 and finite.
		double[] data = { 0, 0, 0, 0, 0, 0, 0, 0, -1, 1, -3, 3 };
		t.fit(data);
		assertEquals(0, t.mean(), 1e-12);
		assertEquals(4 + 6 / (Statistics.kurtosis(data) - 3), t.parameters()[2].getValue(), 1e-12);
		// The scale is set so that the fitted t's variance equals the sample's, whatever the
		// degrees of freedom.
		assertEquals(Statistics.variance(data), t.variance(), 1e-12);
	}

	@Test
	void logisticFitParetoCdfAndEmpiricalMoments() {
		// the logistic fit keeps the sample's variance (2 for 1..5): scale = sqrt(3) s.d. / pi
		LogisticDistribution logistic = new LogisticDistribution();
		logistic.fit(X);
		// This fit divides by n: 10 / 5 = 2, not the 2.5 that the n - 1 divisor gives.
		assertEquals(2.0, logistic.variance(), 1e-12);
		// the Pareto cdf is 0 below its scale (the sample minimum, 1)
		ParetoDistribution pareto = new ParetoDistribution();
		pareto.fit(new double[] { 1, 2, 4 });
		assertEquals(0.0, pareto.cdf(0.5), 0);
		assertEquals(1 - Math.pow(0.5, pareto.parameters()[0].getValue()), pareto.cdf(2), 1e-12);
		// the raw moments of 1..5, as Distribution.moment gives them: 3, 11, 45
		EmpiricalDistribution sample = new EmpiricalDistribution(X);
		assertEquals(3.0, sample.moment(1), 1e-12);
		assertEquals(11.0, sample.moment(2), 1e-12);
		assertEquals(45.0, sample.moment(3), 1e-12);
	}

	@Test
	void histogramsCountEveryValue() {
		// all negative, the maximum on the last bin's upper bound
		assertEquals(3.0, Arrays.stream(Histogram.histogram(new double[] { -3, -2, -1 }, 1)[1]).sum(), 0);
		// mostly 0: a Freedman-Diaconis width of 0
		double[] flat = { 0, 0, 0, 0, 0, 0, 0, 0, -0.01, 0.01 };
		// Eight of the ten values are 0, so the interquartile range, and with it the width, is 0;
		// every value must still be counted.
		assertEquals(10.0, Arrays.stream(Histogram.histogram(flat, Histogram.freedmanDiaconisWidth(flat))[1]).sum(), 0);
	}

	@Test
	void kernelCdfsAreTheIntegralsOfTheirDensities() {
		// closed forms at 0.5: uniform (1+x)/2, Epanechnikov 1/2 + 3/4 (x - x^3/3), biweight 1/2 + 15/16 (x - 2x^3/3 + x^5/5),
		// triangular 1 - (1-x)^2/2, cosine (1 + sin(pi x/2))/2
		double[] expected = { 0.6914624613, 0.75, 0.84375, 0.8964843750, 0.9294433594, 0.875, 0.6224593312, 0.8535533906 };
		Distribution[] kernels = ChartLayout.createKernels();
		for (int i = 0; i < kernels.length; i++) {
			assertEquals(expected[i], kernels[i].cdf(0.5), 1e-8, kernels[i].name());
			// Each kernel is symmetric about 0, so F(1) + F(-1) = 1 holds even for the unbounded
			// Gaussian and logistic.
			assertEquals(1.0, kernels[i].cdf(1.0) + kernels[i].cdf(-1.0), 1e-8, kernels[i].name());
		}
		// a kernel density's cdf over 2000 points stays quick (the Kernel Density tab draws 1000 of them)
		double[] data = new double[2000];
		Random random = new Random(3);
		for (int i = 0; i < data.length; i++) {
			data[i] = random.nextGaussian();
		}
		KernelDensity biweight = new KernelDensity(new EmpiricalDistribution(data), kernels[3]);
		long start = System.currentTimeMillis();
		// i runs to 1000 inclusive, giving 1001 points from -4 to 4 in steps of 0.008.
		for (int i = 0; i <= 1000; i++) {
			biweight.cdf(-4 + i * 0.008);
		}
		assertTrue(System.currentTimeMillis() - start < 5000);
		assertEquals(0.5, biweight.cdf(0), 0.03);
	}

	@Test
	void kolmogorovSmirnovStatisticsAndPValues() {
		// 0.5, 1, 2 against the exponential with rate 1: D+ = 1 - (1 - e^-2), D- = 1 - e^-0.5
		EmpiricalDistribution sample = new EmpiricalDistribution(new double[] { 2, 0.5, 1 });
		Distribution exponential = new ExponentialDistribution();
		KolmogorovSmirnovTest larger = new KolmogorovSmirnovTest(sample, exponential, KolmogorovAlternative.LARGER);
		assertEquals(Math.exp(-2), larger.getStatistic(), 1e-12);
		assertEquals(1 - Math.exp(-0.5), larger.getMaxSmallerDeviation(), 1e-12);
		assertEquals(0.8255546868, larger.pValue(), 1e-8); // scipy ksone.sf(D+, 3)
		KolmogorovSmirnovTest smaller = new KolmogorovSmirnovTest(sample, exponential, KolmogorovAlternative.SMALLER);
		assertEquals(0.3112320129, smaller.pValue(), 1e-8);
		KolmogorovSmirnovTest unequal = new KolmogorovSmirnovTest(sample, exponential, KolmogorovAlternative.UNEQUAL);
		// The two-sided statistic is the larger of D+ (0.135) and D- (0.393).
		assertEquals(1 - Math.exp(-0.5), unequal.getStatistic(), 1e-12);
		assertEquals(2 * 0.3112320129, unequal.pValue(), 1e-8); // two-sided: twice the one-sided tail
	}

	@Test
	void hodrickPrescottTrendSolvesItsNormalEquations() {
		// the trend t minimises sum (y - t)^2 + lambda sum (second difference of t)^2: (I + lambda D'D) t = y
		double[] y = { 3, 1, 4, 1, 5, 9, 2, 6, 5, 3 };
		double lambda = 100;
		double[] t = new HodrickPrescottFilter2(lambda).filter(y);
		double[] d = new double[y.length - 2];
		for (int i = 0; i < d.length; i++) {
			d[i] = t[i] - 2 * t[i + 1] + t[i + 2];
		}
		for (int i = 0; i < y.length; i++) {
			// Row i of D'd is d[i] - 2 d[i-1] + d[i-2], and terms outside 0..n-3 drop out, so the
			// two rows at each end have fewer terms.
			double ddt = (i < d.length ? d[i] : 0) - 2 * (i >= 1 && i - 1 < d.length ? d[i - 1] : 0) + (i >= 2 ? d[i - 2] : 0);
			assertEquals(y[i], t[i] + lambda * ddt, 1e-9, "row " + i);
		}
	}

	@Test
	void garchEstimateFindsTheParametersOfASimulatedSeries() {
		Random random = new Random(11);
		double[] e = new double[3000];
		double h = 2e-4;
		for (int i = 0; i < e.length; i++) {
			// With omega 1e-5, alpha 0.1 and beta 0.85, the unconditional variance is 1e-5 / 0.05
			// = 2e-4. It serves as the first h and stands in for the missing e[-1]^2.
			h = 1e-5 + 0.1 * (i == 0 ? 2e-4 : e[i - 1] * e[i - 1]) + 0.85 * h;
			e[i] = Math.sqrt(h) * random.nextGaussian();
		}
		GarchModel garch = new GarchModel(1, 1, e);
		garch.estimate(new NormalErrorDistribution(), new ConvergenceCriteria());
		// p holds omega, alpha and beta in that order, as the asserts below read it.
		double[] p = garch.getParameterValues();
		assertTrue(garch.getEstimationOptions().isConverged());
		assertEquals(0.1, p[1], 0.03);
		assertEquals(0.85, p[2], 0.04);
		assertEquals(2e-4, p[0] / (1 - p[1] - p[2]), 4e-5); // unconditional variance
	}

	@Test
	void ewmaEstimatesAlphaByLeastSquares() {
		Random random = new Random(5);
		double[] walk = new double[500];
		for (int i = 1; i < walk.length; i++) {
			walk[i] = walk[i - 1] + random.nextGaussian();
		}
		ExponentialSmoother ewma = new ExponentialSmoother(0.2, walk);
		assertEquals(1.0, ewma.getParameterValues()[0], 0.1); // a random walk is best forecast by its last value
		assertTrue(ewma.getStatistics() != null && ewma.getEstimationOptions().isConverged());
	}

	@Test
	void polynomialFitSolvesForEveryCoefficientOfItsDegree() {
		double[] x = { 0, 1, 2, 3, 4 };
		assertEquals(21.0, new PolynomialFit(x, new double[] { 1, 3, 5, 7, 9 }, 1).getFit().evaluate(10), 1e-9); // 1 + 2x
		assertEquals(321.0, new PolynomialFit(x, new double[] { 1, 6, 17, 34, 57 }, 2).getFit().evaluate(10), 1e-9); // 1 + 2x + 3x^2
		// the same parabola over days as a chart's times in milliseconds
		double[] t = { 1.7e12, 1.7e12 + 864e5, 1.7e12 + 2 * 864e5, 1.7e12 + 3 * 864e5, 1.7e12 + 4 * 864e5 };
		// Times near 1.7e12 ms square to about 3e24. The fit must still recover 1 + 2d + 3d^2 in
		// days d = (t - t0) / 86.4e6, which gives 321 at day 10.
		assertEquals(321.0, new PolynomialFit(t, new double[] { 1, 6, 17, 34, 57 }, 2).getFit().evaluate(1.7e12 + 10 * 864e5), 1e-6);
	}

	@Test
	void roundingGivesTheNearestDecimalAtTheGivenPlaces() {
		assertEquals(0.1, Statistics.round(0.1, 4), 0); // 0.1 is a little more in binary
		assertEquals(0.12, Statistics.round(0.123456, 2), 0);
	}

	private static SeriesSpec prices(double[] returns) {
		TimeSeries s = new TimeSeries("W7-P");
		// Multiplying by exp(r) makes the log return between successive prices equal to the given
		// r. The prices are one day (86400000 ms) apart, starting at day 0.
		double p = 100;
		s.add(new Date(0), p);
		for (int i = 0; i < returns.length; i++) {
			s.add(new Date((i + 1) * 86400000L), p *= Math.exp(returns[i]));
		}
		return new SeriesSpec(s);
	}

	@Test
	void correlationPValueIsTheTwoSidedTTestForANegativeCorrelation() {
		double[] r = { .01, .03, .02, .05, .04, .06, .08, .07, .09, .10 };
		double[] minusS = { -.02, -.01, -.04, -.03, -.06, -.05, -.05, -.09, -.08, -.12 };
		CorrelationMatrix m = new CorrelationMatrix();
		m.computeWithSignificance(new SeriesSet(new SeriesSpec[] { prices(r), prices(minusS) }), true);
		assertEquals(-0.8101535993, m.getMatrixPanel().getModel().getMatrix().get(0, 1), 1e-9);
		assertEquals(0.0044880604, m.getPValues()[0][1], 1e-9); // p (held in 'pValues'), scipy t test, 8 dof; the positive sign is in StatisticsJobsTest
	}
}
