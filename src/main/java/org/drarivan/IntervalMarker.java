/*
 * Shades a band between two data values in the background layer. A DOMAIN band spans the full plot
 * height and a RANGE band spans the full plot width.
 */
package org.drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public final class IntervalMarker extends Annotation {
	private double start;
	private double end;
	private MarkerOrientation orientation;

	public IntervalMarker(double start, double end, MarkerOrientation axis) {
		super();
		this.end = end;
		this.start = start;
		this.orientation = axis;
		this.setPosition(Layer.BACKGROUND);
		// use a very transparent blue
		this.setColor(new Color(0, 0, 255, 25));
	}

	@Override
	public final void draw(Graphics2D g2D, AxisMapper axisBinding, Rectangle borders) {
		// Divides the colour's alpha by 10 here, so the default alpha of 25 becomes 2.
		g2D.setColor(CompositeDrawable.scaleAlpha(this.getColor(), 10));

		if (orientation == MarkerOrientation.DOMAIN) {
			int start1 = (int) axisBinding.toScreenX(start, borders);
			int end1 = (int) axisBinding.toScreenX(end, borders);
			// Orders the mapped ends so the rectangle has a non-negative width whichever end maps
			// further left.
			int x = start1 > end1 ? end1 : start1;
			int y = borders.y;
			int w = start1 < end1 ? end1 - start1 : start1 - end1;
			int h = borders.height;
			// Skips drawing when the band lies wholly left or right of the plot area.
			if (borders.x > x + w || x > borders.x + borders.width)
				return;
			g2D.fillRect(x, y, w, h);
		}
		if (orientation == MarkerOrientation.RANGE) {
			int start1 = (int) axisBinding.toScreenY(start, borders);
			int end1 = (int) axisBinding.toScreenY(end, borders);
			int x = borders.x;
			int y = start1 > end1 ? end1 : start1;
			int w = borders.width;
			int h = start1 < end1 ? end1 - start1 : start1 - end1;
			if (borders.y > y + h || y > borders.y + borders.height)
				return;
			g2D.fillRect(x, y, w, h);
		}
	}

	@Override
	public final boolean hitTest(AxisMapper axisBinding, Rectangle borders, Rectangle2D target) {
		// Reports a hit for every target rectangle, wherever it is.
		return true;
	}
}
