package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This implementation manages drawing points 
 * together to generate larger shapes. This is
 * achieved by linking together MarkerPoints.
 */
public final class PointSeries implements Serializable, Cloneable {

  /**
   * Holds only MarkerPoint instances; the casts rely on it.
   */
  private List points = new ArrayList();

  public final int addPoint(double x1, double y1) {
    // New node
    MarkerPoint p1 = new MarkerPoint();
    p1.moveTo(x1, y1);

    // Add the node to the outline
    points.add(p1);

    // Index of the new point.
    return points.size() - 1;
  }

  public final void drawAll(Graphics2D g2, AxisMapper axis, Rectangle chartArea, MarkerShape shape) {
    // Loop through all the points
    // that are in the list
    for (Iterator it0 = points.iterator(); it0.hasNext();) {
      MarkerPoint point0 = (MarkerPoint) it0.next();
      point0.draw(g2, axis, chartArea, shape);
    }
  }

  public final void drawSegment(Graphics2D g2, AxisMapper axis, Rectangle chartArea, int start, int end) {
    MarkerPoint p1 = getPoint(start);
    MarkerPoint p2 = getPoint(end);

    g2.drawLine(p1.screenX(axis, chartArea), p1.screenY(axis, chartArea), p2.screenX(axis, chartArea), p2.screenY(axis, chartArea));
  }

  public final void translate(double dx, double dy) {
    for (Iterator it0 = points.iterator(); it0.hasNext();) {
      MarkerPoint p0 = (MarkerPoint) it0.next();
      p0.moveTo(p0.getX() + dx, p0.getY() + dy);
    }
  }

  /**
   * Returns the first point whose selection area contains
   * the position x2, y2, or null if there is none.
   */
  public final MarkerPoint findPoint(AxisMapper axis, Rectangle chartArea, double x2, double y2) {
    // When markers overlap, the earliest added point wins.
    for (Iterator it0 = points.iterator(); it0.hasNext();) {
      MarkerPoint point0 = (MarkerPoint) it0.next();
      // A click inside the selection area of the node
      // is a click on the node
      if (point0.hitTest(axis, chartArea, x2, y2)) {
        return point0;
      }
    }

    return null;
  }

  public final boolean intersects(AxisMapper axis, Rectangle chartArea, Rectangle2D rect) {
    // Loop through all the points
    // that are in the list
    for (Iterator it0 = points.iterator(); it0.hasNext();) {
      MarkerPoint point0 = (MarkerPoint) it0.next();
      if (point0.intersects(axis, chartArea, rect)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Reading can change size(). On size 1, index 3 adds three unplaced points. A negative index is
   * passed to List.get unchanged.
   */
  public final MarkerPoint getPoint(int index) {
    // Grow the list with unplaced points up to the index
    if (points.size() - 1 < index) {
      for (int i0 = points.size(); i0 <= index; ++i0)
        points.add(new MarkerPoint());
    }
    return (MarkerPoint) points.get(index);
  }

  public final int size() {
    return this.points.size();
  }

}
