/*
 * Fills the area under a series, one slice per pair of neighbouring points. For each pair where
 * both points are valid it fills a four-corner polygon that runs from a baseline up to the two
 * points. A lone point in a one-item dataset is marked with a small square instead.
 * PointRenderer.render calls drawPoint once for each index in the visible range, and hit testing
 * is passed to LineRenderer.intersects.
 */
package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

//-------------------------------------------------------------------------------------------------
public class AreaRenderer extends PointRenderer
{
	//-------------------------------------------------------------------------------------------------
	@Override
	protected final void drawPoint(Graphics2D g, Rectangle plotScreen, AxisMapper m, XYSeries style, int index)
	{
		final XYDataset data = style.getData();

		// Index 0 has no left neighbour, so it only draws when it is the only item; every later
		// index fills the slice between index - 1 and index.
		if (index != 0)
		{
			if (!isValidPoint(data, index))
				return;
			if (!isValidPoint(data, index - 1))
				return;

			final int x2 = (int) m.toScreenX(data.getX(index), plotScreen);
			final int x1 = (int) m.toScreenX(data.getX(index - 1), plotScreen);

			final int y2 = (int) m.toScreenY(data.getY(index), plotScreen);
			final int y1 = (int) m.toScreenY(data.getY(index - 1), plotScreen);

			final boolean isInverted = m.getYScale().isInverted();

			final double min = m.getYRange().getMin();

			final int zeroLevel = (int) m.toScreenY(0, plotScreen);

			// end is the plot edge where the lowest values map: the bottom edge for a normal
			// scale, the top edge for an inverted one.
			final int end = !isInverted ? plotScreen.y + plotScreen.height : plotScreen.y;

			// The corners go in this order: baseline under x1, point 1, point 2, baseline under
			// x2.
			final int xArray[] = new int[] {x1, x1, x2, x2};

			int yArray[] = new int[] {zeroLevel, y1, y2, zeroLevel};
			int numberOfPoints = 4;

			// When the whole y range is above zero, zero is off screen, so the baseline moves to
			// the end edge.
			if (min > 0)
			{
				yArray[0] = end;
				yArray[numberOfPoints - 1] = end;
			}
			else if (zeroLevel < plotScreen.y) // range out of bound
			{
				yArray[0] = plotScreen.y;
				yArray[numberOfPoints - 1] = plotScreen.y;
			}
			else if (zeroLevel > y1)
			{
				yArray[0] = zeroLevel;
				yArray[numberOfPoints - 1] = zeroLevel;
			}
			else if (zeroLevel < y1)
			{
				yArray[0] = zeroLevel;
				yArray[numberOfPoints - 1] = zeroLevel;
			}
			else
			{
				// This branch runs only when zeroLevel equals y1; both upper corners are then
				// moved down one pixel.
				yArray[0] = zeroLevel;
				yArray[numberOfPoints - 1] = zeroLevel;

				yArray[1]++;
				yArray[1 + 1]++;
			}

			g.fillPolygon(xArray, yArray, xArray.length);
		}
		else
		{
			if (data.getItemCount() == 1)
			{
				if (!isValidPoint(data, index))
					return;

				int xPos = (int) m.toScreenX(data.getX(index), plotScreen);
				int yPos = (int) m.toScreenY(data.getY(index), plotScreen);

				// A 4x4 outline centred on the point, from xPos - 2 to xPos + 2.
				g.drawRect(xPos - 2, yPos - 2, 4, 4);
			}
		}
	}


	//-------------------------------------------------------------------------------------------------
	@Override
	public final boolean intersects(Rectangle bounds, AxisMapper c, Labeled data, Rectangle2D screen)
	{
		return LineRenderer.intersects(data, bounds, c, screen);
	}


	// ------------------------------------------------------------------------------------------------
	@Override
	public final String getName()
	{
		return "Area";
	}
}
