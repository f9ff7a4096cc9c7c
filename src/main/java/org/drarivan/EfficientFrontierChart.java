/*
 * Chart panel that draws a portfolio model's efficient frontier as a line, each single asset as a
 * labelled dot, and a straight line from the interest rate on the return axis through one frontier
 * point. All curve values come from the PortfolioOptimizer passed to plot. The panel only builds
 * series and annotations, and installs a new chart on each call.
 */
package org.drarivan;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;

public final class EfficientFrontierChart extends AnalysisPanel implements TabContent {

	public EfficientFrontierChart() {
		super("Efficient Frontier", 0);
	}

	/**
	 * 
	 * @param model
	 * @param r
	 * @param label
	 * @param returns
	 * @param volatilities
	 */
	public final void plot( final PortfolioOptimizer model, final double r, final String label[], final double returns[],
			final double volatilities[] ) {
		// ------------
		// data
		// ------------
		// compute minimum risk portfolio for select return
		double tangency = model.solveForRate(r);
		// end-point markers
		double minimumVarianceWeights[] = model.getMinimumVarianceWeights();
		// These are the weights for the solver's result at rate r; their return and volatility are
		// the point the straight line passes through.
		double rmax[] = model.getWeights(tangency);
		double rval = model.getReturn(rmax);
		double minimumReturn = model.getReturn(minimumVarianceWeights);
		double sval = model.getVolatility(rmax);
		// EFFICIENT FRONTIER

		XySeries frontier;

		frontier = new XySeries("Efficient Frontier");

		// The frontier is sampled at 2000 target returns in steps of one five-hundredth of the
		// minimum-variance return, so it runs from that return up to about five times it. For
		// example, 0.02 gives steps of 0.00004 and a last target of 0.09996. A minimum return of
		// zero gives a zero step and one repeated point.
		double step = minimumReturn / 500;

		for (int i = 0; i < 2000; i++) {
			double best[] = model.getWeights(
				model.solveForReturn(minimumReturn + (step * i)));

			frontier.add(
				model.getVolatility(best), model.getReturn(best));
		}
		// asset labels
		DecorationList marks;

		marks = new DecorationList();

		// ASSETS
		XySeries mark;

		mark = new XySeries("Assets");
		// The interest rate is plotted as an extra dot at zero volatility, alongside the assets.
		mark.add(0, r);
		for (int i = 0; i < label.length; i++) {
			TextAnnotation text;
			
			text = new TextAnnotation();
			text.setText(label[i]);
			text.setFont(new Font("Dialog", Font.PLAIN, 9));
			// Each label is placed at its asset's volatility and return, the same spot as its dot.
			text.buildOutline(null, volatilities[i], returns[i], 0, 0);
			marks.addItem(text);
			mark.add(volatilities[i], returns[i]);
		}
		// ==================================================================
		// ANNOTATIONS
		// ==================================================================
		LineShape shape;
		
		shape = new LineShape();
		shape.setColor(Color.BLUE);
		shape.setRightExtension(true);
		shape.setStroke(new BasicStroke(0.8f));
		// The line runs from (0, r) to (sval, rval) and is extended to the right beyond that
		// point.
		shape.buildOutline(null, 0, r, sval, rval);

		Annotation items[];

		// Besides the line, markers are drawn at zero volatility and at return r.
		items = new Annotation[] {
			shape,
			new LineMarker(0, LineOrientation.DOMAIN),
			new LineMarker(r, LineOrientation.RANGE)
		};
		// ---------------
		// dataset
		// ---------------
		Chart chart;
		
		chart = new MathChart();

		Plot plot;
		
		PlotItem traces[];
		
		traces = new PlotItem[] {
			new XYSeries(frontier, new LineRenderer(), null),
			new XYSeries(mark, new DotRenderer(), null),
		};
		plot = chart.addDataset(traces, items, 0);	
		((SeriesCollection) plot.getCollections().get(0)).addDecorations(marks);
		// Zoom is reset so the axes fit the new data.
		chart.getAxisSet().resetZoom();
		getChartPanel().setChart(chart);
	}
}
