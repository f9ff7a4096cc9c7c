package org.drarivan;

/**
 * The columns of an OHLCV bar: open, high, low and close price and volume.
 */
public final class OhlcvBar {
  /** the open price */
  public static final DataField openColumn =
      new DataField("OPEN", ValueTypeRegistry.doubleType, 0.d);
  /** the highest price */
  public static final DataField highColumn =
      new DataField("HIGH", ValueTypeRegistry.doubleType, 0.d);
  /** the lowest price */
  public static final DataField lowColumn =
      new DataField("LOW", ValueTypeRegistry.doubleType, 0.d);
  /** the close price */
  public static final DataField closeColumn =
      new DataField("CLOSE", ValueTypeRegistry.doubleType, 0.d);
  /** the volume */
  public static final DataField volumeColumn =
      new DataField("VOLUME", ValueTypeRegistry.doubleType, 0.d);

  private OhlcvBar() {
  }
}
