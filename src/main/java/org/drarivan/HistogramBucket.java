package org.drarivan;

/**
 * An item of the histogram with lower and upper bounds and frequency.
 */
public final class HistogramBucket extends NumericDataPoint {
  /** the lower bound */
  public static final DataField LOWER_BOUND_FIELD = new DataField(
      "LOWER BOUND",  ValueTypeRegistry.doubleType, 0.);
  /** the upper bound */
  public static final DataField UPPER_BOUND_FIELD = new DataField(
        "UPPER BOUND",  ValueTypeRegistry.doubleType, 0.);
  /** the histogram frequency */
  public static final DataField FREQUENCY_FIELD = new DataField(
      "FREQUENCY",  ValueTypeRegistry.longType, 0l);

  /**
   * Create a bucket of the histogram.
   * @param lowerBound low bound
   * @param highBound high bound
   * @param frequency frequency of bound range
   */
  public HistogramBucket(double lowerBound, double highBound, long frequency) {
    // The lower bound is the row key. Equal bounds are allowed, and only a lower bound above the
    // upper one throws.
    super(LOWER_BOUND_FIELD, lowerBound);
    setField(UPPER_BOUND_FIELD, highBound);
    setField(FREQUENCY_FIELD, frequency);
    if (lowerBound > highBound) {
      throw new IllegalArgumentException("Invalid bounds");
    }
  }

  /**
   * Does nothing.
   */
  public final void configure(boolean delete, boolean composite) {
  }

  /**
   * Check that the upper bound is not below the lower bound and the frequency is not negative.
   */
  public final boolean isValid() {
    double high = getNumber(UPPER_BOUND_FIELD).doubleValue();
    // The lower bound is the key, stored as a Double by the constructor.
    double low = (Double) getValue().getValue();
    // Equal bounds and a zero frequency both count as valid.
    if (high < low) {
      return false;
    }
    long frequency = getNumber(FREQUENCY_FIELD).longValue();
    if (frequency < 0) {
      return false;
    }
    return true;
  }
}
