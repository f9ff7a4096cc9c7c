package org.drarivan;

import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.text.DecimalFormat;

public abstract class AbstractAxis extends Axis {

  private int padding = 15;

  /**
   * Turns a span and a wanted tick count into evenly spaced ticks. The step is span/ticks scaled
   * into 1..10, mapped through ret and scaled back. Example: min 3, max 40, ticks 4 gives 37/4 =
   * 9.25, rounded to 9, ret[9] = 10, so the ticks are 0, 10, 20, 30, 40.
   */
  private static double[] computeTicks(Range axis, int ticks) {
    double ret[] = { 0, 1, 2, 5, 5, 5, 5, 5, 10, 10, 10 };

    int i0;
    double dollars;
    double tick[];
    double x;

    dollars = Math.abs(axis.getSpan());
    if (dollars != 0 && ticks != 0) {
      x = dollars / ticks;
      // We will now get a x (double small) to be
      // a power of 10 times one one of the proposed ret values
      // assuming ret bounded to one decade so the domain is:
      // 1 - 10
      double k = 1;

      while (x < 1)
        {
        // * 10
        x *= 10;
        k *= 10;
        }

      while (x > 10)
        {
        // / 10
        x /= 10;
        k /= 10;
        }

      // Math.round of a value in 1..10 stays within ret's 11 entries. Dividing by k undoes the
      // decade scaling.
      x = (ret[(int) Math.round(x)]) / k;
    } else {
      x = 0.0;
    }

    if (x != 0) {
      // Initialize tick[] in such a way to meet the axis MIN (a multiple
      // of x 'left minor tick space')
      for (dollars = Math.floor(axis.getMin() / x) * x, i0 = 0, tick = new double[(int) Math.floor(((Math.ceil(axis.getMax() / x) * x) + (x / 5) - dollars) / x) + 1]; i0 < tick.length; i0++)
        tick[i0] = dollars + x * i0;
    } else
      tick = new double[] { axis.getMin() };

    // If we have only one tick just force another
    if (tick.length == 1) {
      // A zero span or zero tick count leaves one tick, so this always returns at least two ticks,
      // one unit either side.
      tick = new double[] { tick[0] - 1.0, tick[0] + 1.0 };
    }
    return tick;
  }

  /**
   * Computes ticks for X axis domain
   */
  protected final double[] ticksForWidth(Rectangle chartArea, Range axis, int textH) {
    // The tick count is the width over one label slot, rounded up. A negative result is clamped to
    // 0, which falls back to the two-tick case.
    return computeTicks(axis, (int) Math.ceil(((double) chartArea.width) / (textH + padding)) < 0 ? 0 : (int) Math.ceil(((double) chartArea.width) / (textH + padding)));
  }

  /**
   * Computes ticks for Y axis domain
   */
  protected final double[] ticksForHeight(Rectangle chartArea, Range axis, int textH) {
    return computeTicks(axis, (int) Math.ceil(((double) chartArea.height) / (textH + padding)) < 0 ? 0 : (int) Math.ceil(((double) chartArea.height) / (textH + padding)));
  }

  /**
   * Calculates the width of the widest tick label of the axis domain
   */
  public static int maxLabelWidth(Range axis, FontMetrics fontMetrics) {
    // Four ticks are used only for measuring. The longest label is picked by character count, not
    // pixel width.
    double[] majorTicks = computeTicks(axis, 4);
    String longestLabel = "0";

    DecimalFormat sItemLabelFormat = NumberFormats.formatFor(majorTicks);

    for (int i0 = 0; i0 < majorTicks.length; i0++) {
      String fLabel = sItemLabelFormat.format(majorTicks[i0]);
      if (longestLabel.length() < fLabel.length()) {
        longestLabel = fLabel;
      }
    }

    return fontMetrics.stringWidth(longestLabel);
  }

  /**
   * Formats the value in grade: it uses a general numbering 
   * scheme to represent the given value.
   * @see NumberFormats#formatFor(double[])
   */
  @Override
  public final String formatValue(double grade) {
    DecimalFormat fmt = NumberFormats.formatFor(grade);
    return fmt.format(grade);
  }

  public final int getPadding() {
    return padding;
  }
}
