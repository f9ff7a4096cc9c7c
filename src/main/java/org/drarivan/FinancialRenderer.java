/*
 * Shared base for OHLC bar renderers. It provides a validity check for one bar and a hit test
 * against the bar's full high-to-low extent. Subclasses draw the bar themselves and pass their
 * minimal x gap to intersectsBar.
 */
package org.drarivan;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Date;

//-------------------------------------------------------------------------------------------------
public abstract class FinancialRenderer extends PointRenderer
{

	//-------------------------------------------------------------------------------------------------
	protected final boolean intersectsBar(Labeled data, Rectangle bounds, AxisMapper c, Rectangle2D p,
			double minGap)
	{
		if (!(data instanceof OhlcDataset))
			return false;

		final OhlcDataset c1 = (OhlcDataset) data;
		final int nearestIndex = TableNotifier.bracketIndex(c1, c.toValueX(p.getCenterX(), bounds));

		if (-1 == nearestIndex)
			return false;

		if (!isValidBar(c1, nearestIndex))
			return false;

		final int centerX = (int) c.toScreenX(c1.getX(nearestIndex), bounds);
		final int centerYHigh = (int) c.toScreenY(c1.getHigh(nearestIndex), bounds);
		final int centerYLow = (int) c.toScreenY(c1.getLow(nearestIndex), bounds);

		int width = (int) c.toScreenWidth(minGap, bounds);
		// This is the same width rule the renderers use for drawing: the gap in pixels minus 2, or
		// 0 when the gap is under 2.
		width = width < 2 ? 0 : width - 2;

		final int keepBaseY = Math.min(centerYHigh, centerYLow);

		// The hit box adds the 2 pixels back, so it spans the whole gap centred on x. It is one
		// pixel taller than the high-to-low distance, so a flat bar still has height 1. Example:
		// width 7 gives a box 9 wide starting at centerX - 4.
		return p.intersects(centerX - ((width + 2) / 2), keepBaseY, width + 2, Math.abs(centerYHigh - centerYLow) + 1);
	}


	// ------------------------------------------------------------------------------------------------
	protected final boolean isValidBar(OhlcDataset c1, int index)
	{
		// A bar counts as valid only if its date is non-null and x, y, open, high, low and close
		// are all finite; a single NaN or infinity rejects it.
		final Date date = c1.getDate(index);
		final double open = c1.getOpen(index), high = c1.getHigh(index), low = c1.getLow(index),
				close = c1.getClose(index);

		final boolean probablyNaN_date = date == null;
		final boolean probablyNaN_x = !isValidPoint(c1, index);
		final boolean probablyNaN_open = Double.isNaN(open) || Double.isInfinite(open);
		final boolean probablyNaN_high = Double.isNaN(high) || Double.isInfinite(high);
		final boolean probablyNaN_low = Double.isNaN(low) || Double.isInfinite(low);
		final boolean probablyNaN_close = Double.isNaN(close) || Double.isInfinite(close);

		return !(probablyNaN_date || probablyNaN_x || probablyNaN_open
				|| probablyNaN_high || probablyNaN_low || probablyNaN_close);
	}
}
