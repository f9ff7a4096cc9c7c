/*
 * Value type for objects that can only be displayed: text comes from toString, but parse and
 * compare always throw IllegalArgumentException.
 */
package org.drarivan;

public final class ObjectType extends ValueType {

	@Override
	public final Object parse(String value) {
		throw new IllegalArgumentException("An unsupported operation was attempted.");
	}

	@Override
	public final String format(Object value) {
		// Null shows as an empty string, as it does in DateType and StringType.
		if (value == null) { return ""; }
		return value.toString();
	}

	@Override
	public final int compare(Object value1, Object value2) {
		throw new IllegalArgumentException("Unable to compare a '" + value1 + " to '" + value2 + "'.");
	}
	@Override
	public final Class getValueClass() { return Object.class; } 
	@Override
	public final String getTypeName() { return "OBJECT"; }
	@Override
	public final String getDescription() { return ""; }
	/**
	 * Printing the type yields its name, OBJECT.
	 */
	@Override
	public final String toString() { return getTypeName(); }
	@Override
	public final String getTypeHint() { return ""; }
}
