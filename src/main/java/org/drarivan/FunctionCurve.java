/*
 * Draws a curve y = evaluate(x) between the x positions of the two anchor points. It samples one
 * point per screen column and joins the samples with a polyline. Subclasses supply only evaluate.
 */
package org.drarivan;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** Simple drawing of a function curve */
public abstract class FunctionCurve extends CompositeDrawable {
	protected FunctionCurve(String name, String description) {
		super(name, description);

		super.setStroke(new BasicStroke(0.8f));
	}

	/**
	 * Gives the curve's y value in data units for the data value x.
	 */
	public abstract double evaluate(double x);
	
	@Override
	public final void draw(Graphics2D g, AxisMapper mapper, Rectangle clipRectangle) {
		g.setStroke(this.getStroke());
		g.setPaint(this.getColor());

		// Both anchors give screen columns, taken in either order. Example: 40 and 10 give
		// minValue 10 and length 31, so columns 10 to 40 inclusive are sampled.
		int startXValue = this.getPoint(0).screenX(mapper, clipRectangle);
		int endXValue = this.getPoint(1).screenX(mapper, clipRectangle);
		int minValue = Math.min(startXValue, endXValue);
		int length = Math.abs(startXValue - endXValue) + 1;

		int[] x = new int[length];
		int[] y = new int[length]; 		
		for (int i = minValue; i < minValue+length; i++) {
			double xValue = mapper.toValueX(i, clipRectangle);
			double yValue = evaluate(xValue);
			// Each column is mapped to a data x and back, so x holds the mapped screen position,
			// not the loop index.
			x[i-minValue] = (int) mapper.toScreenX(xValue, clipRectangle);
			y[i-minValue] = (int) mapper.toScreenY(yValue, clipRectangle);
		}		
		
		g.drawPolyline(x, y, x.length);
		super.drawOutline(g, mapper, clipRectangle);
	}

	@Override
	public final boolean hitTest(AxisMapper mapper, Rectangle clipRectangle, Rectangle2D hitRectangle) {
		// Treats the curve inside the hit rectangle as the straight chord between its values at
		// the rectangle's left and right edges.
		double minX = mapper.toValueX(hitRectangle.getMinX(), clipRectangle);
		double maxX = mapper.toValueX(hitRectangle.getMaxX(), clipRectangle);
		double minY = mapper.toScreenY(evaluate(minX), clipRectangle);
		double maxY = mapper.toScreenY(evaluate(maxX), clipRectangle);
		return hitRectangle.intersectsLine(hitRectangle.getMinX(), minY, hitRectangle.getMaxX(), maxY);
	}

	@Override
	public final void buildOutline(XYDataset series, 
		double startXValue, double startYValue, 
		double endXValue, double endYValue) {

		// Only the two anchors are stored; the curve is rebuilt from them each time it is drawn.
		getPoint(0).moveTo(startXValue, startYValue);
		getPoint(1).moveTo(endXValue, endYValue);
	}
}
