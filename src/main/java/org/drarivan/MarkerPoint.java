/*
 * Holds a chart point in data coordinates and maps it to screen pixels through an AxisMapper for
 * drawing, hit testing and clip checks. A marker is a square box centred on the screen position;
 * draw fills it black and outlines it in paint. Hit testing uses a box 4 pixels larger than the
 * drawn one.
 */
package org.drarivan;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

/**
 * A chart point that is drawn as a small marker.
 */
public final class MarkerPoint extends Point2D.Double implements Serializable, Cloneable {

  private static transient Stroke stroke = new BasicStroke(1.0f);

  private transient int size = 6;

  private transient Paint paint = Color.GRAY;

  public MarkerPoint() {
    // A new point has no location yet
    super.setLocation(java.lang.Double.NaN, java.lang.Double.NaN);
  }

  public final void draw(Graphics2D g2, AxisMapper axis, Rectangle chartArea, MarkerShape shape) {
    // Draw node
    g2.setStroke(stroke);
    g2.setColor(Color.BLACK);

    // Integer division centres the box: with size 6 it starts 3 pixels left of and above the
    // point.
    int xpos = (screenX(axis, chartArea) - size / 2);
    int ypos = (screenY(axis, chartArea) - size / 2);

    if (MarkerShape.Arc == shape) {
      g2.fillOval(xpos, ypos, size, size);
      g2.setPaint(paint);
      g2.drawOval(xpos, ypos, size, size);
    }

    if (MarkerShape.Rect == shape) {
      g2.fillRect(xpos, ypos, size, size);
      g2.setPaint(paint);
      g2.drawRect(xpos, ypos, size, size);
    }

    if (MarkerShape.SmallRect == shape) {
      // SmallRect shrinks the box by 2 pixels, so with size 6 a 4-pixel box starts 2 pixels left
      // of and above the point.
      xpos = (screenX(axis, chartArea) - (size - 2) / 2);
      ypos = (screenY(axis, chartArea) - (size - 2) / 2);
      g2.fillRect(xpos, ypos, size - 2, size - 2);
      g2.setPaint(paint);
      g2.drawRect(xpos, ypos, size - 2, size - 2);
    }
  }

  public final int screenX(AxisMapper axis, Rectangle chartArea) {
    // The int cast truncates the mapped value toward zero instead of rounding it.
    return (int) axis.toScreenX(x, chartArea);
  }

  public final int screenY(AxisMapper axis, Rectangle chartArea) {
    return (int) axis.toScreenY(y, chartArea);
  }

  public final void moveTo(double newX, double newY) {
    setLocation(newX, newY);
  }

  public final void setX(double newX) {
    this.x = newX;
  }

  public final void setY(double newY) {
    this.y = newY;
  }

  public final boolean hitTest(AxisMapper axis, Rectangle chartArea, double atX, double atY) {
    // The selection area is slightly larger than the marker
    int size2 = size + 4;
    // With size 6 the selection box is 10 pixels wide and starts 5 pixels left of the point.
    int xpos = (screenX(axis, chartArea) - (size2) / 2);
    int ypos = (screenY(axis, chartArea) - size2 / 2);
    // The position is given in data coordinates and is mapped like the point before comparing.
    int x2 = (int) axis.toScreenX(atX, chartArea);
    int y2 = (int) axis.toScreenY(atY, chartArea);

    boolean gotcha = false;
    // Bounds are half-open, so a position 5 pixels right of the point lies outside.
    if ((x2 >= xpos) && (y2 >= ypos) && ((x2) < xpos + size2) && ((y2) < ypos + size2)) {
      gotcha = true;
    }

    return gotcha;
  }

  public final boolean intersects(AxisMapper axis, Rectangle chartArea, Rectangle2D clip) {
    boolean gotcha = false;
    // Are we inside the clip
    if (clip.intersects(screenX(axis, chartArea) - size / 2, screenY(axis, chartArea) - size / 2, size, size)) {
      gotcha = true;
    }
    return gotcha;
  }
}
