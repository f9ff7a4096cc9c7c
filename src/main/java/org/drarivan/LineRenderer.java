/*
 * Draws an XY series as connected line segments: for each index above zero, drawPoint draws the
 * segment from the previous point, and a one-point series gets a small square. Hit-testing checks
 * whether a screen rectangle crosses the segment under its centre, with values mapped to pixels
 * through the AxisMapper against the plot area.
 */
package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Renders point series as connected lines and hit-tests them.
 */
public class LineRenderer extends PointRenderer
{	
	public static boolean intersects(
			Labeled series,
			Rectangle plotArea,
			AxisMapper scales,
			Rectangle2D bounds)
	{
		if (!(series instanceof XYDataset))
			return false;
			
		XYDataset pointSeries = (XYDataset)series;
		
		// The rectangle's centre is turned back into a data x value so it can be searched for
		// among the series' x values.
		double x = scales.toValueX(bounds.getCenterX(), plotArea);
				
		int i;
		if ((i = TableNotifier.bracketIndex(pointSeries, x)) == -1)
			return false;
		
		// The last point has no following point, so there is no segment to test.
		if (i == pointSeries.getItemCount()-1)
			return false;
		
		// Steps back one index if the found point lies right of x, so that points i and i+1
		// enclose x; this relies on ascending x values.
		if (pointSeries.getX(i) > x)
			--i;
		
		return bounds.intersectsLine(
				(int)scales.toScreenX(pointSeries.getX(i), plotArea), 
				(int)scales.toScreenY(pointSeries.getY(i), plotArea), 
				(int)scales.toScreenX(pointSeries.getX(i+1), plotArea), 
				(int)scales.toScreenY(pointSeries.getY(i+1), plotArea));
	}

	
	@Override
	protected final void drawPoint(
			Graphics2D g2, 
			Rectangle plotArea,
			AxisMapper mapping, 
			XYSeries s, 
			int index) 
	{
		final XYDataset series = s.getData();				
	
		// Index 0 has no previous point, so it only draws something when it is the series' sole
		// point.
		if (index != 0)
		{
			if (!isValidPoint(series, index))
				return;

			// Both endpoints must be valid; otherwise the segment is skipped, leaving a gap in the
			// line.
			if (!isValidPoint(series, index-1))
				return;

			final int x1 = (int)mapping.toScreenX(series.getX(index), plotArea);
			final int y1 = (int)mapping.toScreenY(series.getY(index), plotArea);

			final int x0 = (int)mapping.toScreenX(series.getX(index-1), plotArea);
			final int y0 = (int)mapping.toScreenY(series.getY(index-1), plotArea);
			
			g2.drawLine(x0, y0, x1, y1);
		}
		else
			if (series.getItemCount() == 1)
			{
				if (!isValidPoint(series, index))
					return;
				
				final int x = (int)mapping.toScreenX(series.getX(index), plotArea);
				final int y = (int)mapping.toScreenY(series.getY(index), plotArea);
				
				// Draws a 4-pixel square centred on the point, since a lone point has no segment
				// to draw.
				g2.drawRect(x-2,y-2,4,4);
			}
	}
	
	
	@Override
	public final boolean intersects(Rectangle plotArea, AxisMapper scales,
			Labeled dataItem, Rectangle2D bounds) {
		return LineRenderer.intersects(dataItem, plotArea, scales, bounds);
	}
	
	@Override
	public final String getName() 
	{
		return "Line";
	}
}
