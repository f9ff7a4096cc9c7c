package org.drarivan;

/**
 * XY series with double keys and values.
 */
public class XySeries extends SeriesBase implements XYDataset {
  /**
   * X is the row key and Y the only value field, both doubles.
   */
  private static DataField X_FIELD = new DataField("X", ValueTypeRegistry.doubleType, 0d);
  private static DataField Y_FIELD = new DataField("Y", ValueTypeRegistry.doubleType, 0d);

  /**
   * Create an empty XY series.
   */
  public XySeries() {
    super(X_FIELD);
    super.addFields(Y_FIELD);
    setDefaultField(Y_FIELD.getName());
  }

  /**
   * Create a series object with specified description.
   * @param description chart description
   */
  public XySeries(String description) {
    this();
    getIdentifier().setShortDescription(description);
  }

  /**
   * Create a Series parametrically.
   * @param description for series
   * @param x X array
   * @param y Y array
   */
  public XySeries(String description, double[] x, double[] y) {
    this();
    getIdentifier().setShortDescription(description);
    // The lengths are checked before any row is added.
    if(x.length != y.length){throw new IllegalArgumentException("X length != Y length");}
    clearRows();
    for(int i = 0; i < x.length; i++){
      add(x[i], y[i]);
    }
  }

  /**
   * Add a value to this series.
   * @param xValue the X value
   * @param value the value to add
   */
  public final void add(double xValue, double value) {
    // Each row is keyed by its X value.
    DataRow row = new DataRow(X_FIELD, xValue);
    row.setField(Y_FIELD, value);
    addRow(row);
  }

  /** @inheritDoc */
  @Override
  public final DataField[] getFieldDefs() {
    return new DataField[]{Y_FIELD};
  }

  /**  {@inheritDoc} */
  @Override
  public final double getX(int item) {
    // The key is a Double, as stored by add.
    return ((Double)getKey(item)).doubleValue();
  }

  /**  {@inheritDoc} */
  @Override
  public final double getY(int item) {
    // Follows the default field, which setDefaultField may point away from Y.
    return getValue(item, getDefaultField()).doubleValue();
  }

  /**  {@inheritDoc} */
  @Override
  public final int getItemCount() {
    return getRowCount();
  }

  /**
   * @return SERIES
   */
  @Override
  public final String getTypeName() {
    return "SERIES";
  }
}
