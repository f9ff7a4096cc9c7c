package org.drarivan;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StatisticsTest {
	private static final double[] X = { 1, 2, 3, 4, 5 };

	@Test
	void correlogramValuesMatchHandComputation() {
		double[] acf = Statistics.autocorrelations(X, 2);
		assertEquals(1.0, acf[0], 1e-12);
		assertEquals(0.4, acf[1], 1e-12);
		assertEquals(-0.1, acf[2], 1e-12);
		double[] pacf = Statistics.partialAutocorrelations(X, 2);
		assertEquals(0.4, pacf[1], 1e-12);
		assertEquals(-0.26 / 0.84, pacf[2], 1e-12);
		assertEquals(35 * (0.16 / 4 + 0.01 / 3), Statistics.ljungBoxStatistic(X, 2), 1e-12);
	}
}
