package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Base class of all renderers able to render point-like datasets. Classes deriving from this class draw
 * with a {@link XYSeries} style.
 * <p>
 * Rendering functions are triggered by calling
 * {@link #render(Graphics2D, Rectangle, AxisMapper, RenderContext, PlotItem)}.
 */
// -------------------------------------------------------------------------------------------------
public abstract class PointRenderer extends Renderer2
{
	// ------------------------------------------------------------------------------------------------
	/** Minimal found gap between two succeeded x-axis values. */
	private double minGap = 0.;


	// ------------------------------------------------------------------------------------------------
	public final void computeMinGap(XYDataset c)
	{
		// Smallest difference between consecutive x values, e.g. x = 1, 3, 4 gives 1. Stays 0 with
		// fewer than two items. Non-finite differences are skipped.
		double minGap = 0.;

		for (int i = 0; i < c.getItemCount(); i++)
		{
			// Last item?
			if (i + 1 == c.getItemCount())
				break;

			double x2 = c.getX(i + 1), x1 = c.getX(i);
			double t = x2 - x1;

			if (Double.isNaN(t) || Double.isInfinite(t))
				continue;

			// The first gap seeds the minimum.
			if (i == 0)
				minGap = t;

			if (t < minGap)
				minGap = t;
		}

		this.minGap = minGap;
	}


	// ------------------------------------------------------------------------------------------------
	public final double getMinGap()
	{
		return minGap;
	}


	// ------------------------------------------------------------------------------------------------
	/**
	 * Draw a single point.
	 */
	protected abstract void drawPoint(Graphics2D g, Rectangle plotScreen, AxisMapper m, XYSeries style, int index);


	// ------------------------------------------------------------------------------------------------
	/**
	 * Plot the points inside the visible range, plus one neighbour on each side.
	 */
	@Override
	public final void render(Graphics2D g, Rectangle plotScreen, AxisMapper m, RenderContext context,
			PlotItem style)
	{
		if (!(style instanceof XYSeries))
			return;

		// Do not draw when there are no rectangle.
		if (plotScreen.height < 10)
			return;

		final XYSeries dc = (XYSeries) style;
		final XYDataset data = (XYDataset) style.getSeries();
		
		final Range range = context.getViewRange();

		final int[] indices = TableNotifier.findRangeIndices(data, range);
		int rangeBegin = indices[0];
		int rangeEnd = indices[1];

		// -1 from findRangeIndices means nothing lies in the view range.
		if ((rangeBegin == -1) || (rangeEnd == -1))
			return;

		// Point at end and beginning of visual area.
		if (rangeBegin > 0)
			rangeBegin--;
		
		if (rangeEnd < data.getItemCount() - 1)
			rangeEnd++;

		// Colour and stroke are set once before the loop, so drawPoint implementations that change
		// the colour must restore or reset it.
		g.setColor(dc.getColor());
		g.setStroke(dc.getStroke());

		// Also clamped to the last item, in case the range end lies past it.
		for (int i = rangeBegin; (i <= rangeEnd) && (i <= data.getItemCount() - 1); i++)
		{
			drawPoint(g, plotScreen, m, dc, i);
		}
	}


	// ------------------------------------------------------------------------------------------------
	protected static boolean isValidPoint(XYDataset dc, int index)
	{
		// Valid only when both x and y are finite.
		final double x = dc.getX(index), y = dc.getY(index);

		boolean probablyNaN = Double.isNaN(x) || Double.isInfinite(x);
		boolean probablyIllegal = Double.isNaN(y) || Double.isInfinite(y);

		return (probablyNaN == false) && (probablyIllegal == false);
	}
}
