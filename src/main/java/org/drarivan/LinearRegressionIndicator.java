/*
 * Fits a least-squares line to the data between the two anchors and draws it as one LineShape.
 * Attributes can extend it past either end. Each recompute snaps the anchors onto data points on
 * the fitted line.
 */
package org.drarivan;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

/** Indicator representing linear regression line */
public class LinearRegressionIndicator extends LineSeriesIndicator {
	/**
	 * One stroke shared by all instances, used for the gray guide lines.
	 */
	private static transient Stroke thinStroke = new BasicStroke(1);

	public LinearRegressionIndicator() {
		super("LinearRegression", "Linear Regression");

		// By default the line extends to the right and not to the left.
		this.setAttribute("RightExt", new AttributeValue(
			ValueTypeRegistry.booleanType, "Right extension", true));
		this.setAttribute("LeftExt", new AttributeValue(
			ValueTypeRegistry.booleanType, "Left extension", false));
	}

	@Override
	public final void draw(Graphics2D g, AxisMapper mapper, Rectangle clipRectangle) {		
		// A missing attribute reads as false here, although the constructor default for RightExt
		// is true.
		boolean rightExt = (Boolean) this.getAttribute("RightExt", false);
		boolean leftExt = (Boolean) this.getAttribute("LeftExt", false);
		super.drawLines(g, mapper, clipRectangle, leftExt, rightExt);
		
		// While isArc is true, gray vertical guides mark both anchor columns across the full clip
		// height.
		if (isArc()) {
			g.setStroke(thinStroke);
			g.setColor(Color.GRAY);
			int x3 = getPoint(0).screenX(mapper, clipRectangle);
			int x4 = getPoint(1).screenX(mapper, clipRectangle);
			g.drawLine(x3, clipRectangle.y, x3, clipRectangle.y + clipRectangle.height);
			g.drawLine(x4, clipRectangle.y, x4, clipRectangle.y + clipRectangle.height);
		}		
	}

	@Override
	protected void recompute(XYDataset series) {
		if (series == null) return;

		// Each anchor snaps to its nearest data index; -1 from either one leaves the line as it
		// was.
		int idx1 = TableNotifier.nearestIndex(series, getPoint(0).getX());
		int idx2 = TableNotifier.nearestIndex(series, getPoint(1).getX());
		if (idx1 == -1 || idx2 == -1) 
			return;
		
		// The indices are passed in anchor order, which may run right to left.
		SeriesArrays arr = new SeriesArrays(series, idx1, idx2);
		DensityEstimator estimator = new LinearRegression(
			arr.getXValues(), arr.getYValues()).getFit();

		// The line's endpoints are the fitted values at the snapped data x positions, not at the
		// raw anchor positions.
		double startXValue = series.getX(idx1);
		double startYValue = estimator.evaluate(startXValue);
		double endXValue = series.getX(idx2);
		double endYValue = estimator.evaluate(endXValue);		
		LineShape line = this.getLine(0);
		line.buildOutline(null, startXValue, startYValue, endXValue, endYValue);
		// Anchors are moved onto the fitted line, so a dragged anchor's y does not persist.
		getPoint(0).setLocation(startXValue, startYValue);
		getPoint(1).setLocation(endXValue, endYValue);
	}

	@Override
	protected final boolean requiresSeries() {
		return true;
	}
}
