package org.drarivan;

import java.util.ArrayList;
import java.util.List;

/**
 * Computes the x range of a collection of charts and applies it,
 * together with the y scales, to their plots.
 */
public final class RangeController
{
	private List charts = new ArrayList();	
	/**
	 * Margins are percentages. minX pads below the full x range and minY pads above it. maxX pads
	 * the y maximum and maxY pads the y minimum.
	 */
	private Bounds margins = new Bounds(1.0, 1.0, 1.0, 1.0);
	private RenderContext range = null;	
	private int visibleCount = 0;

	/**
	 * Creates controller for collection of charts
	 * @param charts list of charts to be adjusted by this 
	 * range view model framework
	 */
	public RangeController(List charts)
	{
		this.charts = charts;
	}
	
	// compute range for all data sources
	/**
	 * Checks for min and max x value and puts these values into
	 * RenderContext object. When a series is not sorted in ascending
	 * x values order, the error is printed and computing stops.
	 */
	private synchronized void computeRange() 
	{	

		// The first series of each pass resets the kept full range and later series extend it. A
		// range created in this pass counts as already reset.
		boolean init = false;
		double lastItemsMin = Double.MAX_VALUE;
		for (Object element : this.charts)
		{
			Chart2 chart = (Chart2)element;
			
			for (Object element2 : chart.getBindings())				
			{
				final AxisBinding binding = (AxisBinding)element2;
				
				for (Object collection : binding.getPlot().getCollections())
				{
					SeriesCollection e = (SeriesCollection)collection;
					
					for (Object element3 : e.getSeries())
					{	
						PlotItem series = (PlotItem)element3;
						
						Labeled data = series.getSeries();
						
						final Range range = series.getDataRange(); 
						if (range == null) continue;
						
						//make padding
						double padding = 0;
						// For point renderers, the x range widens on both sides by the renderer's
						// minimum gap.
						boolean isPointRenderer = series.getRenderer() instanceof PointRenderer;
						boolean isDataItemType = data instanceof XYDataset;
						
						if (isPointRenderer && isDataItemType)
						{
							final PointRenderer pointRenderer = (PointRenderer)series.getRenderer();
							pointRenderer.computeMinGap((XYDataset)data);
							padding = pointRenderer.getMinGap();
						}
						
						// This collects the smallest x among the last visibleCount items of all
						// series. For example, 100 items and a count of 10 use item 90. The index
						// is clamped to 0 for shorter series.
						if (visibleCount > 0 && data instanceof XYDataset && ((XYDataset)data).getItemCount() > 0)
						{
							XYDataset items = (XYDataset)data;
							lastItemsMin = Math.min(lastItemsMin, items.getX(Math.max(0, items.getItemCount() - visibleCount)));
						}
						
						double min = range.getMin() - padding;
						double max = range.getMax() + padding;
						
						//check min x value in series
						if (min > max)
						{
							// On a min above max, the pass stops before the view, the x ranges and
							// the y ranges are applied. Ranges already merged stay in the full
							// range.
							final String message = "Series '" + data.getLabel() + "' is not sorted!"; 
							IllegalArgumentException e4 = new IllegalArgumentException(message);
							e4.printStackTrace();
							return;
						}									
																		
						if (this.range == null) 
						{
							this.range = new RenderContext(min, max);
							init = true;
						}
					
						
						if (!init)
						{
							this.range.setFullRange(min, max);
							init = true;
						}
						else
						{
							this.range.extendFullRange(min, max);
						}
					}
				}				
			}
		}
		
		if (this.range == null) return;
		
		// dataMax is read before adjustRange pads the full range. The followed view then spans
		// lastItemsMin to dataMax plus minY percent of that span. For example, 90..100 at 1% gives
		// 90..100.1, clamped to the full range.
		double dataMax = this.range.getFullRange().getMax();
		adjustRange();
		
		//show only the last items, following new data
		if (lastItemsMin != Double.MAX_VALUE)
			this.range.setViewRange(lastItemsMin, dataMax + (dataMax - lastItemsMin) * this.margins.getMinY() / 100);
				
		//apply results
		applyRange();
		
		//update stylizers
		updateSeriesBounds();
	}	
	
	/**
	 * Applies values to axes in range as sideeffect 
	 * of current data.
	 */
	private synchronized void applyRange()
	{
		if (range == null) return;
		
		// All plots of all charts share one x view range. An existing x Range object is updated in
		// place.
		final Range view = this.range.getViewRange();
		if (view == null) return;
		
		double min = view.getMin();
		double max = view.getMax();
		
		for (Object element : this.charts)
		{
			Chart2 chart = (Chart2)element;
			
			for (Object element2 : chart.getBindings())					
			{
				AxisBinding binding = (AxisBinding)element2;
				AxisMapper mapping = binding.getPlot().getAxis();
				
				final Range xRange = mapping.getXRange();				
				if (xRange != null) 
					xRange.setRange(min, max);
				else
					mapping.setXRange(new Range(min, max));
			}
		}		
	}
	
