/*
 * Draws a straight line across the whole plot area at one data value, in the background layer. The
 * line is vertical for DOMAIN and horizontal for RANGE, and hitTest checks against the same
 * segment.
 */
package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public final class LineMarker extends Annotation {
	private LineOrientation orientation;
	private double value;

	public LineMarker(double value, LineOrientation axis) {
		super();
		this.value = value;
		this.orientation = axis;
		this.setPosition(Layer.BACKGROUND);
	}

	@Override
	public final void draw(Graphics2D g2D, AxisMapper axisBinding, Rectangle borders) {
		// Halves the colour's alpha, e.g. 200 becomes 100.
		g2D.setColor(CompositeDrawable.scaleAlpha(this.getColor(), 2));
		if (orientation == LineOrientation.DOMAIN) {
			// The cast truncates the screen coordinate to a whole pixel.
			int value1 = (int) axisBinding.toScreenX(this.value, borders);
			g2D.drawLine(value1, borders.y, value1, borders.y + borders.height);
		}
		if (orientation == LineOrientation.RANGE) {
			int value1 = (int) axisBinding.toScreenY(this.value, borders);
			g2D.drawLine(borders.x, value1, borders.x + borders.width, value1);
		}
	}

	@Override
	public final boolean hitTest(AxisMapper axisBinding, Rectangle borders, Rectangle2D target) {
		// Rebuilds the segment exactly as draw does, so hits match what is shown; any other
		// orientation never hits.
		if (orientation == LineOrientation.RANGE) {
			int value1 = (int) axisBinding.toScreenY(this.value, borders);
			return target.intersectsLine(borders.x, value1, borders.x + borders.width, value1);
		} else if (orientation == LineOrientation.DOMAIN) {
			int value1 = (int) axisBinding.toScreenX(this.value, borders);
			return target.intersectsLine(value1, borders.y, value1, borders.y + borders.height);
		}
		return false;
	}
}
