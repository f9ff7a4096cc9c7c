package org.drarivan;

/**
 * Capital Asset Pricing Model figures of assets, from each asset's
 * correlation with the market portfolio and its volatility.
 */
public final class CapmCalculator {

	private double[] correlations;
	private double[] volatilities;
	private double marketReturn;
	private double marketVolatility;
	private double riskFreeRate;

	/**
	 * @param correlations correlation of each asset with the market portfolio
	 * @param volatilities volatility of each asset
	 * @param marketReturn return of the market portfolio
	 * @param marketVolatility volatility of the market portfolio
	 * @param riskFreeRate the risk free interest rate
	 */
	public CapmCalculator(double[] correlations, double[] volatilities, double marketReturn,
			double marketVolatility, double riskFreeRate) {
		this.correlations = correlations;
		this.volatilities = volatilities;
		this.marketReturn = marketReturn;
		this.marketVolatility = marketVolatility;
		this.riskFreeRate = riskFreeRate;
	}

	/**
	 * @return beta = correlation * volatility / market volatility
	 */
	public final double[] getBetas() {
		double[] betas = new double[correlations.length];

		for (int i = 0; i < betas.length; i++) {
			betas[i] = correlations[i] * volatilities[i] / marketVolatility;
		}
		return betas;
	}

	/**
	 * @return beta * (market return - risk free rate)
	 */
	public final double[] getRiskPremiums() {
		double[] betas = getBetas();
		double[] premiums = new double[betas.length];

		for (int i = 0; i < premiums.length; i++) {
			premiums[i] = betas[i] * (marketReturn - riskFreeRate);
		}
		return premiums;
	}

	/**
	 * @return risk free rate + risk premium
	 */
	public final double[] getExpectedReturns() {
		double[] premiums = getRiskPremiums();
		double[] expected = new double[premiums.length];

		for (int i = 0; i < expected.length; i++) {
			expected[i] = riskFreeRate + premiums[i];
		}
		return expected;
	}

	/**
	 * @param returns the asset returns
	 * @return return - expected return
	 */
	public final double[] getAlphas(double[] returns) {
		double[] expected = getExpectedReturns();
		double[] alphas = new double[expected.length];

		for (int i = 0; i < alphas.length; i++) {
			alphas[i] = returns[i] - expected[i];
		}
		return alphas;
	}

	/**
	 * @param returns the asset returns
	 * @return (return - risk free rate) / beta
	 */
	public final double[] getTreynorRatios(double[] returns) {
		double[] betas = getBetas();
		double[] ratios = new double[betas.length];

		for (int i = 0; i < ratios.length; i++) {
			ratios[i] = (returns[i] - riskFreeRate) / betas[i];
		}
		return ratios;
	}

	/**
	 * @param returns the asset returns
	 * @return (return - risk free rate) / volatility
	 */
	public final double[] getSharpeRatios(double[] returns) {
		double[] ratios = new double[volatilities.length];

		for (int i = 0; i < ratios.length; i++) {
			ratios[i] = (returns[i] - riskFreeRate) / volatilities[i];
		}
		return ratios;
	}

	public final double getMarketReturn() { return marketReturn; }

	public final double getMarketVolatility() { return marketVolatility; }

	public final double getRiskFreeRate() { return riskFreeRate; }

	public final double[] getVolatilities() { return volatilities; }
}
