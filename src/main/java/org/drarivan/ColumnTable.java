package org.drarivan;

import java.util.HashMap;
import java.util.Map;

/**
 * A table for storing data for various primitive types.
 */
public final class ColumnTable {
  private Map columns = new HashMap();
  private String keyName;

  /**
   * Create a table.
   * @param string reserved (any)
   * @param keyName name of current key-field
   */
  public ColumnTable(String string, String keyName) {
    // Names are trimmed and upper-cased, so column lookups ignore case and surrounding blanks.
    this.keyName = keyName.trim().toUpperCase();
  }

  /**
   * Throws IllegalArgumentException rather than returning null for an unknown column.
   */
  private Object[] findColumn(String name) {
    String key = name.trim().toUpperCase();
    Object[] columnTable = (Object[])columns.get(key);
    if (columnTable == null) {
      throw new IllegalArgumentException("Field '" + name + "' not found.");
    }
    return columnTable;
  }

  /**
   * Get table values.
   * @param name name of field
   * @return numbers in array
   */
  public final Number[] getNumbers(String name) {
    Object[] column = findColumn(name);
    // The key column is read only to name the failing row in the error message.
    Object[] keyColumn = findColumn(keyName);
    Number[] numbers = new Number[column.length];
    for (int i = 0; i < numbers.length; i ++) {
      if (column[i] instanceof Number) {
        numbers[i] = (Number) column[i];
      } else {
        throw new ClassCastException(
            keyName + "[" + keyColumn[i] + "]" + ": " +
            "Value " + name + "[" + column[i] + "] is not a number.");
      }
    }
    return numbers;
  }

  /**
   * Put a column into table.
   * @param name name of field for this column
   * @param column array of column values
   */
  public final void putColumn(String name, Object[] column) {
    String key = name.trim().toUpperCase();
    // The key column must be put first. Every other column must match its length, and putting the
    // key column again replaces it without that check.
    if (!key.equals(keyName)) {
      Object[] keyColumn = findColumn(keyName);
      if (keyColumn.length != column.length) {
        throw new IllegalArgumentException(
            "Invalid '" + name + "' array length.");
      }
    }
    columns.put(key, column);
  }

}
