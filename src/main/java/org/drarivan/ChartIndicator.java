/*
 * Keeps an indicator's named XY series and two decoration lists, and lets subclasses register,
 * style, look up and clear them. Series names are trimmed and upper-cased before every insert or
 * lookup, so registerSeries and findSeries match regardless of case or surrounding spaces. Trade
 * markers go to the primary list, while shapes, horizontal lines and range bands go to the
 * secondary list. The identifier is built once, from getName(), when the object is constructed.
 */
package org.drarivan;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

public abstract class ChartIndicator extends SeriesCollection implements Indicator {
	
	/**
	 * Maps normalized names to series; it decides duplicates in registerSeries and resolves names
	 * in findSeries.
	 */
	private Map indicatorsByName = new Hashtable();
	private DecorationList primaryPlot = new DecorationList();
	private DecorationList secondaryPlot = new DecorationList();
	private Clip identity = null;
	//----------
	public ChartIndicator() {
		addDecorations(secondaryPlot);		
		addDecorations(primaryPlot);		
		// getName() is implemented by the subclass but runs here, before the subclass's own fields
		// are initialised, so it cannot rely on them.
		identity = new Clip(getName().trim().toUpperCase(), "INDICATOR", getName());		
	}
	//----------
	public final void registerSeries(String name, XYSeries series) {
		name = name.trim().toUpperCase();
		//----------
		if (indicatorsByName.get(name) == null) {
			indicatorsByName.put(name, series);
			addSeries(series);			
		}
	}
	//----------
	protected final void addPrimaryItem(Orderable item) {
		// The cast means the item must also be an Annotation, or a ClassCastException is thrown.
		primaryPlot.addItem((Annotation)item);
	}
	//----------
	private void addSecondaryItem(Annotation item) {
		secondaryPlot.addItem(item);
	}
	//----------
	public final void styleIndicator(String name, Renderer2 drawer, Color color, BasicStroke stroke) {
		XYSeries series = findSeries(name);
		//----------
		if (series == null) return;
		//----------
		if (drawer != null) series.setRenderer(drawer);
		if (color != null) series.setColor(color);
		if (stroke != null) series.setStroke(stroke);
	}
	//----------
	public final void setSeriesStyle(String name, PlotStyle style, Color color, BasicStroke stroke) {
		// Line is the fallback, so a null style or Line both draw as a line.
		PointRenderer drawer = new LineRenderer();
		if (style == PlotStyle.Bar) drawer = new HistogramRenderer();
		if (style == PlotStyle.Dot) drawer = new DotRenderer();
		if (style == PlotStyle.Area) drawer = new AreaRenderer();
		styleIndicator(name, drawer, color, stroke);
	}
	//----------
	protected final XYSeries findSeries(String name) {
		name = name.trim().toUpperCase();
		return (XYSeries)indicatorsByName.get(name);
	}
	//----------	
	protected final void clearPlots() {
		// Clears the series, both lists and the name map together, so a later registerSeries with
		// an old name is accepted again.
		super.getSeries().clear();
		secondaryPlot.getItems().clear();
		primaryPlot.getItems().clear();
		indicatorsByName.clear();
	}
	//----------
	public final Clip getIdentifier() {
		return identity;
	}
	//----------
	public final void setIdentifier(Clip id) {
		this.identity = id;
	}
	//----------
	public final void addStyledSeries(CompositeDrawable drawing, float lineWidth, Color color, Date x1, double y1, Date x2, double y2) {
		drawing.setColor(color);
		drawing.setStroke(new BasicStroke(lineWidth));
		// Dates become epoch milliseconds for the x coordinates.
		drawing.buildOutline(null, x1.getTime(), y1, x2.getTime(), y2);
		addSecondaryItem(drawing);
	}
	//----------
	public final void addHorizontalLine(double value) {
		LineMarker line = new LineMarker(value, LineOrientation.RANGE);
		line.setPosition(Layer.BACKGROUND);
		line.setColor(Color.GRAY);
		addSecondaryItem(line);
	}
	//----------
	public final void addRangeBand(double startValue, double endValue) {
		IntervalMarker band = new IntervalMarker(startValue, endValue, MarkerOrientation.RANGE);
		band.setPosition(Layer.BACKGROUND);
		band.setColor(Color.GRAY);
		addSecondaryItem(band);		
	}
	//----------
}
//======================================================================
