/*
 * Base for drawings that fit a curve to the data between two anchors. Each anchor edit or data
 * change snaps the anchors to data indices and asks the subclass's createFit for an estimator. The
 * curve is then rebuilt as DataContainer children. createFit also fills statsText through
 * computeStats, which draw shows in a box while isArc is true.
 */
package org.drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

/** Base class for regression lines drawing */
public abstract class RegressionIndicator extends CompositeDrawable {
	/**
	 * Fit summary shown by draw; "-" until the first computeStats call.
	 */
	private String statsText = "-";

	protected RegressionIndicator(String name, String description) {
		super(name, description);

		// When set, two extra curves are drawn one standard deviation of the range's y values
		// above and below the fit.
		this.setAttribute("StdDeviationChennel", new AttributeValue(
			ValueTypeRegistry.booleanType, "Standard Deviation Chennel", false));    	
	}

	@Override
	public final void draw(Graphics2D g, AxisMapper mapper, Rectangle clipRectangle) {    	 
		// Children are only the curves built by drawCurve, restyled on every paint.
		for (int i = 0; i < this.getChildCount(); i++) {
			CompositeDrawable curve = this.getChild(i);
			curve.setColor(this.getColor());
			curve.setStroke(this.getStroke());
			curve.draw(g, mapper, clipRectangle);	
		}
		
		// Pins both anchors to the vertical middle of the clip so their handles sit mid-chart,
		// then marks their columns with gray guides.
		if (isArc()) {
			getPoint(0).setY(mapper.toValueY(
				clipRectangle.getY() + clipRectangle.height/2.0, clipRectangle));		
			getPoint(1).setY(mapper.toValueY(
				clipRectangle.getY() + clipRectangle.height/2.0, clipRectangle));
			g.setColor(Color.GRAY);
			int x3 = getPoint(0).screenX(mapper, clipRectangle);
			int x4 = getPoint(1).screenX(mapper, clipRectangle);
			g.drawLine(x3, clipRectangle.y, x3, clipRectangle.y + clipRectangle.height);
			g.drawLine(x4, clipRectangle.y, x4, clipRectangle.y + clipRectangle.height);
		}
		
		if (isArc()) {
			TextAnnotation ann = new TextAnnotation();
			ann.setColor(this.getColor());
			ann.setText(this.statsText);
			// The box is measured first so it can be placed 5 pixels above the bottom and 5 pixels
			// from the left of the clip.
			Rectangle box = ann.computeBounds(g, mapper, clipRectangle);
			ann.moveTo(mapper, clipRectangle, 
					clipRectangle.x + 5, 
					clipRectangle.y + clipRectangle.height - box.height - 5);
			ann.draw(g, mapper, clipRectangle);
		}
		
		super.drawOutline(g, mapper, clipRectangle);		
	}
	
	/**
	 * Implementations fit over the inclusive index range and should call computeStats so that
	 * statsText matches the fit.
	 */
	protected abstract DensityEstimator createFit(XYDataset series, int startIndex, int endIndex);
	
	private void computeRegression(XYDataset series, double xValue1, 
		double xValue2) {
			
		if (series == null) return;

		int idx1 = TableNotifier.nearestIndex(series, xValue1);
		int idx2 = TableNotifier.nearestIndex(series, xValue2);
		// An anchor with no nearest data point leaves the previous curves in place.
		if (idx1 == -1 || idx2 == -1) return;
		
		int minIdx = Math.min(idx1, idx2);
		int maxIdx = Math.max(idx1, idx2);

		SeriesArrays arrays = new SeriesArrays(series, minIdx, maxIdx);
		DensityEstimator estimator = createFit(series, minIdx, maxIdx);
		// Children are cleared only after the fit is built, then rebuilt: the fit first, then the
		// upper and lower curves.
		this.clearChildren(); 
		
		double offset = 0;
		this.drawCurve(series, estimator, offset, minIdx, maxIdx, true, false);

		boolean drawDeviations = (Boolean) this.getAttribute("StdDeviationChennel", false);
		if (drawDeviations) {
			// standard deviation
			offset = Math.sqrt(Statistics.variance(arrays.getYValues()));
			this.drawCurve(series, estimator, offset, minIdx, maxIdx, false, true);
		}

		// Only x snaps to the data; each anchor keeps its y.
		getPoint(0).setX(series.getX(idx1));
		getPoint(1).setX(series.getX(idx2));
	}
	
