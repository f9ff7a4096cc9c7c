/*
 * Draws bars for XY data in two ways. HistogramSeries items run from their start to their end in
 * x; they are filled in the current colour at alpha 50 and then outlined at full strength. Any
 * other data gets a solid bar centred on x, two pixels narrower than the minimal x gap.
 * computeBarRect turns one value into a rectangle reaching from a baseline to the value, and is
 * used both by drawPoint and by intersects, which tests the bar for the index that bracketIndex
 * returns.
 */
package org.drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Draws histogram-like data item.
 * 
 * <h3>Details</h3>
 * Bars widths for histogram items are data item specific, the width is
 * {@link HistogramSeries#getEnd(int)} minus {@link HistogramSeries#getStart(int)}.
 *
 */
//-------------------------------------------------------------------------------------------------
public class HistogramRenderer extends PointRenderer
{
	//-------------------------------------------------------------------------------------------------
	@Override
	protected final void drawPoint(Graphics2D g, Rectangle bounds, AxisMapper c, XYSeries style, int i)
	{
		// Distinguish different data types.
		if (style.getData() instanceof HistogramSeries)
		{
			// HistogramSeries items are not checked with isValidPoint before drawing.
			final HistogramSeries data1 = (HistogramSeries) style.getData();

			// Draw background histo bars with original size.
			double sizeX = data1.getEnd(i) - data1.getStart(i);
			double sizeY = data1.getY(i);

			// The signature takes modifyWidth before modifyX; both are false here, so the bar
			// starts at the item's start value and keeps its full start-to-end width.
			int rect[] = computeBarRect(bounds, c, data1.getStart(i), sizeY, sizeX, false, false); // modifyX: No, modifyWidth: No

			Color originalHistogramFillColor = g.getColor();
			// g still holds the series colour that PointRenderer.render set. The copy at alpha 50
			// out of 255 makes the fill translucent, and the original colour is restored for the
			// outline.
			Color fillColor = new Color(originalHistogramFillColor.getRed(), originalHistogramFillColor.getGreen(), originalHistogramFillColor.getBlue(), 50);
			g.setColor(fillColor);
			
			// A zero pixel width is widened to 1 so very narrow bars stay visible.
			g.fillRect(rect[0], rect[1], rect[2] == 0 ? 1 : rect[2], rect[3]);
			
			g.setColor(originalHistogramFillColor);
			g.drawRect(rect[0], rect[1], rect[2] == 0 ? 1 : rect[2], rect[3]);
		}
		else
		{
			final XYDataset data1 = style.getData();

			if (!isValidPoint(data1, i))
				return;

			// Both flags are true: x moves left by half the width, and the width loses 2 pixels.
			int rect[] = computeBarRect(bounds, c, data1.getX(i), data1.getY(i), getMinGap(), true, true); // modifyX: Yes, modifyWidth: YES
	
			g.fillRect(rect[0], rect[1], rect[2] == 0 ? 1 : rect[2], rect[3]);
		}
	}


	/**
	 * @param modifyWidth Subtract 2 from width if true.
	 * @param modifyX Shift x left by half the width if true. 
	 * @return {@link Rectangle} x, y, w, h.
	 */
	// ------------------------------------------------------------------------------------------------
	private static int[] computeBarRect(Rectangle bounds, AxisMapper c, double border, double y, double width, boolean modifyWidth, boolean modifyX)
	{
		final Range axisRange = c.getYRange();
		final double min = axisRange.getMin();

		final boolean isInverted = c.getYScale().isInverted();

		final int x = (int) c.toScreenX(border, bounds);
		final int yValue = (int) c.toScreenY(y, bounds);
		final int zeroLevel = (int) c.toScreenY(0, bounds);

		// w is the x-value width converted to pixels.
		int w = (int) c.toScreenWidth(width, bounds);

		final int baseX = modifyX ? x - w / 2 : x;

		// end is the edge where the lowest values map: the bottom edge for a normal scale, the top
		// edge for an inverted one.
		final int end = !isInverted ? bounds.y + bounds.height : bounds.y;

		int rect[] = new int[4];

		if (modifyWidth)
			w = w < 2 ? 0 : w - 2;

		// When the whole range is above zero, the bar runs between the value and the end edge.
		// Example: not inverted, bounds.y = 10, height = 200 and yValue = 60 give y 60 and height
		// 150.
		if (min > 0)
		{
			rect[0] = baseX;
			rect[1] = (!isInverted) ? yValue : end;
			rect[2] = w;
			rect[3] = (!isInverted) ? end - yValue : yValue - end;
		}
		else if (zeroLevel < bounds.y) // range out of bound
		{
			// Zero maps above the plot top, so the bar runs from the top edge down to the value.
			rect[0] = baseX;
			rect[1] = bounds.y;
			rect[2] = w;
			rect[3] = yValue - bounds.y;
		}
		else if (zeroLevel > yValue)
		{
			// The value sits above the zero line (smaller screen y), so the bar runs from the
			// value down to zero. Example: zeroLevel 150 and yValue 80 give y 80 and height 70.
			rect[0] = baseX;
			rect[1] = yValue;
			rect[2] = w;
			rect[3] = zeroLevel - yValue;
		}
		else if (zeroLevel < yValue)
		{
			// The value sits below the zero line, so the bar runs from zero down to the value.
			rect[0] = baseX;
			rect[1] = zeroLevel;
			rect[2] = w;
			rect[3] = yValue - zeroLevel;
		}
		else
		{
			// A value exactly on the zero line gets a one-pixel-high bar so it still shows.
			rect[0] = modifyX ? x - w / 2 : x;
			rect[1] = zeroLevel;
			rect[2] = w;
			rect[3] = 1;
		}
		
		return rect;
	}


	// -------------------------------------------------------------------------------------------------
	@Override
	public final boolean intersects(Rectangle bounds, AxisMapper c, Labeled data, Rectangle2D p)
	{
		if (!(data instanceof XYDataset))
			return false;

		final XYDataset histogram = (XYDataset) data;
		final int nearestIndex = TableNotifier.bracketIndex(histogram, c.toValueX(p.getCenterX(), bounds));

		if (-1 == nearestIndex)
			return false;

		// modifyWidth is false and modifyX is true, so the hit box is centred on the item's x and
		// uses the full, unreduced gap width.
		int rect[] = computeBarRect(bounds, c, histogram.getX(nearestIndex), histogram.getY(nearestIndex), getMinGap(), false, true); // modifyX: Yes, modifyWidth: No
		// A zero width is widened to 2 for the test.
		return p.intersects(rect[0], rect[1], rect[2] == 0 ? 2 : rect[2], rect[3]);
	}


	// ------------------------------------------------------------------------------------------------
	@Override
	public final String getName()
	{
		return "Histogram";
	}
}
