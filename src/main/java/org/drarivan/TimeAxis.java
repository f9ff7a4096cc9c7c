package org.drarivan;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The time domain is used to draw a chart X axis from time milliseconds.
 */
public final class TimeAxis extends Axis implements Renderer {

  private static SimpleDateFormat dateFormat;

  private static TimeField[] units;

  static {
    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    // Ordered largest to smallest; render takes the first unit that fits.
    units = new TimeField[] { TimeField.Year, TimeField.Month, TimeField.Day, TimeField.Hour, TimeField.Minute, TimeField.Second };
  }

  @Override
  public final int measure(Graphics2D g2) {
    FontMetrics fm = g2.getFontMetrics(getFont());
    int fontHeight = fm.getHeight();
    return fontHeight << 1;
  }

  @Override
  public final void render(Graphics2D g2, AxisMapper axis, List charts) {
    if (axis != null && axis.getXRange() != null && isVisible() && charts.size() != 0) {
      Range range = axis.getXRange();

      Color textDark = getColor();
      // Alpha 60 is for shaded bands, 100 for grid lines.
      Color textLight = new Color(textDark.getRed(), textDark.getGreen(), textDark.getBlue(), 60);
      Color textOfGrid = new Color(textDark.getRed(), textDark.getGreen(), textDark.getBlue(), 100);

      FontMetrics fontMetrics = g2.getFontMetrics(getFont());
      int spaceAbove = fontMetrics.getHeight();
      int size = units.length;
      // depthY is the baseline of the upper row; the lower row is one font height below.
      int depthY = getBounds().y + spaceAbove;

      paint(g2);
      for (int i0 = 0; i0 < size; ++i0) {
        TimeField field = units[i0];

        int ms = 0;
        {
          double v1 = range.getSpan();

          // We calculate how many cycles of the field's unit
          // lie inside the given data range
          ms = (int) Math.floor(v1 / TimeStepper.unitMillis(field.calendarField(), 1));
        }

        // Use the largest unit that fits at least once into the range,
        // the second smallest unit at the latest
        if (ms != 0 || i0 == size - 2) {
          // Lower row with the chosen unit
          drawLabels((depthY + spaceAbove), g2, charts, axis, field, textLight, textOfGrid);

          // Upper row with the next smaller unit
          if (i0 < size - 1) {
            field = units[i0 + 1];
            drawLabels(depthY, g2, charts, axis, field, textLight, textOfGrid);
            break;
          }

          break;
        }
      }
    }
  }

