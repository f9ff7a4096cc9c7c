package org.drarivan;

/**
 * Represents range of values of shown data 
 */
public final class RenderContext
{
	/**
	 * Range including all points in chart
	 */
	private Range fullRange;
	
	/**
	 * Range including only points currently displayed
	 */
	private Range viewRange;
	
	/**
	 * Creates a new range
	 * @param min range min
	 * @param max range max
	 */
	public RenderContext(final double min, final double max)
	{
		// Two separate Range objects let the view change without changing the full range.
		this.fullRange = new Range(min, max);
		this.viewRange = new Range(min, max);
	}

	/**
	 * Sets new full range.
	 * @param min range min
	 * @param max range max
	 */
	public final void setFullRange(final double min, final double max)
	{
		this.fullRange.setRange(min, max);
	}
	
	/**
	 * Aggregates range adding values implicated by new series.
	 * @param min series min
	 * @param max series max
	 */
	public final void extendFullRange(final double min, final double max)
	{
		final double nmin = Math.min(min, this.fullRange.getMin()); 
		final double nmax = Math.max(max, this.fullRange.getMax());		
		this.fullRange.setRange(nmin, nmax);
	}
	
	/**
	 * Gets full range
	 * @return range
	 */
	public final Range getFullRange()
	{
		return this.fullRange;
	}
	
	/**
	 * Gets current view range.
	 * @return range object
	 */
	public final Range getViewRange()
	{
		return this.viewRange;
	}
	
	/**
	 * Sets view bounds.
	 * @param viewMin view min
	 * @param viewMax view max
	 */
	public final void setViewRange(final double viewMin, final double viewMax)
	{
		// An inverted request is ignored. Otherwise each edge is clamped to the full range.
		if (viewMin > viewMax)
			return;
		
		double fullMin = fullRange.getMin();
		double fullMax = fullRange.getMax();

		if (viewMin < fullMin)
			viewRange.setMin(fullMin);
		else
			viewRange.setMin(viewMin);
		
		if (viewMax > fullMax)
			viewRange.setMax(fullMax);
		else
			viewRange.setMax(viewMax);
	}
	
	/**
	 * Zooms into picture
	 * @param level zoom level in percents
	 */
	public final void zoomIn(final int level)
	{
		// Each edge moves inward by level percent of the span, with no clamping. For example,
		// 0..100 at level 10 gives 10..90.
		double delta = viewRange.getSpan() * ((double)level/100);
		viewRange.setRange(
				viewRange.getMin() + delta, 
				viewRange.getMax() - delta); 
	}
	
	/**
	 * Zoom value using mouse position value.
	 * @param level zoom level in percents
	 * @param value position where the center of zoom should be set
	 */
	public final void zoomAt(final int level, double value)
	{		
		// Each edge moves toward value by level percent of its distance, so value keeps its
		// relative position. For example, 0..100 at value 20 and level 50 gives 10..60.
		double dmin = value - viewRange.getMin();
		double dmax = viewRange.getMax() - value;
		
		setViewRange(
				viewRange.getMin() + dmin * level / 100, 
				viewRange.getMax() - dmax * level / 100);
	}
	
	/**
	 * Zooms the view.
	 * @param level zoom level in percents
	 */
	public final void zoomOut(final int level)
	{
		double delta = this.viewRange.getSpan() * ((double)level/100);
		
		double vmin = viewRange.getMin(); 
		double vmax = viewRange.getMax();
	
		double fmin = fullRange.getMin();
		double fmax = fullRange.getMax();
		
		// Each edge moves outward by level percent of the span. An edge that would pass the full
		// range is set to the full range edge.
		viewRange.setMin(
				vmin - delta >= fmin ? vmin - delta : fmin);
		
		viewRange.setMax(
				vmax + delta <= fmax ? vmax + delta : fmax);		
	}
	
	/**
	 * Returns view to initial view
	 */
	public final void resetView()
	{
		this.viewRange.setRange(
				this.fullRange.getMin(), 
				this.fullRange.getMax());
	}
}
