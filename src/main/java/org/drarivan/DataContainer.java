/*
 * Keeps data points in the inherited outline and draws each one that maps inside the chart area as
 * a single dot, using the base class color and stroke. Points enter only through addPoint(x, y);
 * the outline-building, dataset add and update overrides ignore their input. Hit testing hands the
 * clip to the outline, which checks each point's marker box.
 */
package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Holds a series of data points that are drawn as single dots.
 */
public class DataContainer extends CompositeDrawable {

  public DataContainer() {
    super("DataContainer", "DataContainer");
  }

  @Override
  public final void draw(Graphics2D g2, AxisMapper axis, Rectangle chartArea) {
    g2.setPaint(getColor());
    g2.setStroke(getStroke());
    PointSeries pgon = getOutline();
    for (int i0 = 0; i0 < pgon.size(); ++i0) {
      MarkerPoint p = pgon.getPoint(i0);
      // Points mapped outside the chart area are skipped; a zero-length line marks one dot in the
      // current stroke.
      if (chartArea.contains(p.screenX(axis, chartArea), p.screenY(axis, chartArea)))
        g2.drawLine(p.screenX(axis, chartArea), p.screenY(axis, chartArea), p.screenX(axis, chartArea), p.screenY(axis, chartArea));
    }

  }

  @Override
  public final void buildOutline(XYDataset data, double x1, double y1, double x2, double y2) {
    // That does nothing
  }

  public final void addPoint(double x, double y) {
    getOutline().addPoint(x, y);
  }

  @Override
  public final void addPoint(XYDataset data, double x, double y) {
    // That does nothing
  }

  @Override
  public final void updatePoint(MarkerPoint point, XYDataset data, double x, double y) {
    // That does nothing
  }

  @Override
  public final boolean hitTest(AxisMapper axis, Rectangle chartArea, Rectangle2D clip) {
    return super.getOutline().intersects(axis, chartArea, clip);
  }

  @Override
  public final String getName() {
    return "DataContainer";
  }
}
