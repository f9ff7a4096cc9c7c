/*
 * Base for keyed tables that adds numeric reads, a default value field, protection of required
 * fields, and copying into ColumnTable objects. Reads are synchronized on the dataset. getNumber
 * turns a non-numeric cell into a ClassCastException that names the row key. toTable and align
 * both build column-major arrays in which column 0 holds the keys and later columns hold field
 * values. They put the key column first so ColumnTable can length-check the rest. align first
 * reduces several sources to the keys that all of them share.
 */
package org.drarivan;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A Data object.
 */
public abstract class AbstractDataset extends DataTable implements TableSource {
  /**
   * A random 36-bit value from 0 up to 2^36 − 1; its decimal text is the first argument of the
   * default identifier.
   */
  private BigInteger randomId = new BigInteger(36, new Random());
  private Clip info = new Clip(randomId.toString(), "UNKNOWN", "UNNAMED");
  /**
   * Stays null until setDefaultField accepts a name; until then getDefaultField falls back to the
   * second field.
   */
  private String defaultField = null;

  /**
   * Create a dataset with the specified key field.
   * @param keyField the first field of table.
   */
  public AbstractDataset(DataField keyField) {
    super(keyField);
  }

  /** @inheritDoc */
  public final synchronized Number getValue(int rowIndex, DataField column) {
    return getNumber(rowIndex, column.getName());
  }
  /** @inheritDoc */
  public final synchronized Number getNumber(int rowIndex, String name) {

    // The inherited lookup by name returns the raw cell; the field type below is fetched only to
    // build the error message.
    Object value = getValue(rowIndex, name);

    if (value instanceof Number) {
      return (Number) value;
    } else {
      ValueType type = getField(name).getType();
      throw new ClassCastException(
          "KEY[ " + getKeyText(rowIndex) + " ]: The value '" + value +
          " [" + type.getTypeName() + "]' is not a number.");
    }
  }

  /** @inheritDoc */
  @Override
  public final synchronized DataField getDefaultField() {
    // When no valid name is stored, index 1 is used because index 0 is the key column, as toTable
    // treats it; a table holding only its key gives null.
    if (!hasField(defaultField)){
      DataField[] fields = getFields();
      return (fields.length > 1)? fields[1]: null;
    }
    return getField(defaultField);
  }

  /** @inheritDoc */
  @Override
  public final synchronized void setDefaultField(String fieldName) {
    // Unknown names are ignored, so the previous default stays in place.
    if (hasField(fieldName)) {
      defaultField = fieldName;
    }
  }

  /** @inheritDoc */
  @Override
  public final synchronized DataField removeField(String name) {
    // Every field listed by getFieldDefs is required, so naming one throws before the inherited
    // removal runs.
    for (DataField field: getFieldDefs()) {
      if (field.matchesName(name)) {
        throw new IllegalArgumentException(
            "The '" + name + "' field is required.");
      }
    }
    return super.removeField(name);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getLabel() {
    return info.toString();
  }

  /** @inheritDoc */
  @Override
  public String toString() {
    return getLabel();
  }

  /** @inheritDoc */
  @Override
  public final Clip getIdentifier() {
    return info;
  }

  /** @inheritDoc */
  @Override
  public void setIdentifier(Clip info) {
    this.info = info;
  }

  /** @inheritDoc */
  @Override
  public final synchronized ColumnTable toTable() {
    DataField keyField = getKeyField();
    DataField[] fields = getFields();
    // Column-major: data[i] holds the whole column for field i, with one slot per row.
    Object[][] data = new Object[fields.length][getRowCount()];
    ColumnTable table = new ColumnTable(null, keyField.getName());
    for (int i = 0; i < fields.length; i++) {
      String name = fields[i].getName();
      for (int j = 0; j < getRowCount(); j ++) {
        if (i == 0) {
          data[i][j] = getKey(j);
        } else {
          data[i][j] = getValue(j, name);
        }
      }
      // The key column is put first because putColumn checks each later column's length against
      // it.
      table.putColumn(name, data[i]);
    }
    return table;
  }

  /**
   * Align series by their common keys. All the series should have the same key type.
   * @param series input series array
   * @return aligned tables
   */
  public static synchronized ColumnTable[] align(TableSource... series) {
    // Only neighbouring pairs are compared, but equality carries through, so all key types must
    // match. At least one series is needed, since series[0] is read below.
    for (int i = 1; i < series.length; i++) {
      if (!series[i-1].getKeyField().getType().equals(
          series[i].getKeyField().getType())) {
        throw new ClassCastException("Unequal key type.");
      }
    }
    // Keys of series[0], in its row order, that every other series also holds; for example, keys
    // 1,2,3 and 2,3,4 leave 2,3.
    List intersectionRows = new ArrayList();
    for (int i = 0; i < series[0].getRowCount(); i++) {
      boolean  findMatch = true;
      Comparable key =series[0].getKey(i);
      for (int j = 1; j < series.length; j++) {
        if (series[j].indexOfKey(key) < 0) {
          findMatch = false;
          break;
        }
      }
      if (findMatch) {
        intersectionRows.add(key);
      }
    }
    ColumnTable[] result = new ColumnTable[series.length];
    for (int i = 0; i < series.length; i++) {
      DataField keyField = series[i].getKeyField();
      DataField[] fields = series[i].getFields();
      Object[][] data = new Object[fields.length][intersectionRows.size()];
      for (int j = 0; j < intersectionRows.size(); j++) {
        // Finds the row of this series that holds the shared key, so every result table lists the
        // keys in the same order.
        int index = series[i].indexOfRow(intersectionRows.get(j));
        for (int k = 0; k < fields.length; k++) {
          String name = fields[k].getName();
          if (k == 0) {
            data[k][j] = series[i].getKey(index);
          } else {
            data[k][j] = series[i].getValue(index, name);
          }
        }
      }
      result[i] = new ColumnTable(null, keyField.getName());
      for (int j = 0; j < fields.length; j++) {
        String name = fields[j].getName();
        result[i].putColumn(name, data[j]);
      }
    }
    return result;
  }


}
