package org.drarivan;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

/**
 * Supports rendering a numeric axis.
 */
public final class NumericAxis extends AbstractAxis implements Renderer {

  @Override
  public final int measure(Graphics2D g2) {
    FontMetrics fm = g2.getFontMetrics(getFont());
    int fontHeight = fm.getHeight();
    // Reserves two font lines.
    return fontHeight << 1;
  }

  @Override
  public final void render(Graphics2D g2, AxisMapper axis, List charts) {
    if (axis != null && isVisible() && axis.getXRange() != null) {
      Range range = axis.getXRange();
      FontMetrics fontMetrics = g2.getFontMetrics(getFont());
      // Tick positions use the first chart's title bounds, so charts must hold at least one chart.
      Rectangle chartArea = (((Chart2) charts.get(0)).getTitle()).getBounds();

      int lineY = fontMetrics.getAscent();

      // This resolves the amount of padding that is required
      // between each axis tick
      int longestText = maxLabelWidth(range, fontMetrics);
      // The slot per tick is 1.5 × widest label + 2 × padding. Example: width 600, label 40,
      // padding 15 gives ceil(600 / 90) = 7 ticks.
      double[] majorTicks = ticksForWidth(chartArea, range, (longestText + (longestText / 2)) + getPadding());

      DecimalFormat sItemLabelFormat = NumberFormats.formatFor(majorTicks);

      // Labels are centred on their tick, so ticks within half a label of either edge are skipped.
      int startX = chartArea.x + (longestText / 2);
      int endX = chartArea.x + chartArea.width - (longestText / 2);

      // top Y
      int depthY = getBounds().y;
      // at this point the last X is the most left bound of the chartArea
      int lastX = chartArea.x;

      g2.setFont(getFont());

      for (int i0 = 0; i0 < majorTicks.length; i0++) {
        int x1 = (int) axis.toScreenX(majorTicks[i0], chartArea);
        // Skip ticks outside the label area
        if (x1 < startX || x1 > endX) {
          continue;
        }
        String fLabel = sItemLabelFormat.format(majorTicks[i0]);

        // A label is shown only more than one label width past the last shown one. lastX starts at
        // chartArea.x, so the first label needs a full width of room.
        boolean showLabel = Math.abs(x1 - lastX) > longestText;
        // Change the last X label tick position
        if (showLabel)
          lastX = x1;

        drawHorizontalAxisAndGriding(g2, charts, axis, chartArea, lineY, depthY, longestText, majorTicks, i0, fLabel, x1, showLabel, startX, endX);
      }
    }
  }

  private void drawHorizontalAxisAndGriding(Graphics2D g2, List charts, AxisMapper axis, Rectangle chartArea, int lineY, int depthY, int longestText, double[] majorTicks, int i0, String fLabel, int x1, boolean showLabel, int startX, int endX) {
    if (showLabel) {
      g2.setColor(getColor());
      // Centres by the widest label, not this label's own width.
      g2.drawString(fLabel, x1 - longestText / 2, depthY + lineY + 6);
    }

    // Vertical Grid Marker spike
    // draw vertical markers on the other charts too
    // rather than only on the first chart
    for (Iterator it0 = charts.iterator(); it0.hasNext();) {
      Chart2 chart = (Chart2) it0.next();
      Rectangle area1 = (chart.getTitle()).getBounds();
      drawVerticalGrid(g2, x1, area1);
    }

    // MARKER SPIKE
    // Solid line Marker Spike as the marker is always visible
    g2.setColor(getColor());
    g2.drawLine(x1, depthY, x1, depthY + 4);

    // EXTRA Marker Spikes halfway to the previous tick
    if (i0 != 0) {
      // The minor mark sits midway between ticks and is 2 px long against the major's 4.
      int x2 = (int) axis.toScreenX(((majorTicks[i0 - 1] + majorTicks[i0]) / 2), chartArea);
      // Only inside the label area
      if (x2 > startX && x2 < endX) {

        g2.drawLine(x2, depthY, x2, depthY + 2);
      }
    }
  }
}
