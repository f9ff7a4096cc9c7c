package org.drarivan;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a chart object with series and axes.
 */
public final class Chart2 extends AbstractBox
{
	/**
	 * This list holds AxisBinding entries. Its order sets the legend order, the axis stacking
	 * order and the drawing order.
	 */
	private List bindings = new ArrayList();
	private ChartLegend legend = new ChartLegend();
	private AxisLayout axisLayout = new AxisLayout(this);
	private ChartTitle title = new ChartTitle();
	
	/**
	 * Draws chart's legend and determines chart bounds
	 * @param g2 target graphics
	 */
	public synchronized final void drawLegend(Graphics2D g2)
	{
		// The method draws on a copy, so hints and colors set here do not reach the caller's
		// graphics. The copy is disposed at the end.
		g2 = (Graphics2D)g2.create();
		paint(g2);
		g2.setRenderingHints(RenderHints.getHints());
		
		//draw legend
		Rectangle bounds = this.getBounds();
		FontMetrics metrics = g2.getFontMetrics(this.legend.getFont());
		int h = metrics.getHeight();
		int x = bounds.x;
		int y = bounds.y;
		
		for (Object element : this.bindings)
		{
			AxisBinding binding = (AxisBinding)element;
			
			for (Object struct : binding.getPlot().getCollections())
			{
				SeriesCollection collection = (SeriesCollection)struct;
				
				for (Object style : collection.getSeries())
				{
					PlotItem series = (PlotItem)style;
					if (series.getSeries() == null) continue;
					
					String label = series.getSeries().getLabel();
					int w = this.legend.measureItem(g2, label);
					// An item stays on the row only if it ends strictly before the right edge.
					// Otherwise it starts a new row at bounds.x, and x is set past it. For
					// example, at width 100, items 60 and 50 wide take row 1 at x 0, then row 2 at
					// x 0.
					if (x + w < bounds.x + bounds.width)
					{
						this.legend.drawItem(g2, label, h, series.getColor(), x, y);
						x += w;
					}
					else
					{
						x = bounds.x + w;
						y += h;
						this.legend.drawItem(g2, label, h, series.getColor(), bounds.x, y);
					}
				}
			}
		}
		
		// The legend height covers the rows used so far, plus one more row and two descents (<<1
		// doubles the descent).
		this.legend.setBounds(bounds.x, bounds.y, bounds.width, 
				y - bounds.y + (h + (metrics.getDescent() << 1)));
		// The legend is sized before layoutAxes, because its height becomes the plot's vertical
		// offset. The title is painted after the layout, so it uses the new bounds.
		this.legend.paint(g2);
		
		//determine plot area
		this.axisLayout.layoutAxes(g2, this.legend.getBounds().height, 0);
		
		//draw title
		this.title.paint(g2);
		
		g2.dispose();
	}
	
	/**
	 * Renders chart graphics
	 * @param g2 destination graphics
	 * @param range render context
	 */
	public synchronized final void render(Graphics2D g2, RenderContext range)
	{
		Rectangle clip = this.title.getBounds();
		Graphics2D clipped = (Graphics2D)g2.create();
		// The clip starts one pixel inside the plot's left and top edges and keeps the same right
		// and bottom edges.
		clipped.clipRect(clip.x+1, clip.y+1, clip.width-1, clip.height-1);
		clipped.setRenderingHints(RenderHints.getHints());
		
		//draw axes (outside the plot area, so unclipped)
		drawAxes(g2);
		
		//draw chart title
		this.title.drawText(g2);
		
		//draw annotations
		drawLayer(clipped, Layer.BACKGROUND);
			
		//draw graphics
		drawSeries(clipped, range);
		
		//draw annotations
		drawLayer(clipped, Layer.FOREGROUND);
		
		clipped.dispose();
	}
	
	//Draw axes
	private synchronized void drawAxes(Graphics2D g2) 
	{
		for(Object element : bindings)
		{
			AxisBinding binding = (AxisBinding)element;
			
			Plot plot = binding.getPlot();		
			AxisLabel axis = binding.getAxis();
			
			axis.draw(g2, plot.getAxis(), this.title.getBounds());
		}		
	}	
	
