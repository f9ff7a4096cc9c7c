/*
 * Draws classic OHLC bars: a vertical high-to-low line at each item's x, with a tick to the left
 * for the open price and a tick to the right for the close. Each tick is half the bar width, which
 * comes from the minimal x gap as in the candlestick renderer. Hit testing uses the shared
 * intersectsBar.
 */
package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Draws open, high, low, close bars.
 */
//-------------------------------------------------------------------------------------------------
public class OhlcRenderer extends FinancialRenderer
{
	//-------------------------------------------------------------------------------------------------
	@Override
	protected final void drawPoint(Graphics2D g, Rectangle plotScreen, AxisMapper m, XYSeries style, int index)
	{
		if (!(style.getData() instanceof OhlcDataset))
			return;

		final OhlcDataset data = (OhlcDataset) style.getData();

		if (!isValidBar(data, index))
			return;

		final int centerX = (int) m.toScreenX(data.getX(index), plotScreen);
		final int openY = (int) m.toScreenY(data.getOpen(index), plotScreen);
		final int highY = (int) m.toScreenY(data.getHigh(index), plotScreen);
		final int lowY = (int) m.toScreenY(data.getLow(index), plotScreen);
		final int closeY = (int) m.toScreenY(data.getClose(index), plotScreen);

		int barWidth = (int) m.toScreenWidth(getMinGap(), plotScreen);

		// Example: a 12 px gap gives barWidth 10, so each tick is 5 px long.
		barWidth = barWidth < 2 ? 0 : barWidth - 2;

		g.drawLine(centerX, highY, centerX, lowY);

		// With no width only the high-to-low line is drawn.
		if (barWidth == 0)
			return;

		g.drawLine(centerX, closeY, centerX + barWidth / 2, closeY);
		g.drawLine(centerX, openY, centerX - barWidth / 2, openY);
	}


	//-------------------------------------------------------------------------------------------------
	@Override
	public final boolean intersects(Rectangle bounds, AxisMapper c, Labeled data, Rectangle2D p)
	{
		return intersectsBar(data, bounds, c, p, getMinGap());
	}


	// ------------------------------------------------------------------------------------------------
	@Override
	public final String getName()
	{
		return "OHLC-Bars";
	}
}
