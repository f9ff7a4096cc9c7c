/*
 * Draws multiline text from the TXT attribute in a filled, outlined box whose top-left corner sits
 * at the first anchor. computeBounds measures the box and caches it. hitTest reuses that cached
 * size, and moveTo keeps its location current.
 */
package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** Text annotation drawing on chart */
public class TextAnnotation extends CompositeDrawable {
	/**
	 * Shared box: computeBounds returns this same instance, and hitTest relies on its size from
	 * the last measure, which is 10 by 10 before the first.
	 */
	private Rectangle bounds = new Rectangle(0, 0, 10, 10);

	public TextAnnotation() {
		super("Text", "Text");
		super.setAttribute("TXT", new AttributeValue(
			ValueTypeRegistry.stringType, "Text", "New Text"));
	}

	@Override
	public final void draw(Graphics2D g, AxisMapper mapper, Rectangle clipRectangle) {
		g.setStroke(this.getStroke());
		g.setFont(this.getFont());
		Rectangle box = this.computeBounds(g, mapper, clipRectangle);
		
		// The box is filled with the color passed through scaleAlpha, then outlined with the plain
		// color.
		g.setColor(scaleAlpha(getColor(), 4.0));
		g.fillRect(box.x, box.y, box.width, box.height);

		g.setColor(getColor());
		g.drawRect(box.x, box.y, box.width, box.height);
		String text = this.getText();
		String[] lines = text.split("\n");
		for (int i = 0; i < lines.length; i++) {			 
			int h = g.getFontMetrics().getHeight();
			// Baselines fall one font height apart, starting one height below the box top, with a
			// 5-pixel left inset.
			g.drawString(lines[i], box.x+5, box.y+h*(i+1));		
		} 
		super.drawOutline(g, mapper, clipRectangle);		
	}

	@Override
	public final void updatePoint(MarkerPoint point, XYDataset series, double xValue, double yValue) {
		// Only the first anchor moves the annotation; edits to the second are ignored.
		if (point == this.getPoint(1))
			return;
		else
			super.updatePoint(point, series, xValue, yValue);
	}
	
	/**
	 * The width is the widest line plus 10 and the height is the line height times the line count
	 * plus 5. Example: 2 lines of height 15 with a widest line of 80 give 90 by 35.
	 */
	public final Rectangle computeBounds(Graphics2D g, AxisMapper mapper, Rectangle clipRectangle) {
		String text = this.getText();		
		String[] lines = text.split("\n");
		int w = 0;
		int h = g.getFontMetrics().getHeight();
		for (String line : lines) {
			w = Math.max(w, g.getFontMetrics().stringWidth(line));
		}
		w = w + 10;
		h = h * lines.length + 5;

		int x = getPoint(0).screenX(mapper, clipRectangle);
		int y = getPoint(0).screenY(mapper, clipRectangle);
		bounds.setBounds(x, y, w, h);
		return bounds;
	}
	
	@Override
	public final boolean hitTest(AxisMapper mapper,
		Rectangle clipRectangle, Rectangle2D hitRectangle) {
		
		// Moves the cached box to the current anchor but keeps the size from the last
		// computeBounds.
		int x = getPoint(0).screenX(mapper, clipRectangle);
		int y = getPoint(0).screenY(mapper, clipRectangle);
		bounds.setLocation(x, y);
		return bounds.intersects(hitRectangle);
	}

	@Override
	public final void buildOutline(XYDataset series, 
		double startXValue, double startYValue, 
		double endXValue, double endYValue) {
		
		// Only the start position places the text; the end values are ignored.
		this.getPoint(0).setLocation(startXValue, startYValue);
	}

	/**
	 * Converts the screen spot to data values for the anchor and updates the cached box too, so a
	 * hit test before the next paint sees the new place.
	 */
	public final void moveTo(AxisMapper mapper, Rectangle clipRectangle, int screenX, int screenY) {
		double xValue = mapper.toValueX(screenX, clipRectangle);
		double yValue = mapper.toValueY(screenY, clipRectangle);
		getPoint(0).setLocation(xValue, yValue);
		bounds.setLocation(screenX, screenY);
	}
	
	public final void setText(String value) {
		this.getAttributeValue("TXT").setValue(value);
	}

	private String getText() {
		return (String) this.getAttributeValue("TXT").getValue();
	}
}