	private void drawCurve(XYDataset series, DensityEstimator estimator, 
			double offset, int startIndex, int endIndex, boolean setLine, boolean drawDeviations) {
			
		DataContainer line = new DataContainer();
		DataContainer upperLine = new DataContainer();
		DataContainer bottomLine = new DataContainer();
		
		double startX = series.getX(startIndex);
		double endX = series.getX(endIndex);
		// The step is the range span divided by the whole series length, not by the range.
		// Example: 100 items over x 0 to 50 give a step of 0.5.
		double step = (endX - startX) / series.getItemCount();	
		double itemCount = series.getItemCount();
		
		// The loop runs to 1.5 times the item count, so the curve goes half a span past endX; in
		// the example above it reaches x = 75.
		for (int i = 0; i <= itemCount+(itemCount/2); i++) {
			double xValue = startX + (step * i);
			double yValue = estimator.evaluate(xValue);
			
			if (drawDeviations)
				upperLine.addPoint(xValue, yValue + offset);
			if (drawDeviations)
				bottomLine.addPoint(xValue, yValue - offset);				
			if (setLine)
				line.addPoint(xValue, yValue);
		}
		
		if (drawDeviations)
			super.addChild(upperLine);
		if (drawDeviations)
			super.addChild(bottomLine);
		if (setLine)
			super.addChild(line);		
	}
	
	/**
	 * Computes the residuals against the estimator, then R-squared, adjusted R-squared for the
	 * given degrees of freedom, SSE, and RMSE as sqrt(SSE / n).
	 */
	protected final void computeStats(double[] x, double[] y, 
			DensityEstimator estimator, int degreesOfFreedom) {
		DecimalFormat fmt = new DecimalFormat("#0.0000");
		double[] resid = SidePanelManager.computeResiduals(x, y, estimator);
		double rSquared = SidePanelManager.rSquared(resid, y);
		double adjSquared = SidePanelManager.adjustedRSquared(
			rSquared, resid.length, degreesOfFreedom);
		
		double sse = Statistics.sumOfSquares(resid);
		// Example: residuals 1, -1, 2 and -2 give SSE 10, MSE 2.5 and RMSE about 1.5811.
		double mse = sse / resid.length;
		double rmse = Math.sqrt(mse);

		this.statsText = "R-Square = " + fmt.format(rSquared) + "\n" +
			"Adj. R^2 = " + fmt.format(adjSquared) + "\n" +
			"SSE = " + fmt.format(sse) + "\n" + 
			"RMSE = " + fmt.format(rmse) + "\n";
	}

	@Override
	public final boolean hitTest(AxisMapper mapper, 
		Rectangle clipRectangle, Rectangle2D hitRectangle) {
		
		return super.intersectsAny(mapper, clipRectangle, hitRectangle);
	}

	@Override
	public final void buildOutline(XYDataset series, 
		double startXValue, double startYValue,
		double endXValue, double endYValue) {

		// Without a series even the anchors are left untouched.
		if (series == null) return;
			 
		getPoint(0).setLocation( startXValue, startYValue);
		getPoint(1).setLocation(endXValue, endYValue);
		this.computeRegression(series, startXValue, endXValue);
	}

	@Override
	public final void addPoint(XYDataset series, double xValue, double yValue) {
		if (series == null) return;
		
		super.addPoint(series, xValue, yValue);
		// The anchor is added first, and the fit then uses both anchors' x values.
		this.computeRegression(series, getPoint(0).getX(), getPoint(1).getX());
	}

	@Override
	public final void updatePoint(MarkerPoint point, XYDataset series, double xValue, double yValue) {
		if (series == null) return;
		
		super.updatePoint(point, series, xValue, yValue);
		this.computeRegression(series, getPoint(0).getX(), getPoint(1).getX());
	}

	@Override
	public final void updateFromData(XYDataset series) {
		super.updateFromData(series); 
		// computeRegression itself returns on a null series.
		this.computeRegression(series, getPoint(0).getX(), getPoint(1).getX());
	}
}
