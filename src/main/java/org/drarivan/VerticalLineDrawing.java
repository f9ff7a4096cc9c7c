/*
 * Draws a vertical line at the first anchor's x across the full clip height. Only x matters:
 * outline building and point edits set nothing else.
 */
package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** Vertical line drawing */
public class VerticalLineDrawing extends CompositeDrawable {

	public VerticalLineDrawing() {
		super("VLine", "Vertical Line");
	}

	@Override
	public final void draw(Graphics2D g, AxisMapper mapper, Rectangle clipRectangle) {
		// Both ends share the anchor column; y spans from the top to the bottom of the clip.
		int x1 = getPoint(0).screenX(mapper, clipRectangle);
		int y1 = clipRectangle.y;
		int x2 = getPoint(0).screenX(mapper, clipRectangle);
		int y2 = clipRectangle.y + clipRectangle.height;

		g.setStroke(this.getStroke());
		g.setPaint(this.getColor());
		g.drawLine(x1, y1, x2, y2);

		// While isArc is true, the anchor's y is set to the middle of the clip so its handle sits
		// mid-chart.
		if (this.isArc())
			getPoint(0).setY(mapper.toValueY(clipRectangle.getY() + clipRectangle.height/2.0, clipRectangle));

		super.drawOutline(g, mapper, clipRectangle);
	}

	@Override
	public final void buildOutline(XYDataset series,
		double startXValue, double startYValue, double endXValue, double endYValue) {
		// Uses the end x, so the line lands where the drag finishes.
		getPoint(0).setX(endXValue);
	}
	
	@Override
	public final void updatePoint(MarkerPoint point, XYDataset series, double xValue, double yValue) {
		// Sets only x and ignores y, without calling the base update.
		point.setX(xValue);
	}

	@Override
	public final boolean hitTest(AxisMapper mapper, 
		Rectangle clipRectangle, Rectangle2D hitRectangle) {

		// The hit test uses the same full-height segment that draw paints.
		return hitRectangle.intersectsLine(
			getPoint(0).screenX(mapper, clipRectangle), clipRectangle.y, 
			getPoint(0).screenX(mapper, clipRectangle), (clipRectangle.y + clipRectangle.height));
	}
}
