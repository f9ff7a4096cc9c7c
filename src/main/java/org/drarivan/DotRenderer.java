/*
 * Marks each valid point with a square outline, size pixels wide, centred on its screen position.
 * Hit testing maps the hot spot's centre x back to a data value, takes the index
 * TableNotifier.bracketIndex gives for it, and tests the hot spot against that one point's square.
 */
package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Draw rectangle at x, y position.
 */
//-------------------------------------------------------------------------------------------------
public class DotRenderer extends PointRenderer
{
	/** The pixel size of the dot. */
	private int size = 2;


	// ------------------------------------------------------------------------------------------------
	@Override
	protected final void drawPoint(Graphics2D g, Rectangle plotScreen, AxisMapper m, XYSeries style, int i)
	{
		final XYDataset data = style.getData();

		if (!isValidPoint(data, i))
			return;

		int screenX = (int) m.toScreenX(data.getX(i), plotScreen);
		int screenY = (int) m.toScreenY(data.getY(i), plotScreen);

		// Draw centered rectangle
		g.drawRect(screenX - size / 2, screenY - size / 2, size, size);
	}


	// ------------------------------------------------------------------------------------------------
	@Override
	public final boolean intersects(Rectangle bounds, AxisMapper c, Labeled data, Rectangle2D p)
	{
		if (!(data instanceof XYDataset))
			return false;

		final XYDataset dots = (XYDataset) data;
		// The hot spot's centre x is turned back into a data x value; bracketIndex returns -1 when
		// it finds no index for it.
		final int nearestIndex = TableNotifier.bracketIndex(dots, c.toValueX(p.getCenterX(), bounds));

		if (-1 == nearestIndex)
			return false;

		final int centerX = (int) c.toScreenX(dots.getX(nearestIndex), bounds);
		final int centerY = (int) c.toScreenY(dots.getY(nearestIndex), bounds);

		// Example: size 2 and a centre of (100, 50) test the square from (99, 49) with width and
		// height 2.
		return p.intersects(centerX - size / 2, centerY - size / 2, size, size);
	}


	// ------------------------------------------------------------------------------------------------
	@Override
	public final String getName()
	{
		return "Dot";
	}
}