	/**
	 * Updates style specific values.
	 */
	private synchronized void updateSeriesBounds()
	{
		if (this.range == null) return;
		
		//update styles
		for (Object element : this.charts)
		{
			Chart2 chart = (Chart2)element;
			
			for (Object element2 : chart.getBindings())				
			{
				AxisBinding binding = (AxisBinding)element2;
				Plot plot = binding.getPlot();
				
				// A plot's y range is the union of its series ranges inside the view. A plot with
				// no such range gets null, which the drawing code skips.
				Range cumulatedBounds = null;
				
				for (Object element3 : plot.getCollections())
				{
					SeriesCollection collection = (SeriesCollection)element3;
					
					for (Object element4 : collection.getSeries())
					{
						PlotItem series = (PlotItem)element4;
						
						final Range bounds = series.getRangeWithin(this.range.getViewRange());
						if (bounds == null) continue;
						
						if (cumulatedBounds == null)
						{
							cumulatedBounds = bounds;
						}
						else
						{
							cumulatedBounds.extendTo(bounds.getMin(), bounds.getMax());
						}
					}
				}
			
				//apply margins
				applyMargins(plot, cumulatedBounds);
					
				//find and store bounds
				plot.getAxis().setYRange(cumulatedBounds);
			}
		}		
	}
	
	//modifies range min-max bounds for axis
	//it is important to extend always visible zero line 
	private synchronized void applyMargins(Plot plot, Range bounds)
	{
		if (bounds == null) return;
		
		double 	min = bounds.getMin(), 
		max = bounds.getMax(),
		span = bounds.getSpan();
		
		// The plot background's maxX and maxY are read as extra percentages of the span.
		double spanPercentLeft = plot.getBackground().getMaxX() / 100;
		double spanPercentRight = plot.getBackground().getMaxY() / 100;
		
		double paddingPercentLeft = this.margins.getMaxX() / 100;
		double paddingPercentRight = this.margins.getMaxY() / 100;
		
		// With a zero span, the padding base is a tenth of |min|.
		double minStretch = span;
			
		//check span
		if (span == 0) minStretch = Math.abs(min*0.1);
		
		double padLeft 	= minStretch * paddingPercentLeft + span * spanPercentLeft;
		double padRight = minStretch * paddingPercentRight + span * spanPercentRight;
		
		// A min at or above zero that padding would push below zero is kept as it is. Any other
		// min is lowered by padRight.
		if (min >= 0 && min - padRight < 0)
			min = min; 
		else
			min = min - padRight;
		max = max + padLeft;
		
		if (min > max) return;
		// All-zero data gets the range -0.1..0.1.
		if (min == 0 && max == 0) 
		{
			min = -0.1;
			max = 0.1;
		}

		//apply results
		bounds.setRange(min, max);
		return;
	}

	/**
	 * Zoom calls do nothing until a range exists. Each one reapplies the x view and recomputes the
	 * y ranges without rescanning the data extents.
	 */
	public final synchronized void zoomOut(int level) 
	{
		if (this.range == null) return;
		
		this.range.zoomOut(level);
		refresh();
	}

	public final synchronized void zoomIn(int level) 
	{
		if (this.range == null) return;
		
		this.range.zoomIn(level);
		refresh();
	}
	
	public final synchronized void resetZoom() 
	{
		if (this.range == null) return;
		
		range.resetView();
		refresh();
	}
	
	public final synchronized void zoomAt(int level, double value) 
	{
		if (this.range == null) return;
		
		range.zoomAt(level, value);
		refresh();
	}
	
	public final synchronized void setViewRange(double min, double max) 
	{
		if (this.range == null) return;
		
		range.setViewRange(min, max);
		refresh();
	}
	
	public final synchronized void refresh()
	{
		applyRange();
		updateSeriesBounds();
	}

	/**
	 * Shows only the last items of the series, the view following new data; 0 shows all.
	 * @param count number of items to show
	 */
	public final synchronized void setVisibleCount(int count)
	{
		this.visibleCount = count;
	}

	public final synchronized void updateRange() 
	{	
		computeRange();
	}

	public final RenderContext getRange() 
	{
		// The range is computed lazily on first access. It stays null when no series has a data
		// range.
		if (this.range == null)
			updateRange();
		
		return this.range;
	}
	
	/**
	 * Gets min and max margins in percents
	 * @return margins
	 */
	public final Bounds getMargins()
	{
		return this.margins;
	}

	
	/**
	 * Extends the full range by the margins; the view range is
	 * extended too when it still shows the full range.
	 */
	private synchronized void adjustRange()
	{
		Range full = this.range.getFullRange();
		Range view = this.range.getViewRange();
		
		double min = full.getMin();

		double span;
		// With a zero span, the span is a tenth of min, so a min of 0 gives no padding.
		if (full.getSpan() != 0)
		{
			span = full.getSpan();
		}
		else
		{
			//if all points are the same, a tenth of the value is used as span
			span = min * 0.1;	
		}
		 
		//add small margin		
		double padMin = span * (margins.getMinX() / 100);
		double padMax = span * (margins.getMinY() / 100);
		
		// The view is padded only while it still equals the full range, so a zoomed view is kept.
		if (full.getMax() == view.getMax() && 
			full.getMin() == view.getMin())
		{
			view.setRange(view.getMin() - padMin, view.getMax() + padMax);
		}
		// For example, a full range of 0..100 with both margins at 1 becomes -1..101.
		full.setRange(full.getMin() - padMin, full.getMax() + padMax);
	}

}
