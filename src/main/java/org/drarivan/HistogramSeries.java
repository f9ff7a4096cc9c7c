/*
 * Holds histogram buckets as rows keyed by lower bound, with upper-bound and frequency fields. It
 * serves them as intervals, with X at the midpoint and Y as the count or as its share of the
 * total. A listener recomputes the cached frequency total on every table change. loadHistogram
 * detaches that listener during a bulk reload and recomputes the total once at the end.
 */
package org.drarivan;

/**
 * Histogram series.
 */
public class HistogramSeries extends SeriesBase implements IntervalDataset {
  private HistogramListener listener = new HistogramListener(this);
  private boolean relative = false;
  /**
   * Sum of all frequency values, kept current by updateTotal; getY divides by it in relative mode.
   */
  private double total;

  /**
   * Create a HistogramSeries object.
   */
  public HistogramSeries() {
    super(HistogramBucket.LOWER_BOUND_FIELD);
    addFields(HistogramBucket.UPPER_BOUND_FIELD);
    addFields(HistogramBucket.FREQUENCY_FIELD);
    // Must come after addFields, because setDefaultField ignores names that are not yet in the
    // table.
    setDefaultField(HistogramBucket.FREQUENCY_FIELD.getName());
    addListener(listener);
  }

  /**
   * Histogram series.
   * @param relative whether Y values are relative frequencies
   */
  public HistogramSeries(boolean relative) {
    this();
    this.relative = relative;
  }

  /**
   * Extract the histogram columns for keys and values.
   * @param data double data set
   * @param bucketWidth bucket width
   */
  public final void loadHistogram(double[] data, double bucketWidth) {
    removeListener(listener);
    clearRows();
    double[][] dat = Histogram.histogram(data, bucketWidth);
    // Even with no data, the total is reset and the listener is reattached before returning.
    if (dat.length == 0 ) {
      updateTotal();
      addListener(listener);
      return;
    }
    for (int i = 0; i < dat[0].length; i++) {
      // dat[0] holds bucket centres, so a centre of 5 with width 2 gives bounds 4 and 6.
      double key = dat[0][i] - bucketWidth / 2;
      double value = dat[0][i] + bucketWidth / 2;
      double frequency = dat[1][i];
      // Empty buckets are skipped, and the long cast below drops any fractional part of a
      // frequency.
      if (frequency != 0.){
        HistogramBucket bucket = new HistogramBucket(key, value,
            (long) frequency);
        bucket.configure(true, false);
        if (bucket.isValid()) {
          addRow(bucket);
        }
      }
    }
    updateTotal();
    addListener(listener);
  }

  /** {@inheritDoc} */
  @Override
  public final DataField[] getFieldDefs() {
    // Both non-key fields are listed here, so removeField refuses to drop them.
    return new DataField[]{
        HistogramBucket.UPPER_BOUND_FIELD, HistogramBucket.FREQUENCY_FIELD};
  }

  /** Update the sum of frequency. */
  public final void updateTotal() {
    double tot = 0;
    for (int i = 0; i < getRowCount(); i++) {
      tot = tot + getValue(i, HistogramBucket.FREQUENCY_FIELD).doubleValue();
    }
    total = tot;
  }

  /** {@inheritDoc} */
  @Override
  public final double getStart(int item) {
    return ((Double)getKey(item)).doubleValue();
  }

  /** {@inheritDoc} */
  @Override
  public final double getEnd(int item) {
    return getValue(item, HistogramBucket.UPPER_BOUND_FIELD).doubleValue();
  }

  /** {@inheritDoc} */
  @Override
  public final double getX(int item) {
    return (getEnd(item) + getStart(item))/2;
  }

  /** {@inheritDoc} */
  @Override
  public final double getY(int item) {
    double y = getValue(
        item, HistogramBucket.FREQUENCY_FIELD).doubleValue();
    if (relative) {
        // For example, frequencies 3 and 1 give a total of 4, so the Y values are 0.75 and 0.25.
        return y / total;
    } else {
        return y;
    }
  }

  /** {@inheritDoc} */
  @Override
  public final int getItemCount() {
    return getRowCount();
  }

  /**
   * @return HISTOGRAM-SERIES
   */
  @Override
  public final String getTypeName() {
    return "HISTOGRAM-SERIES";
  }

}
