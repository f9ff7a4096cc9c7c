package org.drarivan;

import java.util.Map;

/**
 * A dataset: a table of rows sorted by their key, with a typed value per field.
 */
public interface TableSource extends Labeled {
	public Comparable getKey(int rowIndex);

	public String getKeyText(int rowIndex);

	public Object getValue(int rowIndex, String fieldName);

	/**
	 * OhlcvSeries reads its prices through this overload and unboxes the result.
	 */
	public Number getValue(int rowIndex, DataField field);

	public String getValueText(int rowIndex, String fieldName);

	public boolean setValue(int rowIndex, String fieldName, Object value);

	public boolean setValueText(int rowIndex, String fieldName, String valueText);

	public boolean setKeyText(int rowIndex, String keyText);

	public boolean addRow(String keyText, Map fieldsData);

	public int indexOfKey(Comparable key);

	public int indexOfRow(Object row);

	public int getRowCount();

	public void clearRows();

	public void removeRows(int startIndex, int endIndex);

	public void addFields(DataField... fields);

	public DataField getField(String fieldName);

	public DataField[] getFields();

	public DataField getKeyField();

	public DataField removeField(String fieldName);

	/**
	 * Returns the field whose values the dataset shows by default.
	 */
	public DataField getDefaultField();

	/**
	 * Takes a field name. Both series constructors call it only after their fields are added.
	 */
	public void setDefaultField(String fieldName);

	public ColumnTable toTable();

	/**
	 * Returns the fields that every dataset of this type has.
	 */
	public DataField[] getFieldDefs();

	/**
	 * Stored series use this as their Clip type, and saved layouts are looked up by it. A changed
	 * name no longer matches what was stored under the old one.
	 */
	public String getTypeName();
}
