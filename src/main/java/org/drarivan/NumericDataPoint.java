package org.drarivan;

/**
 * The row of numeric evaluation.
 */
public abstract class NumericDataPoint extends DataRow{

  /**
   * Create a DataRow with specified key.
   * @param keyField DataField object
   * @param key value of key
   */
  public NumericDataPoint(DataField keyField, Comparable key) {
    super(keyField, key);
  }

  /**
   * Get the field that has to be a number.
   * @param field DataField
   * @return Number value
   */
  public final Number getNumber(DataField field) {
    // A null or non-Number value throws ClassCastException naming the row key.
    Object value = getField(field.getName()).getValue();
    if (value instanceof Number) {
      return (Number) value;
    }
    throw new ClassCastException(
        "KEY[ " + getKeyText() + " ]: The value '" + value +
        "' is not a number.");
  }

}