  private void drawLabels(int depthY, Graphics2D g2, List charts, AxisMapper axis, TimeField field, Color textLight, Color textOfGrid) {
    SimpleDateFormat fullFormatter = DateFormats.getFullFormat(field.calendarField());
    SimpleDateFormat limitFormatter = DateFormats.getShortFormat(field.calendarField());

    Rectangle area1 = (((Chart2) charts.get(0)).getTitle()).getBounds();
    int chartX0 = getBounds().x;
    int chartW = getBounds().width;
    int spaceAbove = g2.getFontMetrics(getFont()).getHeight();

    // Label room is estimated from the width of the pattern text, not the formatted date.
    int spaceW = g2.getFontMetrics(getFont()).stringWidth(fullFormatter.toPattern());
    int spaceW2 = g2.getFontMetrics(getFont()).stringWidth(limitFormatter.toPattern());
    // milliseconds of one unit of the field
    long step = TimeStepper.unitMillis(field.calendarField(), 1);
    // Casting to long truncates fractional milliseconds.
    long maxMs = (long) axis.getXRange().getMax();
    long minMs = (long) axis.getXRange().getMin();

    for (TimeStepper d1 = new TimeStepper(minMs, field); d1.getTimeInMillis() <= maxMs; d1.add(1)) {
      int cidx1 = 0;
      long value1 = d1.getTimeInMillis();
      long value2 = d1.getMillisAfter(1);
      cidx1 = (int) axis.toScreenX(value1, area1);
      int cidx2 = (int) axis.toScreenX(value2, area1);

      // Cells starting past the right edge of the axis end the loop.
      if (cidx1 > chartX0 + chartW) // Leave
        break;

      // Show in a slightly different background
      boolean markAccents = (value1 / step) % 2 == 0;

      // The band and marker line occupy the row ending at depthY.
      drawCrossAndMarker(markAccents, g2, cidx1, cidx2, depthY - spaceAbove, spaceAbove, textOfGrid, textLight);

      // A cell starting at or left of the left edge gets no label.
      if (chartX0 < cidx1) {
        // 5 pixels is just a safety spacing to avoid
        // displaying various labels with the separation of
        // only one pixel
        boolean drawLabel = (cidx1 + spaceW + 5) < cidx2;

        // Switch to displaying a shorter label
        boolean drawLabel2 = false;
        if (!drawLabel) {
          // The short label is tried only when the full one does not fit.
          drawLabel2 = (cidx1 + spaceW2) < cidx2;
        }

        // The chosen label must also end before the right edge.
        boolean showLabel = (drawLabel && ((cidx1 + spaceW) < (chartX0 + chartW)))
            || (drawLabel2 && ((cidx1 + spaceW2) < (chartX0 + chartW)));

        // Highest priority for the longest label
        String displayDate = null;
        if (showLabel) {
          // drawLabel2 is true only when drawLabel is false, so the full label wins whenever it
          // fits.
          if (drawLabel2) {
            displayDate = limitFormatter.format(Long.valueOf(value1));
          } else {
            displayDate = fullFormatter.format(Long.valueOf(value1));
          }
        }

        drawSingleLabel(showLabel, depthY, g2, charts, cidx1, displayDate);
      }
    }

    // the main horizontal line of the chart axis
    g2.setColor(getColor());
    g2.drawLine(chartX0, depthY, (chartX0 + chartW), depthY);
  }

  private void drawCrossAndMarker(boolean markAccents, Graphics2D g2, int cidx1, int cidx2, int depthY, int spaceAbove, Color textOfGrid, Color textLight) {
    Rectangle bounds = getBounds();
    int rightX = bounds.x + bounds.width;
    // The band is clipped to the axis bounds. Bands under 20 px wide are not shaded.
    int bandX = Math.max(cidx1, bounds.x);
    int bandEnd = Math.min(cidx2, rightX);
    int bandW = bandEnd - bandX;

    // Every other unit gets a shaded background band
    if (markAccents && bandW >= 20) {
      g2.setColor(textLight);
      g2.fillRect(bandX, depthY, bandW, spaceAbove);
    }

    // If the timestamp milliseconds lie inside the bounds
    // of the axis we draw a marker line
    if (cidx1 > bounds.x && cidx1 < rightX) {
      // Cells 1 px wide or less get no line, so dense units do not fill the row solid.
      if (cidx2 - cidx1 > 1) {
        g2.setColor(textOfGrid);
        g2.drawLine(cidx1, depthY, cidx1, depthY + spaceAbove);
      }
    }
  }

  private void drawSingleLabel(boolean showLabel, int depthY, Graphics2D g2, List charts, int cidx1, String displayDate) {
    if (showLabel) {
      g2.setFont(getFont());
      g2.setColor(getColor());
      // The text starts 4 px right of the cell edge with its baseline 2 px above depthY.
      g2.drawString(displayDate, cidx1 + 4, depthY - 2);
      // Grid lines across all charts are drawn only for labelled cells.
      if (isLabelsVisible()) {
        for (Iterator it0 = charts.iterator(); it0.hasNext();) {
          Chart2 chart = (Chart2) it0.next();
          Rectangle area1 = (chart.getTitle().getBounds());
          drawVerticalGrid(g2, cidx1, area1);
        }
      }
    }
  }

  /**
   * Formats the value as a timestamp in milliseconds.
   */
  @Override
  public final String formatValue(double grade) {
    // Fractional milliseconds are truncated.
    Date timeMillis = new Date((long) grade);
    return dateFormat.format(timeMillis);
  }
}
