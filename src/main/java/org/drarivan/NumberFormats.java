package org.drarivan;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.util.HashMap;

public final class NumberFormats {

  /**
   * Keys 0..8 are the number of decimals.
   */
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
  public static DecimalFormat formatFor(double... values) {
    int maxScale = 0;
    double magnitude = 0;
    for (int i = 0; i < values.length; ++i) {
      // a BigDecimal cannot hold infinite or NaN values
      if (Double.isInfinite(values[i]) || Double.isNaN(values[i]))
        continue;
      // DECIMAL32 keeps 7 significant digits, so 0.1 gives scale 1. 1200 strips to 1.2E+3 with
      // scale -2, which is why scales of 0 or less count as integers.
      BigDecimal decimal = new BigDecimal(values[i], MathContext.DECIMAL32);
      // Number of decimals needed to represent the value
      int scale = decimal.stripTrailingZeros().scale();
      double rounded = Math.round(values[i]);
      // The first value sets the scale even when negative. After that only larger scales replace
      // it.
      if (i == 0 || maxScale < scale)
        maxScale = scale;

      // Starts at 0, so negative values never raise the magnitude.
      if (magnitude < rounded)
        magnitude = rounded;
    }

    // Values without decimals are shown as integers
    // unless they reach 1E9, then in scientific format
    if (maxScale <= 0) {
      if (magnitude < 1E9) {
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
