package org.drarivan;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

/**
 * Part of chart responsible for drawing legend.
 */
public final class ChartLegend extends AbstractBox 
{
	private Color borderColor = new Color(0, 0, 0, 100);
	private int symbolSize = 4;
	private int padding = 3;
	
	/**
	 * Draws single entry in the legend.
	 * @param g destination graphics
	 * @param label label string
	 * @param h legend row height
	 * @param paint series paint
	 * @param x x position
	 * @param y y position
	 */
	public final void drawItem(
			Graphics2D g, 
			String label, 
			int h, 
			Color paint, 
			int x, 
			int y)
	{	
		//draw marker
		g.setColor(paint);
		// The marker's top edge sits half a row below y. The text baseline is at y + h, one full
		// row below.
		g.fillRect(this.padding + x, y + h/2, this.symbolSize, this.symbolSize);
		g.setColor(this.borderColor);
		g.drawRect(this.padding + x, y + h/2, this.symbolSize, this.symbolSize);
		
		//draw text
		g.setColor(this.getColor());
		g.setFont(this.getFont());
		g.drawString(
				label != null ? label : "", 
				this.padding + this.symbolSize + this.padding +  x, 
				y + h);
	}
	
	/**
	 * Measures single legend item.
	 * @param g2 Graphics context to carry out the measurement. 
	 * @param label series label
	 * @return width of element
	 */
	public final int measureItem(Graphics2D g2, String label)
	{
		FontMetrics metrics = g2.getFontMetrics(this.getFont());
		int stringWidth = metrics.stringWidth(label != null ? label : ""); 
		// With the defaults, the width is 3 + 4 + 3 + text + 3. For example, a label 50 pixels
		// wide gives 63.
		return this.padding + this.symbolSize + this.padding + stringWidth + this.padding;	//padding right
	}
}
