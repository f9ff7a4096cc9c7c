/*
 * Base for drawings made of LineShape children that are recomputed from the data series whenever
 * an anchor moves or the data change. Subclasses implement recompute and place their lines through
 * getLine. Drawing copies this indicator's color, stroke and extension flags onto each child
 * first. When requiresSeries is true, edits that arrive without a series are ignored.
 */
package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** Indicator drawing line based on series */
public abstract class LineSeriesIndicator extends CompositeDrawable {
	protected LineSeriesIndicator(String name, String description) {
		super(name, description);
	}

	@Override
	public void draw(Graphics2D g, AxisMapper mapper, Rectangle clipRectangle) {    	 
		drawLines(g, mapper, clipRectangle, false, false);
	}

	/** Allows to draw lines with specified options */
	protected final void drawLines(Graphics2D g, AxisMapper mapper, 
		Rectangle clipRectangle, boolean extendLeft, boolean extendRight) {

		// Style and extension flags are pushed onto each child at every paint, so attribute
		// changes show on the next redraw.
		for (int i = 0; i < super.getChildCount(); i++) {			 			
			LineShape l = getLine(i);
			l.setColor(this.getColor());
			l.setStroke(this.getStroke());
			l.setRightExtension(extendRight);
			l.setLeftExtension(extendLeft);
			l.draw(g, mapper, clipRectangle); 
		}  
		g.setStroke(this.getStroke());
		super.drawOutline(g, mapper, clipRectangle);
	}
	
	/**
	 * Creates missing children up to index. Example: with one child, getLine(2) appends two new
	 * lines and returns the third.
	 */
	protected final LineShape getLine(int index) {
		int len = this.getChildCount();
		if ((len-1) < index) {
			for (int i = len; i <= index; i++) {
				LineShape line = new LineShape();
				this.addChild(line);
			}
		}

		// The cast assumes every child was created here as a LineShape.
		return (LineShape) this.getChild(index);
	}

	protected abstract void recompute(XYDataset series);

	/**
	 * Subclasses return true when recompute can do nothing without data; the edit methods below
	 * then ignore calls with a null series.
	 */
	protected boolean requiresSeries() { 
		return false;
	}

	@Override
	public final void buildOutline(XYDataset series, 
		double startXValue, double startYValue, 
		double endXValue, double endYValue) {

		if (requiresSeries() && series == null) return;
		
		getPoint(0).moveTo(startXValue, startYValue); 
		getPoint(1).moveTo(endXValue, endYValue); 

		// With requiresSeries false, recompute may receive a null series.
		recompute(series); 
	}

	@Override
	public final void addPoint(XYDataset series, double xValue, double yValue) {
		if (requiresSeries() && series == null) return;
		
		super.addPoint(series, xValue, yValue);
		// The anchor is added first, so recompute sees it.
		recompute(series); 
	}

	@Override
	public final void updatePoint(MarkerPoint point, XYDataset series, double xValue, double yValue) {
		if (requiresSeries() && series == null) return;
		
		super.updatePoint(point, series, xValue, yValue);
		recompute(series); 
	}

	/** Returns boolean if hit test succeed */
	@Override
	public final boolean hitTest(AxisMapper mapper, 
		Rectangle clipRectangle, Rectangle2D hitRectangle) {

		return super.intersectsAny(mapper, clipRectangle, hitRectangle);        
	}

	@Override
	public final void updateFromData(XYDataset series) { 
		super.updateFromData(series);
		// Unlike the edit methods, this recomputes only when a series is present, whatever
		// requiresSeries returns.
		if (series != null) recompute(series);
	}
}
