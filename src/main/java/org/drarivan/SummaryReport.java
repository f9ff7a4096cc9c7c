package org.drarivan;

/**
 * Classs used to write the summary report.
 */
public final class SummaryReport extends OutputPanel2 implements TabContent {

    /**
     * Write the summary report.
     * @param assets the assets
     * @param portfolio the portfolio
     * @param weight the weights
     * @param targetRisk the target portfolio risk
     * @param confidence the distribution confidence level
     */
    public final void writeSummary(String[] assets,
    	PortfolioOptimizer portfolio, double[] weight, double targetRisk,
    	double confidence) {

        // set the target portfolio volatility
        double targetVol = portfolio.solveForRate(targetRisk);

        // do the porfolio weights
        double[] minVarWeight = portfolio.getMinimumVarianceWeights();
        // targetVol comes from targetRisk alone, so the optimal portfolio does not depend on the
        // weight argument.
        double[] optimalWeight = portfolio.getWeights(targetVol);

        // do the portfolio volatility
        double optimalVol = portfolio.getVolatility(optimalWeight);
        double minVarVol = portfolio.getVolatility(minVarWeight);
        double portfolioVol = portfolio.getVolatility(weight);

        // do the portfolio return
        double optimalReturn = portfolio.getReturn(optimalWeight);
        double minVarReturn = portfolio.getReturn(minVarWeight);
        double portfolioReturn = portfolio.getReturn(weight);

        // create the normal distribution
        Distribution dist = new NormalDistribution2(0, 1);

        // quantile of the standard normal distribution
        double z = dist.quantile(1 - confidence);

        // conditional VaR multiplier
        double a = dist.density(z) / (1 - confidence);

        // set the VaR
        double minVarVaR = minVarReturn + minVarVol * z;
        // VaR is the lower (1 - confidence) quantile of a normal return, and confidence must lie
        // strictly between 0 and 1. At confidence 0.95, z is about -1.645, so a return of 0.08
        // with volatility 0.2 gives 0.08 - 0.329 = -0.249.
        double optimalVaR = optimalReturn + optimalVol * z;
        double portfolioVaR = portfolioReturn + portfolioVol * z;

        // set the CVaR
        double minVarCVaR = minVarReturn - minVarVol * a;
        // CVaR uses a = density(z) / (1 - confidence), which is about 0.1031 / 0.05 = 2.063 at
        // 0.95. The same portfolio then gives 0.08 - 0.413 = -0.333, below its VaR for any
        // positive volatility.
        double optimalCVaR = optimalReturn - optimalVol * a;
        double portfolioCVaR = portfolioReturn - portfolioVol * a;

        // begin the report
        beginReport("Portfolio Optimization");

        // output the portfolio
	    addTable(appendWeights(new Object[][]{

     			// header
        		{ "Custom Portfolio",  "Value" },

        		// return / volatility
    	 		{ "Portfolio Return", portfolioReturn },
    	 		{ "Portfolio Volatility", portfolioVol },

    	 		// VaR and CVaR
    	 		{ "Portfolio Value-at-Risk(" + confidence + ")", portfolioVaR },
    	 		{ "Portfolio Conditional Value-at-Risk(" + confidence + ")", portfolioCVaR }

         }, assets, weight));

	    // output the minimum variance portoflio
	    addTable(appendWeights(new Object[][]{

     			// header
        		{ "Minimum Variance Portfolio",  "Value" },

        		// return / volatility
    	 		{ "Portfolio Return", minVarReturn },
    	 		{ "Portfolio Volatility", minVarVol },

    	 		// VaR and CVaR
    	 		{ "Portfolio Value-at-Risk(" + confidence + ")", minVarVaR },
    	 		{ "Portfolio Conditional Value-at-Risk(" + confidence + ")", minVarCVaR }

         }, assets, minVarWeight));

	    // output the optimal portfolio
	    addTable(appendWeights(new Object[][]{

     			// header
        		{ "Optimal Portfolio",  "Value" },

        		// return / volatility
    	 		{ "Portfolio Return", optimalReturn },
    	 		{ "Portfolio Volatility", optimalVol },

    	 		// VaR and CVaR
    	 		{ "Portfolio Value-at-Risk(" + confidence + ")", optimalVaR },
    	 		{ "Portfolio Conditional Value-at-Risk(" + confidence + ")", optimalCVaR }

         }, assets, optimalWeight));

        // end the report
        finishReport();
    }

    /**
     * Append the weights to the table.
     * @param table the table
     * @param assets the assets
     * @param weight the weights
     * @return the updated table
     */
    private static Object[][] appendWeights(
    	Object[][] table, String[] assets, double[] weight) {

        // the tables initial length
        int tableLength = table.length;

        // new table
        Object[][] newTable = new Object[tableLength + weight.length][2];

        // append the weights to the table
        for (int i = 0; i < newTable.length; i++) {

        	// copy the original table
            if (i < tableLength)
            {
                // Original rows are shared, not copied, so the result reuses the caller's row
                // arrays.
                newTable[i] = table[i];
            }

            // add the weights
            if (i >= tableLength)
            {
                // assets must hold at least weight.length names, and row tableLength + k describes
                // asset k. For example, 5 rows and 3 weights make 8 rows.
                newTable[i][0] = assets[i - tableLength] + " - Weight";
            }

            // add the number
            if (i >= tableLength)
            {
                // Weights are stored as boxed doubles, like the values in the rows above.
                newTable[i][1] = weight[i - tableLength];
            }
        }

        return newTable;
    }

    /**
     * Get the tab title.
     * @return the title
     */
    @Override
    public final String getTitle() {
    	return "Summary";
    }

    /**
     * Get the content info panel.
     * @return the panel
     */
    @Override
    public final ChartPanel2 getChartPanel() {
    	// This tab has no chart, so callers get null.
    	return null;
    }
}
