package org.drarivan;

import java.util.Date;

/**
 * Time series of OHLCV bars (open, high, low, close, volume), e.g. end of day prices.
 */
public class OhlcvSeries extends DataSource2 implements OhlcDataset {
  /**
   * Static and shared, so every OHLCV series keys its rows on this same field object.
   */
  private static DataField TIME_FIELD = new DataField(
      "TIME", ValueTypeRegistry.dateType, new Date(-2208992400000l));

  /**
   * Create an empty OHLCV series.
   */
  public OhlcvSeries() {
    super(TIME_FIELD);
    // Calls the final getFieldDefs during construction. That is fine because it returns only
    // static columns and needs no instance state.
    super.addFields(getFieldDefs());
    setDefaultField(OhlcvBar.closeColumn.getName());
  }

  /**
   * Add bars to this series; rows with a date already present are not added.
   * @param dates the dates of the bars
   * @param open open prices
   * @param high highest prices
   * @param low lowest prices
   * @param close close prices
   * @param volume volumes
   */
  public final void addBars(Date[] dates, double[] open, double[] high,
      double[] low, double[] close, double[] volume) {
    // Each price array is read at every index of dates, so each must be at least as long as dates.
    // A shorter one throws ArrayIndexOutOfBoundsException part way, and the rows before it stay
    // added. An empty dates array adds nothing.
    for (int i = 0; i < dates.length; i++) {
      DataRow row = new DataRow(TIME_FIELD, dates[i]);
      row.setField(OhlcvBar.openColumn, open[i]);
      row.setField(OhlcvBar.highColumn, high[i]);
      row.setField(OhlcvBar.lowColumn, low[i]);
      row.setField(OhlcvBar.closeColumn, close[i]);
      row.setField(OhlcvBar.volumeColumn, volume[i]);
      addRow(row);
    }
  }

  /** @inheritDoc */
  @Override
  public final DataField[] getFieldDefs() {
    return new DataField[]{OhlcvBar.openColumn, OhlcvBar.highColumn,
        OhlcvBar.lowColumn, OhlcvBar.closeColumn, OhlcvBar.volumeColumn};
  }

  /**
   * @return OHLCV-SERIES
   */
  @Override
  public final String getTypeName() {
    return "OHLCV-SERIES";
  }

  /** {@inheritDoc} */
  @Override
  public final double getOpen(int index) {
    // getValue's Number is unboxed here, so a null value for the row throws NullPointerException.
    // The same holds for high, low and close.
    return getValue(index, OhlcvBar.openColumn).doubleValue();
  }

  /** {@inheritDoc} */
  @Override
  public final double getHigh(int index) {
    return getValue(index, OhlcvBar.highColumn).doubleValue();
  }

  /** {@inheritDoc} */
  @Override
  public final double getLow(int index) {
    return getValue(index, OhlcvBar.lowColumn).doubleValue();
  }

  /** {@inheritDoc} */
  @Override
  public final double getClose(int index) {
    return getValue(index, OhlcvBar.closeColumn).doubleValue();
  }
}
