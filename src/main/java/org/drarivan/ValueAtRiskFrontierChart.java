package org.drarivan;

import java.awt.Font;

/**
 * Chart of the value at risk and conditional value at risk frontiers.
 */
public final class ValueAtRiskFrontierChart extends AnalysisPanel implements TabContent {

   /**
    * Constructor.
    */
	public ValueAtRiskFrontierChart() {
        super("Value-at-Risk Frontier", 0);
    }

    /**
	 * Plot the value at risk frontier.
	 * @param portfolio the portfolio
	 * @param names the asset names
	 * @param returns the asset returns
	 * @param volatilities the asset volatilities
     * @param confidence the confidence level
     */
	public final void plotFrontier(PortfolioOptimizer portfolio,
		String[] names, double[] returns, double[] volatilities,
		double confidence) {

	    // z and a below need 1 - confidence strictly inside (0, 1). The quantile is infinite at
	    // the ends, and a divides by 1 - confidence.
	    if (confidence <= 0.0d || confidence >= 1.0d)
	    {
	         throw new IllegalArgumentException("0 < Confidence Level < 1");
	    }

	    // the volatility of the minimum variance portfolio
	    double minimumVolatility = portfolio.getVolatility(portfolio.getMinimumVarianceWeights());

	    // create the normal distribution
        Distribution dist = new NormalDistribution2(0, 1);

        // quantile of the standard normal distribution
        double z = dist.quantile(1 - confidence);

        // conditional VaR multiplier
        double a = dist.density(z) / (1 - confidence);

		// value at risk series
	    XySeries VaR = new XySeries("X=Return, Y=Value-at-Risk(" + confidence + ")");

	    // conditional value at risk series
	    XySeries CVaR = new XySeries("X=Return, Y=Conditional Value-at-Risk(" + confidence + ")");

	    // Discrete interval //
	    double x = minimumVolatility / 500;

	    // Volatility targets step by minimumVolatility / 500 over 2000 points, from the minimum up
	    // to about five times it. For example, a minimum of 0.1 runs from 0.1 to 0.4998.
	    for (int i = 0; i < 2000; i++)
	    {

	        // Volatility and return are recomputed from the solved weights, so each point plots
	        // the portfolio actually obtained.
	        double[] weight = portfolio.getWeights(portfolio.solveForRisk(minimumVolatility + x * i));

	        // portfolio volatility
	        double volatility = portfolio.getVolatility(weight);

	        // portfolio return
	        double y = portfolio.getReturn(weight);

	        // add to the value at risk series
	        VaR.add(y, y + z * volatility);

	        // add to the conditional value at risk series
	        CVaR.add(y, y - a * volatility);
	    }

	    // decorations
	    DecorationList decorList = new DecorationList();

	    // Assets series //
	    XySeries assets = new XySeries("Assets Value-at-Risk");

	    // returns and volatilities need at least names.length entries. Each asset gets only a VaR
	    // point, labelled with its name, and no CVaR point.
	    for (int i = 0; i < names.length; i++)
	    {
	        double VaRi = returns[i] + z * volatilities[i];
	        TextAnnotation decor = new TextAnnotation();
	        decor.setText(names[i]);
	        decor.setFont(new Font("Dialog", Font.PLAIN, 9));
	        decor.buildOutline(null, returns[i], VaRi, 0, 0);
	        decorList.addItem(decor);
	        assets.add(returns[i], VaRi);
	    }

	    // add the data //
	    Chart chart = new MathChart();

	    // create the plot items
	    PlotItem[] items =
	      new PlotItem[]{
	    	   new XYSeries(assets, new DotRenderer(), null),
	    	   new XYSeries(VaR, new LineRenderer(), null),
	    	   new XYSeries(CVaR, new LineRenderer(), null)
	      };

	    // add without annotations
	    Plot ds = chart.addDataset(items, null, 0);

	    // get the first collection
	    ((SeriesCollection) ds.getCollections().get(0)).addDecorations(decorList);

	    // adjust and show the axis
	    chart.getAxisSet().resetZoom();
	    // Decorations go on the first collection, which holds the asset series because it comes
	    // first in items.
	    getChartPanel().setChart(chart);
	}
}
