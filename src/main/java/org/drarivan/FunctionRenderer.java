/*
 * Plots a Function2D by sampling it at evenly spaced x values and joining each pair of
 * neighbouring samples with a straight segment. The samples cover the overlap of the function's
 * own x limits and the current view range. Hit testing evaluates the function at the hot spot's
 * left and right edges and checks that single chord against the rectangle.
 */
package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

//-------------------------------------------------------------------------------------------------
public class FunctionRenderer extends Renderer2
{
	// -------------------------------------------------------------------------------------------------
	@Override
	public final void render(Graphics2D g, Rectangle bounds, AxisMapper c, RenderContext context,
			PlotItem style)
	{
		// The view range is required because it bounds the sampling interval.
		if ((null == context) || (null == context.getViewRange()))
			return;

		if (!(style instanceof FunctionSeries))
		{
			return;
		}

		final FunctionSeries functionStyle = (FunctionSeries) style;

		final Function2D function = (Function2D) functionStyle.getSeries();
		// The sample count is capped at the plot width in pixels. Example: 1000 requested samples
		// on a 400 px plot give 400 segments. A count of 0 leaves the loop with only r = 0, which
		// is skipped, so nothing is drawn.
		final int numberOfSamples = Math.min(functionStyle.getSampleCount(), (int) bounds.getWidth());

		final double min = context.getViewRange().getMin();
		final double max = context.getViewRange().getMax();

		final double sampleBegin = Math.max(functionStyle.getMinX(), min);
		final double sampleEnd = Math.min(functionStyle.getMaxX(), max);

		// Example: sampling from 0 to 10 with 400 samples gives a step of 0.025.
		final double stepSize = (sampleEnd - sampleBegin) / numberOfSamples;

		g.setColor(style.getColor());
		g.setStroke(style.getStroke());

		for (int r = 0; r <= numberOfSamples; r++)
		{
			// Each pass draws the segment from sample r - 1 to sample r, so r = 0 has nothing to
			// draw and exactly numberOfSamples segments result.
			if (r == 0)
				continue;

			double x1 = sampleBegin + (r - 1) * stepSize;
			double x2 = sampleBegin + r * stepSize;
			double y1 = function.evaluate(x1);
			double y2 = function.evaluate(x2);

			// If either end of a segment is NaN or infinite, only that segment is dropped; drawing
			// resumes with the next pair.
			if (Double.isNaN(y1) || Double.isInfinite(y1) || Double.isNaN(y2) || Double.isInfinite(y2))
			{
				continue; // Skip this sample
			}

			int xj1 = (int) c.toScreenX(x1, bounds);
			int yj1 = (int) c.toScreenY(y1, bounds);
			int xj2 = (int) c.toScreenX(x2, bounds);
			int yj2 = (int) c.toScreenY(y2, bounds);

			g.drawLine(xj1, yj1, xj2, yj2);
		}
	}


	// -------------------------------------------------------------------------------------------------
	@Override
	public final boolean intersects(Rectangle bounds, AxisMapper c, Labeled data, Rectangle2D screen)
	{
		if (data instanceof Function2D)
		{
			final Function2D function = (Function2D) data;

			final double x1 = c.toValueX(screen.getX(), bounds);
			final double x2 = c.toValueX(screen.getX() + screen.getWidth(), bounds);

			final double y1 = function.evaluate(x1);
			final double y2 = function.evaluate(x2);

			final int px1 = (int) c.toScreenX(x1, bounds);
			final int py1 = (int) c.toScreenY(y1, bounds);
			final int px2 = (int) c.toScreenX(x2, bounds);
			final int py2 = (int) c.toScreenY(y2, bounds);

			// Only the straight chord between the two edge values is tested, so the curve's shape
			// inside the hot spot is not considered.
			return screen.intersectsLine(px1, py1, px2, py2);
		}

		return false;
	}


	// -------------------------------------------------------------------------------------------------
	@Override
	public final String getName()
	{
		return "Function-2D";
	}
}
