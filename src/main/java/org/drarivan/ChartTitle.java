package org.drarivan;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/** 
 * Part of chart that draws the title text; its bounds serve
 * as the plot area of the chart.
 */
public final class ChartTitle extends AbstractBox
{
	private int padding = 2;
	private int markerSize = 4;
	private String text = null;
	private Font font = new Font(Font.DIALOG, Font.PLAIN, 12);
	
	/**
	 * Draws title text
	 * @param g2 destination graphics
	 */
	public final void drawText(Graphics2D g2)
	{
		// A null text draws nothing. Each line of the text is drawn as a marker entry.
		if (this.text == null) return;
		g2.setColor(getBorderColor());
		g2.setFont(this.font);
	
		Rectangle bounds = this.getBounds();
		
		FontMetrics metrics = g2.getFontMetrics(this.font);
		int h = metrics.getHeight();
		
		//draw text lines
		int x = bounds.x + this.padding;
		int y = bounds.y;
		
		String[] p = this.text.split("\n");
		for (String s : p)
		{	
			// With the defaults, an entry is 2 + 4 + 2 + text + 2 wide. Wrapping follows the same
			// rule as the legend.
			int sw = this.padding + this.markerSize + this.padding + metrics.stringWidth(s) + this.padding;
			if (x + sw < bounds.x+bounds.width) 
			{
				drawEntry(g2, s, x, y, h);
				x += sw;
			}
			else
			{
				x = bounds.x + sw;
				y += h;
				drawEntry(g2, s, bounds.x, y, h);
			}
		}
	}
	
	private void drawEntry(Graphics2D g2, String s, int x, int y, int h)
	{
		// Entries whose row would pass the bottom edge are skipped. Later entries are still
		// checked.
		if (y + h > this.getBounds().y + this.getBounds().height)
			return;
		
		g2.fillOval(this.padding + x, y + h/2 + this.markerSize/2, this.markerSize, this.markerSize);
		g2.drawString(s, this.padding + this.markerSize + this.padding +  x, y + h);
	}
	
	/**
	 * Sets title text.
	 * @param text new text
	 */
	public final void setText(final String text)
	{
		this.text = text;
	}
	
	/**
	 * Sets title font; null is ignored.
	 * @param font new font
	 */
	public final void setTitleFont(final Font font)
	{
		if (font != null)
			this.font = font;
	}
}
