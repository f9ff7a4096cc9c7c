package org.drarivan;

import java.awt.Color;

/**
 * Represents single series appearance 
 */
public abstract class PlotItem extends StyledElement
{
	private Renderer2 renderer;
	private Labeled series;
	
	/**
	 * Constructs a PlotItem object
	 */
	public PlotItem()
	{
		//nothing
	}
	
	/**
	 * Creates a new object with given properties.
	 *  
	 * @param series series to render
	 * @param renderer renderer for series
	 * @param color color for the series
	 */
	public PlotItem(
			Labeled 	series,
			Renderer2 	renderer,
			Color 		color)
	{
		this.setColor(color);
		this.renderer = renderer;
		this.series = series;
	}
	
	/**
	 * Returns object to render
	 * @return series
	 */
	public final Labeled getSeries()
	{
		return this.series;
	}
	
	/**
	 * Gets renderer to render
	 * @return renderer
	 */
	public final Renderer2 getRenderer() 
	{
		return this.renderer;
	}
	
	/**
	 * Sets renderable
	 * @param series new value
	 */
	public final void setSeries(Labeled series)
	{
		this.series = series;
	}
	
	/**
	 * Sets new renderer
	 * @param renderer new value
	 */
	public final void setRenderer(Renderer2 renderer)
	{
		this.renderer = renderer;
	}
	
	@Override
    public final String toString()
    {
    	if (this.series != null)
    		return this.series.getLabel();
    	else return "?";
    }

	/**
	 * Tries get descriptive name of series data. 
	 * @return string representation of object as series name.
	 */
	public abstract String getLabel();
	
	/**
	 * Gets domain and codomain range for this series.
	 * @return range of all data in series domain/codomain space.
	 */
	public abstract Range getDataRange();	
	
	/**
	 * Gets domain and codomain range for this series 
	 * included in specified range of domain. 
	 * 
	 * @param range range of view
	 * @return range of values field specified by range
	 */
	public abstract Range getRangeWithin(Range range);
}
