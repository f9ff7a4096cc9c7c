/*
 * Value type for plain text: parse returns its input unchanged, including null and blank strings,
 * and format turns null into an empty string.
 */
package org.drarivan;

public final class StringType extends ValueType {

	@Override
	public final Object parse(String value) {
		return value;
	}

	@Override
	public final String format(Object value) {
		if (value == null) { return ""; }
		return value.toString();
	}

	@Override
	public final int compare(Object value1, Object value2) {
		if (!bothComparable(value1, value2)) { throw new IllegalArgumentException("Unable to compare a '" + value1 + " to '" + value2 + "'."); }
		// Ordering is String.compareTo, lexicographic by UTF-16 code unit, so uppercase letters
		// sort before lowercase.
		return ((String) value1).compareTo((String) value2);
	}
	@Override
	public final Class getValueClass() { return String.class; } 
	@Override
	public final String getTypeName() { return "STRING"; }
	@Override
	public final String getDescription() { return "Unicode (UTF-16) characters"; }
	@Override
	public final String getTypeHint() { return ""; }
}
