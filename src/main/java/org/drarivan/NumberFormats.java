package org.drarivan;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.util.HashMap;

public final class NumberFormats {

  private static HashMap formatsByScale;

  private static DecimalFormat scientificFormat;

  static {
    scientificFormat = new DecimalFormat("0.00#####E0");
    formatsByScale = new HashMap();

    formatsByScale.put(0, new DecimalFormat("#,##0"));
    formatsByScale.put(1, new DecimalFormat("#,##0.0"));
    formatsByScale.put(2, new DecimalFormat("#,##0.00"));
    formatsByScale.put(3, new DecimalFormat("#,##0.000"));
    formatsByScale.put(4, new DecimalFormat("#,##0.0000"));
    formatsByScale.put(5, new DecimalFormat("#,##0.00000"));
    formatsByScale.put(6, new DecimalFormat("#,##0.000000"));
    formatsByScale.put(7, new DecimalFormat("#,##0.0000000"));
    formatsByScale.put(8, new DecimalFormat("#,##0.00000000"));
  }

  /**
   * Returns a format with enough decimals to show all given values.
   */
  public static DecimalFormat formatFor(double... metricV0) {
    int maxScale = 0;
    double metricMag = 0;
    for (int i0 = 0; i0 < metricV0.length; ++i0) {
      // a BigDecimal cannot hold infinite or NaN values
      if (Double.isInfinite(metricV0[i0]) || Double.isNaN(metricV0[i0]))
        continue;
      BigDecimal value2 = new BigDecimal(metricV0[i0], MathContext.DECIMAL32);
      // Number of decimals needed to represent the value
      int tScale1 = value2.stripTrailingZeros().scale();
      double mi2 = Math.round(metricV0[i0]);
      if (i0 == 0 || maxScale < tScale1)
        maxScale = tScale1;

      if (metricMag < mi2)
        metricMag = mi2;
    }

    // Values without decimals are shown as integers
    // unless they reach 1E9, then in scientific format
    if (maxScale <= 0) {
      if (metricMag < 1E9) {
        maxScale = 0;
      } else {
        return scientificFormat;
      }
    }
    DecimalFormat fmt = (DecimalFormat) formatsByScale.get(maxScale);
    // More decimals than any prepared format offers
    if (fmt == null) {
      return scientificFormat;
    }

    return fmt;
  }

}
