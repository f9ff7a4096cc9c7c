package org.drarivan;

import java.awt.Color;

/**
 * Chart of the portfolio inverse cumulative distribution function.
 */
public final class PortfolioIcdfChart extends AnalysisPanel implements TabContent {

   /**
    * Constructor.
    */
	public PortfolioIcdfChart() {
        super("Portfolio ICDF", 0);
    }

    /**
     * Plot the portfolio inverse cumulative distribution function.
     * @param portfolio The portfolio
     * @param weight The portfolio weight
     */
	public final void plotIcdf(PortfolioOptimizer portfolio, double[] weight) {

		// format the portfolio ICDF series
	    XySeries series = new XySeries("Portfolio ICDF");

	    // Portfolio Return
	    double r = portfolio.getReturn(weight);

	    // Portfolio Volatility
	    double v = portfolio.getVolatility(weight);

	    // Portfolio ICDF
	    Distribution icdf = new NormalDistribution2(r, v);

	    // Portfolio ICDF range
	    int n = 1000;

	    // do the intervals
	    for (int i = 1; i < n; i++) {
	        // Probabilities run from 0.001 to 0.999 in steps of 0.001. The values 0 and 1 are left
	        // out because a normal quantile there is infinite.
	        double a = i * 0.001;
	        series.add(a, icdf.quantile(a));
	    }

	    // set the chart data
	    Chart chart = new MathChart();
	    PlotItem line =
	        new XYSeries(
	            series, new LineRenderer(),
	            new Color(0, 0, 200));

	   // One marker sits at the return r on the range axis and one at probability 0.5 on the
	   // domain axis. A normal's 0.5 quantile equals its mean, so the two meet on the curve.
	   Annotation[] markers = new Annotation[]{
	        new LineMarker(r, LineOrientation.RANGE),
	        new LineMarker(0.5, LineOrientation.DOMAIN)
	    };

	    // create the plot item
	    chart.addDataset(new PlotItem[]{line}, markers, 0);

	    // set the chart
	    getChartPanel().setChart(chart);

	    // chart title
	    String s1 = "Return=" + Statistics.round(r, 4);
	    // Both values are shown rounded to 4 decimals, one per title line.
	    String s2 = "Volatility=" + Statistics.round(v, 4);
	    ((Chart2) chart.getPlots().get(0)).getTitle().setText(s1 + "\n" + s2);
	}
}
