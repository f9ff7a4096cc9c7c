/*
 * Builds a mean–variance frontier from correlations, standard deviations and expected returns. The
 * constructor forms the covariance matrix and inverts a bordered system, which gives
 * minimum-variance weights summing to 1 and a slope vector. Every later query moves along weights
 * = minimum + t·slopes: solveForReturn and solveForRisk turn a target into t, and getWeights turns
 * t into weights, clamped so that no weight goes negative when unbounded is false.
 */
package org.drarivan;

public final class PortfolioOptimizer {

	private StatisticsTableModel expectedReturns;
	private StatisticsTableModel covariance;
	private StatisticsTableModel solution;
	private StatisticsTableModel slopes;
	private boolean unbounded = true;
	private double riskScale;

	public PortfolioOptimizer(double[][] correlationMatrix, double[] standardDeviations, double[] expectedReturns,
			boolean unbounded) {

		// The correlationMatrix must be nxn, expectedReturns must be nx1 and standardDeviations must be nx1.

		int M = correlationMatrix.length;
		int N = expectedReturns.length;
		int K = standardDeviations.length;

		// All three lengths must be equal, e.g. 3 assets need 3 rows, 3 deviations and 3 returns.
		if ((M != N) || (N != K)) { throw new IllegalArgumentException("Invalid Parameter Matrix Dimension."); }

		for (int k = 0; k < K; k++) {
			if (standardDeviations[k] <= 0) { throw new IllegalArgumentException("Expected risk must be greater than zero."); }
		}

		boolean returnsAreNonzero = false;

		for (int k = 0; k < N; k++) {
			if (expectedReturns[k] != 0) { returnsAreNonzero = true; }
		}

		// All-zero returns would make every slope and riskScale zero, so the later divisions by
		// riskScale could give no target.
		if (!returnsAreNonzero) { throw new IllegalArgumentException("At least one expected return must be non-zero."); }

 		double[][] scaledErrorMatrix = Statistics.scaleMatrix(correlationMatrix, standardDeviations);

		this.expectedReturns = new StatisticsTableModel(expectedReturns);
		covariance = new StatisticsTableModel(scaledErrorMatrix);
		this.unbounded = unbounded;

		int dimension = covariance.numRows();

		//  Build the bordered matrix:  | 2A  1 |
		//                              | 1'  0 |

		StatisticsTableModel A = covariance.scale(2.0);

		StatisticsTableModel decisionMatrix = new StatisticsTableModel(dimension + 1, dimension + 1, 1.0);

		// Every entry starts at 1, the corner is set to 0 and the top-left block is overwritten
		// with 2·covariance, leaving ones in the border.
		decisionMatrix.setValue(0.0, dimension, dimension);

		decisionMatrix.setSubMatrix(A.toArray(), 0, 0);

		StatisticsTableModel quadratic = decisionMatrix.inverse();

		// This column, above the corner, solves the bordered system for the weights that sum to 1
		// with least variance.
		StatisticsTableModel R = quadratic.getSubMatrix(0, dimension - 1, dimension, dimension);

		// Each row of this top-left block sums to zero, so the slopes also sum to zero and
		// shifting along them keeps total weight at 1.
		StatisticsTableModel AInvert = quadratic.getSubMatrix(0, dimension - 1, 0, dimension - 1);

		this.slopes = new StatisticsTableModel(dimension, 1);

		for (int k = 0; k < dimension; k++) {

			// Row k of the inverse times the expected returns

			double RK = AInvert.getRow(k).multiply(this.expectedReturns).get(0, 0);

			slopes.setValue(RK, k, 0);
		}

		//  CE = E(r)' x slopes
		
		StatisticsTableModel CE = this.expectedReturns.transpose().multiply(slopes);
		// Moving t along the slopes raises return by t·riskScale and variance by t²·riskScale/2.
		riskScale = CE.get(0, 0);
		solution = R;
	}

	public final double[] getMinimumVarianceWeights() { return solution.getColumn(0); }

	public final double solveForReturn(double expectedReturn) {

		double normalizedRisk = expectedReturn - getReturn(solution.getColumn(0));
		
		// Inverts return = minimum-variance return + t·riskScale; e.g. minimum return 0.04, target
		// 0.06 and riskScale 0.5 give t = 0.04.
		normalizedRisk /= riskScale;
		
		return normalizedRisk;
	}
	
	public final double solveForRate(double expectedReturn) {
		
		double[] weights = getMinimumVarianceWeights();
		double sigmaSquared = Math.pow(getVolatility(weights), 2);
		double theta = getReturn(weights) - expectedReturn;

		// A target equal to the minimum-variance return makes the divisor zero and the result
		// infinite.
		return 2 * sigmaSquared / theta;
	}
	
	public final double solveForRisk(double expectedRisk) {
		
		double[] weights = solution.getColumn(0);

		double sigmaSquared = Math.pow(getVolatility(weights), 2);

		// Solves risk² = σ0² + t²·riskScale/2 for the non-negative t; a risk below the
		// minimum-variance volatility gives NaN.
		return Math.sqrt(2 * (Math.pow(expectedRisk, 2) - sigmaSquared) / riskScale);
	}
	
	public final double[] getWeights(double expectedRisk) {

		if (!unbounded) {


			double[] weights = getMinimumVarianceWeights();
			double[] rates = slopes.getColumn(0);

			double upperBound = Double.MAX_VALUE;

			for (int k = 0; k < weights.length; k++) {

				// When slope r is negative, weight w + t·r stays non-negative only for t up to
				// −w/r; e.g. w 0.4 and r −0.2 give 2.
				double limit = -weights[k] / rates[k];

				if (rates[k] < 0) {
					upperBound = Math.min(upperBound, limit);
				}
			}

			double lowerBound = -Double.MAX_VALUE;

			weights = getMinimumVarianceWeights();
			rates = slopes.getColumn(0);

			for (int k = 0; k < weights.length; k++) {

				double limit = -weights[k] / rates[k];

				// Positive slopes instead set a floor on t.
				if (rates[k] > 0) {
					lowerBound = Math.max(lowerBound, limit);
				}
			}

			if (expectedRisk < lowerBound) {

				expectedRisk = lowerBound;
			}

			if (expectedRisk > upperBound) {

				expectedRisk = upperBound;
			}
		}

		// Shift the solution along the slopes by the target value

		StatisticsTableModel portfolioWeights = solution.plus(slopes.scale(expectedRisk));

		return portfolioWeights.getColumn(0);
	}

	public final double getReturn(double[] weights) {
		
		StatisticsTableModel weightVector = new StatisticsTableModel(weights);
		StatisticsTableModel portfolioReturn = expectedReturns.transpose().multiply(weightVector);
		return portfolioReturn.get(0, 0);
	}
	
	public final double getVolatility(double[] weights) {

		StatisticsTableModel weightVector = new StatisticsTableModel(weights);
		StatisticsTableModel nVariance = weightVector.transpose().multiply(covariance).multiply(weightVector);
		// Volatility is the square root of w'·covariance·w.
		return Math.sqrt(nVariance.get(0, 0));
	}
}
