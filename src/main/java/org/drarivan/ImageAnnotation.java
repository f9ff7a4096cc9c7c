/*
 * Draws an image centred horizontally on a data point mapped to screen space. It sits 6 pixels
 * below or above that point depending on the LabelPosition, with optional multi-line text placed
 * against the image. hitTest checks a fixed 10 by 10 pixel box that starts at the mapped point.
 */
package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public class ImageAnnotation extends Annotation {
	private String text = null;
	private double x;
	private double y;
	private Image image;
	private LabelPosition position;

	public ImageAnnotation(String text, Image image, LabelPosition position, double x, double y) {
		super();
		setContent(text, image, position, x, y);
	}

	public final void setContent(String text, Image image, LabelPosition position, double x, double y) {
		this.image = image;
		this.x = x;
		this.y = y;
		this.position = position;
		this.text = text;
	}

	@Override
	public final void draw(Graphics2D g2D, AxisMapper axisBinding, Rectangle borders) {
		double xScaled = axisBinding.toScreenX(x, borders);
		double yScaled = axisBinding.toScreenY(y, borders);
		int w = image.getWidth(null);
		int h = image.getHeight(null);
		// Bottom: the image top sits 6 px below the point, and the text starts at the image's
		// bottom edge.
		if (position == LabelPosition.Bottom) {
			g2D.drawImage(image, (int) xScaled - w / 2, (int) yScaled + 6, null);
			drawText((int) xScaled - w / 2, (int) yScaled + 6 + h, true, g2D);
		}
		// Top: the image bottom sits 6 px above the point, and the text stacks upward from the
		// image's top edge.
		if (position == LabelPosition.Top) {
			g2D.drawImage(image, (int) xScaled - w / 2, (int) yScaled - h - 6, null);
			drawText((int) xScaled - w / 2, (int) yScaled - 6 - h, false, g2D);
		}
	}

	/**
	 * Centres each newline-separated line on x and draws nothing when text is null.
	 */
	private void drawText(int x, int y, boolean below, Graphics2D g2) {
		if (text == null)
			return;
		int h = g2.getFontMetrics(this.getFont()).getHeight();
		g2.setFont(getFont());
		g2.setColor(getColor());
		String[] lines = text.split("\n");
		for (int i = 0; i < lines.length; i++) {
			int w = g2.getFontMetrics(this.getFont()).stringWidth(lines[i]);
			// Below: line i has its baseline at y + h*(i+1). Above: with 2 lines and h 12, the
			// baselines are y-24 and y-12, so the last line ends just above y.
			if (below) {
				g2.drawString(lines[i], x - w / 2, y + h + h * i);
			} else {
				g2.drawString(lines[i], x - w / 2, y - h * lines.length + h * i);
			}
		}
	}

	@Override
	public final boolean hitTest(AxisMapper axisBinding, Rectangle borders, Rectangle2D target) {
		return target.intersects((int) axisBinding.toScreenX(x, borders), (int) axisBinding.toScreenY(y, borders), 10, 10);
	}
}
