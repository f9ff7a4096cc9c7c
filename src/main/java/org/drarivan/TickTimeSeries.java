package org.drarivan;

/**
 * Time series of ticks (price and volume), e.g. of the price simulation.
 */
public class TickTimeSeries extends DataSource2 {

  /**
   * Create an empty tick series.
   */
  public TickTimeSeries() {
    super(TickSchema.TIME_FIELD);
    // Calls the final getFieldDefs during construction. It returns only static fields.
    super.addFields(getFieldDefs());
    setDefaultField(TickSchema.PRICE_FIELD.getName());
  }

  /**
   * Add a tick to this series.
   * @param tick the tick
   */
  public final void addTick(TickSchema tick) {
    // The tick object itself is added as the row, keyed like the series by TickSchema.TIME_FIELD.
    addRow(tick);
  }

  /** @inheritDoc */
  @Override
  public final DataField[] getFieldDefs() {
    return new DataField[]{TickSchema.PRICE_FIELD, TickSchema.VOLUME_FIELD};
  }

  /**
   * @return TICK-SERIES
   */
  @Override
  public final String getTypeName() {
    return "TICK-SERIES";
  }
}
