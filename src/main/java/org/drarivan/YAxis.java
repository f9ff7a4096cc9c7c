/*
 * Lays out and paints a vertical axis on the right of the plot by default, or on the left.
 * measureWidth reports how many pixels the axis needs: the wider of the widest tick label and the
 * scale name, plus padding. draw paints the axis line, major ticks, labels that have room,
 * optional horizontal grid lines and minor ticks halfway between major ones. For a scale that is
 * not LinearScale it also draws the scale name in a box. Tick values come from the mapping's y
 * range, and the side set by setSide decides which edge of getBounds carries the line and the
 * ticks.
 */
package org.drarivan;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.text.DecimalFormat;

/**
 * Y axis.
 * <p>
 * Initially, the Y axis can be placed to the left or to the right side of the 
 * plot panel. This can be changed; see {@link #setSide(AxisPosition)}.
 */
//-------------------------------------------------------------------------------------------------
public final class YAxis extends AbstractAxis implements AxisLabel
{
	//-------------------------------------------------------------------------------------------------
	private AxisPosition position = AxisPosition.Right;

	
	//-------------------------------------------------------------------------------------------------
	@Override
	public final int measureWidth(Graphics2D g, AxisMapper mapping)
	{
		final Range axisRange = mapping.getYRange();
		
		if (null == axisRange)
		{
			// Without a y range there is nothing to measure, so the axis takes 1 px.
			return 1;
		}
		
		final FontMetrics fm = g.getFontMetrics(getFont());
		final String name = mapping.getYScale().getName();

		final int labelWidth = fm.stringWidth(name);
		final int labelsWidth = maxLabelWidth(axisRange, fm);
		// The scale name's width also counts, since draw can print the name inside the axis
		// bounds.
		final int maxWidth = Math.max(labelWidth, labelsWidth);

		return maxWidth + getPadding();
	}


	//-------------------------------------------------------------------------------------------------
	@Override
	public final void draw(Graphics2D g, AxisMapper c, Rectangle plotScreen)
	{
		if (c == null)
			return;

		if (!isVisible())
			return;

		if (c.getYRange() == null)
			return;
		
		paint(g); // draw axis line

		g.setFont(getFont());

		FontMetrics fm = g.getFontMetrics(getFont());
		int ascent = fm.getAscent();
		int height = fm.getHeight();
		// Labels are spaced by one font line height.
		int interval = height;

		double[] ticks = ticksForHeight(plotScreen, c.getYRange(), interval);

		DecimalFormat formatter = NumberFormats.formatFor(ticks);

		// Ticks closer than one interval to the plot's top or bottom edge are skipped entirely: no
		// label, no tick mark and no grid line.
		int startLabel = plotScreen.y + interval;
		int endLabel = plotScreen.y + plotScreen.height - interval;
		
		int axisWidth = getBounds().width;
		int axisX = getBounds().x;
		int startY = plotScreen.y;

		for (int i = 0; i < ticks.length; i++)
		{
			int y = (int) c.toScreenY(ticks[i], plotScreen);
			
			if (y < startLabel || y > endLabel)
				continue;
			
			boolean enoughRoomUp = y - (interval / 2) > startLabel;
			boolean enoughRoomDown = y + (interval / 2) < endLabel;
			// startY holds the last drawn label, starting at the plot top, and a new label must be
			// more than one interval away from it. Example: line height 14, previous label at y =
			// 100 and a tick at y = 110 differ by 10, so the label is skipped but the tick mark is
			// still drawn.
			boolean farEnoughFromStart = Math.abs(y - startY) > interval;

			boolean canDrawLabel = enoughRoomUp && enoughRoomDown && farEnoughFromStart;

			String label = formatter.format(ticks[i]);

			if (canDrawLabel)
			{
				g.setColor(getColor());

				// On the right the line sits at axisX, so the text starts 8 px further right, past
				// the 4 px tick; on the left it is indented 4 px. Adding half the ascent puts the
				// text roughly level with the tick.
				if (position == AxisPosition.Right)
					g.drawString(label, axisX + 8, y + ascent / 2);
				if (position == AxisPosition.Left)
					g.drawString(label, axisX + 4, y + ascent / 2);
			}

			// Grid lines are drawn only when isLabelsVisible is true.
			if (isLabelsVisible())
				drawHorizontalGrid(g, y, plotScreen);
			
			g.setColor(getBorderColor());

			// Major ticks are 4 px long and run from the axis line into the axis area.
			if (position == AxisPosition.Right)
				g.drawLine(axisX, y, axisX + 4, y);
			
			if (position == AxisPosition.Left)
				g.drawLine(axisX + getBounds().width - 4, y, axisX + getBounds().width, y);

			if (canDrawLabel)
			{
				startY = y;
			}

			// Minor tick between this and the previous tick.
			if (i != 0)
			{
				// The minor tick sits at the midpoint in value between the two ticks, which on a
				// non-linear scale is not always the midpoint in pixels.
				int y12 = (int) c.toScreenY((ticks[i - 1] + ticks[i]) / 2., plotScreen);
				
				if (y12 > startLabel && y12 < endLabel)
				{
					if (position == AxisPosition.Right)
						g.drawLine(axisX, y12, axisX + 2, y12);
					
					if (position == AxisPosition.Left)
						g.drawLine(axisX + axisWidth - 2, y12, axisX + axisWidth, y12);
				}
			}
		}
		
		// Draw some label.
		if (c.getYScale().getClass() != LinearScale.class)
		{
			// This block runs for any scale whose class is not exactly LinearScale, including
			// subclasses of LinearScale.
			String name = c.getYScale().getName();
			
			// If the axis is less than two font lines tall (height << 1 doubles the height), the
			// name box is skipped.
			Rectangle r = getBounds();
			
			// Check for validity
			if (height << 1 > r.height)
				return;
			
			g.setColor(getBorderColor());
			g.drawRect(r.x, r.y, r.width, height);
				
			int w = fm.stringWidth(name);
				
			// The name is centred horizontally, with its baseline one font size below the top of
			// the box.
			g.drawString(name, 
						r.x + r.width / 2 - w / 2,
						r.y + getFont().getSize());
		}
	}


	//-------------------------------------------------------------------------------------------------
	@Override
	public final void paint(Graphics2D g)
	{
		final Rectangle bounds = getBounds();

		g.setColor(getBorderColor());
		
		// On the right side the line runs along the left edge of the bounds; on the left side it
		// runs along the right edge.
		if (position == AxisPosition.Right)
			g.drawLine(bounds.x, bounds.y, bounds.x, bounds.y + bounds.height);
		
		if (position == AxisPosition.Left)
			g.drawLine(bounds.x + bounds.width, bounds.y, bounds.x + bounds.width, bounds.y + bounds.height);
	}


	// ------------------------------------------------------------------------------------------------
	@Override
	public final void setSide(AxisPosition position)
	{
		// draw and paint read position on every call, so a change takes effect at the next paint;
		// any value other than Left or Right draws neither the line nor the ticks.
		this.position = position;
	}


	// ------------------------------------------------------------------------------------------------
	@Override
	public final AxisPosition getSide()
	{
		return this.position;
	}
}
