/*
 * Value type for parameters whose value is a DataSource2 table; it reports its name as DOUBLE and
 * formats a table from its key field's type.
 */
package org.drarivan;

public final class DoubleDatasetType extends ValueType {
	
	public final Object parse(String value) {
		if (value == null || value.trim().equals("")) return null;
		
		return null;
	}
	//----------	
	public final String format(Object content) {
		// Null formats as an empty string; any non-table object is rejected with
		// IllegalArgumentException.
		if (content == null) return "";
		
		if (content instanceof DataSource2) {
			DataSource2 table = (DataSource2)content;
			// The Class prints through its toString, so the text reads like "class <name>:<type
			// name>".
			return table.getKeyField().getType().getValueClass() + ":" + table.getKeyField().getType().getTypeName();
		}
		
		throw new IllegalArgumentException("The object " + content + " is not a dataset.");
	}
	//----------
	public final Class getValueClass() {
		return DataSource2.class;
	}	
	//----------
	public final String getTypeName() {
		return "DOUBLE";
	}
	//----------
	public final String getDescription() {
		return null;
	}
	//----------	
	public final String toString() {
		return getTypeName();
	}
	//----------
	public final String getTypeHint() {
		return "";
	}
	//----------
	public final int compare(Object first, Object second) {
		return 0;
	}
	//----------	
}
//======================================================================
