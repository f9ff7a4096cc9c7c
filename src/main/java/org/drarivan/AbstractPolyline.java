package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Encapsulates the functionality of drawing lines
 * on a chart.
 */
public abstract class AbstractPolyline extends CompositeDrawable {

  protected AbstractPolyline(String name, String displayName) {
    super(name, displayName);
  }

  /**
   * The outline is exactly points 0 and 1. getPoint grows the list if they do not exist yet.
   */
  @Override
  public final void buildOutline(XYDataset data, double x1, double y1, double x2, double y2) {
    setPoint(0, x1, y1);
    setPoint(1, x2, y2);
  }

  private boolean segmentIntersects(AxisMapper axis, Rectangle chartArea, Rectangle2D rect, int start, int end) {
    PointSeries outline = getOutline();
    MarkerPoint p1 = outline.getPoint(start);
    MarkerPoint p2 = outline.getPoint(end);

    return rect.intersectsLine(p1.screenX(axis, chartArea), p1.screenY(axis, chartArea), p2.screenX(axis, chartArea), p2.screenY(axis, chartArea));
  }

  private void drawSegment(Graphics2D g2, AxisMapper axis, Rectangle chartArea, int start, int end) {
    PointSeries outline = getOutline();
    MarkerPoint p1 = outline.getPoint(start);
    MarkerPoint p2 = outline.getPoint(end);

    g2.drawLine(p1.screenX(axis, chartArea), p1.screenY(axis, chartArea), p2.screenX(axis, chartArea), p2.screenY(axis, chartArea));
  }

  /**
   * Tests each segment between consecutive points. The closing edge is added only above two
   * points, since with two it would repeat the only segment.
   */
  public final boolean intersects(AxisMapper axis, Rectangle chartArea, Rectangle2D rect, boolean closed) {
    PointSeries outline = getOutline();
    for (int i0 = 0; i0 < outline.size(); ++i0) {
      // The segment from the previous point to this one
      if (i0 != 0) {
        if (segmentIntersects(axis, chartArea, rect, (i0 - 1), i0))
          return true;
      }
    }

    // A closed shape also has the segment
    // between the last and the first point
    if (closed && outline.size() > 2) {
      if (segmentIntersects(axis, chartArea, rect, 0, (outline.size() - 1)))
        return true;
    }

    // None of the segments intersects the rectangle
    return false;
  }

  public final void drawSegments(Graphics2D g2, AxisMapper axis, Rectangle chartArea, boolean closed) {
    PointSeries outline = getOutline();
    for (int i0 = 0; i0 < outline.size(); ++i0) {
      // The segment from the previous point to this one
      if (i0 != 0)
        drawSegment(g2, axis, chartArea, (i0 - 1), i0);
    }

    // A closed shape also has the segment
    // between the last and the first point
    if (closed && outline.size() > 2) {
      drawSegment(g2, axis, chartArea, 0, (outline.size() - 1));
    }
  }

  /**
   * An index past the end grows the outline, and any skipped indices become unplaced NaN points.
   */
  public final void setPoint(int i0, double newX, double newY) {
    getOutline().getPoint(i0).setLocation(newX, newY);
  }

  public abstract int getMaxPoints();
}
