package org.drarivan;

import java.util.Date;

/**
 * A tick: the price and volume of a trade at a time.
 */
public final class TickSchema extends NumericDataPoint {
  /** the time of the tick */
  public static final DataField TIME_FIELD = new DataField(
      "TIME", ValueTypeRegistry.dateType, new Date(-2208992400000l));
  /** the price */
  public static final DataField PRICE_FIELD = new DataField(
      "PRICE", ValueTypeRegistry.doubleType, 0.d);
  /** the volume */
  public static final DataField VOLUME_FIELD = new DataField(
      "VOLUME", ValueTypeRegistry.longType, 0l);

  /**
   * Create a tick.
   * @param time the time
   * @param price the price
   * @param volume the volume
   */
  public TickSchema(Date time, double price, long volume) {
    super(TIME_FIELD, time);
    setField(PRICE_FIELD, price);
    setField(VOLUME_FIELD, volume);
  }
}
