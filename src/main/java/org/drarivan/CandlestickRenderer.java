/*
 * Draws one candlestick per OHLC bar: a wick from high to low and a body between open and close.
 * The body width is the minimal x gap in pixels minus two. Bars where close is above open use the
 * series' increasing fill colour; falling or flat bars use the decreasing one. Outline and wick
 * use the series colour. Hit testing goes through FinancialRenderer.intersectsBar with the same
 * gap.
 */
package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Candlestick renderer.
 */
//-------------------------------------------------------------------------------------------------
public class CandlestickRenderer extends FinancialRenderer
{
	//-------------------------------------------------------------------------------------------------
	@Override
	protected final void drawPoint(Graphics2D g, Rectangle plotScreen, AxisMapper m, XYSeries style, int index)
	{
		// Only an OhlcSeries carries the two fill colours; any other style draws nothing.
		if (!(style instanceof OhlcSeries))
			return;

		final OhlcSeries candleStyle = (OhlcSeries) style;
		final OhlcDataset data = (OhlcDataset) style.getData();

		if (!isValidBar(data, index))
			return;

		double diff = data.getClose(index) - data.getOpen(index);

		int centerX = (int) m.toScreenX(data.getX(index), plotScreen);
		int openY = (int) m.toScreenY(data.getOpen(index), plotScreen);
		int highY = (int) m.toScreenY(data.getHigh(index), plotScreen);
		int lowY = (int) m.toScreenY(data.getLow(index), plotScreen);
		int closeY = (int) m.toScreenY(data.getClose(index), plotScreen);

		// The width comes from getMinGap, which stays 0 until computeMinGap has run; a zero gap
		// gives a zero width, so only wicks are drawn.
		int candleWidth = (int) m.toScreenWidth(getMinGap(), plotScreen);

		// Two pixels are taken off the gap, and widths under 2 become 0. Example: a 9 px gap gives
		// a 7 px body.
		candleWidth = candleWidth < 2 ? 0 : candleWidth - 2;

		// The narrowed body is centred on the wick.
		final int baseX = centerX - candleWidth / 2;

		// drawRect needs the top edge, which is the smaller screen y of open and close, whichever
		// price is higher.
		final int keepBaseY = Math.min(closeY, openY);

		final int bodyHeight = Math.abs(openY - closeY);

		// With no room for a body the bar is just a single high-to-low line.
		if (candleWidth == 0)
		{
			g.drawLine(centerX, highY, centerX, lowY);

			return;
		}

		// A diff of exactly 0 takes the falling branch.
		if (diff > 0)
		{
			// rising candle

			if (candleStyle.getIncreasingColor() != null)
			{
				g.setColor(candleStyle.getIncreasingColor());
				g.fillRect(baseX, keepBaseY, candleWidth, bodyHeight);
			}

			g.setColor(style.getColor());
			// drawRect covers height + 1 rows, so bodyHeight - 1 matches the filled body. A
			// zero-height body still gets an outline of height 1.
			g.drawRect(baseX, keepBaseY, candleWidth, bodyHeight - 1 < 0 ? 1 : bodyHeight - 1);
			// The wick is drawn as two segments, from high to close and from open to low, so no
			// line crosses the body.
			g.drawLine(centerX, highY, centerX, closeY);
			g.drawLine(centerX, openY, centerX, lowY);
		}
		else
		{
			// falling candle

			if (candleStyle.getDecreasingColor() != null)
			{
				g.setColor(candleStyle.getDecreasingColor());
				g.fillRect(baseX, keepBaseY, candleWidth, bodyHeight);
			}

			g.setColor(style.getColor());
			g.drawRect(baseX, keepBaseY, candleWidth, bodyHeight - 1 < 0 ? 1 : bodyHeight - 1);
			// For a falling bar the wick segments run from high to open and from close to low.
			g.drawLine(centerX, highY, centerX, openY);
			g.drawLine(centerX, closeY, centerX, lowY);
		}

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
		return "Candlestick";
	}
}
