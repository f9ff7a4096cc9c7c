package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

/**
 * Lays out the plot area and the value axes of a chart.
 */
public final class AxisLayout
{
	private Chart2 chart;
	/**
	 * The scale and paddings stay -1 until set. layoutAxes adds the paddings as they are, so the
	 * paddings should be set before the first layout.
	 */
	private double scale = -1.0;
	private int leftPadding = -1;
	private int rightPadding = -1;
	
	/**
	 * Creates an engine working on chart points.
	 * @param chart chart to be layouted
	 */
	public AxisLayout(Chart2 chart)
	{
		this.chart = chart;
	}	
	
	/**
	 * Layouts axes.
	 * @param graphics current graphics
	 * @param offset vertical offset for plot area
	 * @param columns not used
	 */
	@SuppressWarnings("unchecked")
	public final void layoutAxes(Graphics2D graphics, int offset, int columns)
	{		
		Rectangle bounds = this.chart.getBounds();
		// The title's bounds serve as the plot area; they are recomputed below from the chart
		// bounds, the paddings and the legend offset.
		Rectangle plot = this.chart.getTitle().getBounds();
		final List bindings = this.chart.getBindings();
		
		//redesign plot bounds
		plot.setBounds(bounds.x + this.leftPadding, bounds.y + offset, 
				bounds.width - this.rightPadding - this.leftPadding, 
				bounds.height - offset);

		//redesign axes bounds
		int left = 0, right = 0; //column width
		// Axes on the same side stack outward in list order. For example, two left axes 30 and 40
		// wide with plot.x = 100 are placed at x = 70 and x = 30.
		for (int i = 0; i < bindings.size(); ++i)
		{
			Axis axis = (Axis)((AxisBinding)bindings.get(i)).getAxis();
			
			// Axes with hidden labels take no column and keep their previous bounds.
			if (axis.isLabelsVisible())
			{
				int width 	= ((AxisLabel) axis).measureWidth(
						graphics, 
						((AxisBinding)bindings.get(i)).getPlot().getAxis());
				
				// Axis columns are as tall as the plot area and share its top edge.
				int height 	= bounds.height - offset;
				axis.getBounds().setSize(width, height);
							
				int x;
				int y = plot.y;
				
				if (((AxisLabel) axis).getSide() == AxisPosition.Left)
				{
					x = plot.x - width - left;
					axis.getBounds().setLocation(x, y);
					left += width;	
				}				
				if (((AxisLabel) axis).getSide() == AxisPosition.Right)
				{				
					x = plot.x + plot.width + right;
					axis.getBounds().setLocation(x, y);
					right += width;	
				}
			}
		}
	}	
	
	/**
	 * Gets layout scale.
	 * @return layout scale
	 */
	public final double getScale() 
	{
		return this.scale;
	}
	
	/**
	 * Sets layout scale.
	 * @param scale new scale
	 */
	public final void setScale(final double scale) 
	{
		this.scale = scale;
	}
	
	/**
	 * Sets padding
	 * @param padding padding
	 */
	public final void setLeftWidth(final int padding)
	{
		this.leftPadding = padding;
	}
	
	/**
	 * Sets right padding for plot
	 * @param padding padding
	 */
	public final void setRightWidth(final int padding)
	{
		this.rightPadding = padding;
	}
}