	//draw annotations
	private synchronized void drawLayer(Graphics2D g2, Layer layer)
	{
		for(Object element : bindings)
		{
			AxisBinding binding = (AxisBinding)element;
			
			Plot plot = binding.getPlot();	
			AxisMapper mapping = plot.getAxis();
			
			Rectangle area = this.title.getBounds();
	
			// Annotations need both axis ranges. Series below need only the y range.
			if (mapping.getYRange() == null) continue;
			if (mapping.getXRange() == null) continue;
			
			for(Object struct : plot.getCollections())
			{
				final SeriesCollection collection = (SeriesCollection)struct;
				
				for(Object listItem : collection.getDecorationLists())
				{			
				    final DecorationList decorations = (DecorationList)listItem; 			
					
					//render annotation
					for(Object o : decorations.getItems())
					{
					    final Annotation entry = (Annotation)o;
					    if (entry.getPosition() == layer)
					    {
				            if (entry.hitTest(mapping, area, area))
				            {
				            	entry.draw(g2, mapping, area);
				            }
					    }
					}
				}
			}
		}			
	}
		
	//draw series
	private synchronized void drawSeries(Graphics2D g2, RenderContext range) 
	{
		for(Object element : bindings)
		{
			AxisBinding binding = (AxisBinding)element;
			
			Plot plot = binding.getPlot();		
			AxisMapper axis = plot.getAxis();
			
			if (axis.getYRange() == null) continue;
					
			for (Object struct : plot.getCollections())
			{	
				SeriesCollection collection = (SeriesCollection)struct;
				
				for (Object style : collection.getSeries())
				{
					PlotItem series = (PlotItem)style;			
					
					series.getRenderer().render(
							g2, 
							this.title.getBounds(), 
							axis, 
							range, 
							series);	
				}
			}
		}			
	}		
	
	/**
	 * Refreshes chart elements appearance from source
	 * @param s source
	 */
	public synchronized final void applyTheme(ThemeSource s)
	{
		// For example, the title font comes from key "chart.background.font" and the legend fill
		// from "chart.legend.foreground.color". A null font leaves the title font unchanged.
		this.title.setTitleFont(s.getFont("background"));
		this.title.setBorderColor(s.getColor("border"));
		
		this.legend.setFont(s.getFont("legend"));
		this.legend.setBorderColor(s.getColor("border"));
		this.legend.setBackground(s.getColor("legend.foreground"));
		
		for (Object obj : bindings)
		{
			AxisBinding binding = (AxisBinding)obj;
			
			Axis v = binding.getValueAxis();
			v.applyTheme(s);
		}
	}
		
	/**
	 * Removes plot and related axis
	 * @param plot plot
	 */
	public synchronized final void removePlot(Plot plot)
	{
		for (int i = 0; i < bindings.size(); ++i)
		{
			AxisBinding binding = (AxisBinding)bindings.get(i);
			
			// Plots are matched by identity. Every binding of the plot is removed, and i--
			// revisits the index that shifted down.
			if (binding.getPlot() == plot)
				bindings.remove(i--);
		}
	}
	
	/**
	 * Adds plot to chart and creates new value axis.
	 * @param plot plot to be added into chart
	 */
	public final void addPlot(Plot plot)
	{
		// Each call adds a new YAxis. Adding the same plot twice gives two bindings and two axes.
		this.bindings.add(new AxisBinding(new YAxis(), plot));
	}
	
	/**
	 * Gets plot objects at the chart
	 * @return array of plots
	 */
	public synchronized final Plot[] getPlots()
	{
		Plot[] plots = new Plot[this.bindings.size()];
		
		for(int i = 0; i < plots.length; ++i)
		{
			AxisBinding p = (AxisBinding)bindings.get(i);
			plots[i] = p.getPlot();
		}
		
		return plots;
	}
	
	/**
	 * Gets axis layout
	 * @return axis layout
	 */
	public final AxisLayout getAxisLayout()
	{
		return this.axisLayout;
	}
	
	/** 
	 * Gets element responsible for handling the object document title.
	 * @return title object
	 */
	public final ChartTitle getTitle()
	{
		return this.title;
	}
	
	/**
	 * Gets legend object
	 * @return legend object
	 */
	public final ChartLegend getLegend()
	{
		return this.legend;
	}
	
	/**
	 * Gets chart value axes binding.
	 * @return list of axes 
	 */
	public final List getBindings()
	{
		// This returns the chart's own list, so changes to it change the chart.
		return this.bindings;
	}
}
