package org.drarivan;

import java.util.Date;

/**
 * DataSeries is object for time series data.
 */
public class TimeSeries extends DataSource2 {
  private static DataField TIME_FIELD = new DataField(
      "TIME", ValueTypeRegistry.dateType, new Date(-2208992400000l));

  /** the value field */
  public static final DataField VALUE_FIELD =
      new DataField("VALUE", ValueTypeRegistry.doubleType, 0.d);

  /**
   * Create an empty time series.
   */
  public TimeSeries() {
    super(TIME_FIELD);
    // VALUE is also listed in getFieldDefs, so it cannot be removed.
    super.addFields(VALUE_FIELD);
    setDefaultField(VALUE_FIELD.getName());
  }

  /**
   * Create a series object with specified description.
   * @param description chart description
   */
  public TimeSeries(String description) {
    this();
    getIdentifier().setShortDescription(description);
  }

  /**
   * Add a value to this series.
   * @param time time value
   * @param value the value to add
   */
  public final void add(Date time, double value) {
    DataRow row = new DataRow(TIME_FIELD, time);
    row.setField(VALUE_FIELD, value);
    addRow(row);
  }

  /** @inheritDoc */
  @Override
  public final DataField[] getFieldDefs() {
    return new DataField[]{VALUE_FIELD};
  }

  /**
   * @return TIMESERIES
   */
  @Override
  public final String getTypeName() {
    return "TIMESERIES";
  }

  /**
   * Get the series time value in milliseconds.
   * @param index the row index
   */
  @Override
  public final double getX(int index) {
    // The key Date as milliseconds since the epoch.
    return ((Date)getKey(index)).getTime();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final double getY(int index) {
    // Follows the default field, which setDefaultField may point away from VALUE.
    return getValue(index, getDefaultField()).doubleValue();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final int getItemCount() {
    return getRowCount();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final Date getDate(int item) {
    // Every key is a Date, as added by add.
    return (Date)getKey(item);
  }
}
