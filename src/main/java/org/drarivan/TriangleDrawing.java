/*
 * A closed three-point polyline drawing built on the segment drawing and hit testing of its base.
 */
package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** Simple triangle shape */
public class TriangleDrawing extends AbstractPolyline {
	public TriangleDrawing() {
		super("Triangle", "Triangle");
	}

	@Override
	public final void draw(Graphics2D g, AxisMapper mapper, Rectangle clipRectangle) {		
		g.setColor(this.getColor());
		g.setStroke(this.getStroke()); 
		// The same true flag goes to both drawSegments and intersects, so drawing and hit testing
		// treat the shape alike.
		super.drawSegments(g, mapper, clipRectangle, true); 

		super.drawOutline(g, mapper, clipRectangle); 
	}

	@Override
	public final boolean hitTest(AxisMapper mapper,
		Rectangle clipRectangle, Rectangle2D hitRectangle) {    
		return super.intersects(mapper, clipRectangle, hitRectangle, true);
	}

	@Override
	public final int getMaxPoints() {
		// Limits the shape to three vertices.
		return 3;
	}
}
