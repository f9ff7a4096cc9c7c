/*
 * Pairs a value with a ValueType that checks, parses, formats and compares it. Both constructors
 * set the type first because setValue and setValueFromString consult it. A null type, a null value
 * or a value the type rejects throws IllegalArgumentException. Equality and hashing use only the
 * wrapped value, while ordering is delegated to the type.
 */
package org.drarivan;

public final class DataValue implements Comparable {

	public DataValue(ValueType type, Object value) {
		setType(type);
		setValue(value);
	}

	
	public DataValue(String value, ValueType type) {
		setType(type);
		setValueFromString(value);
	}

	private ValueType type;
	private Object value;

	//=== properties ===//

	
	public final Object getValue() {
		return value;
	}
	
	public final String getText() {
		return type.format(value);
	}
	
	public final ValueType getType() {
		return type;
	}

	//=== actions ===//

	
	public final void setValue(Object value) {

		if (value == null) {
			throw new IllegalArgumentException("Null value argument.");
		}
		if (!type.isValidType(value)) {
			String sExp = type.getTypeName();
			String sAct = value.getClass().getSimpleName();
			throw new IllegalArgumentException("Invalid data type. Expected '"
					+ sExp + "' instead of '" + sAct + "'");
		}

		this.value = value;
	}

	
	public final void setValueFromString(String value) {

		setValue(type.parse(value));
	}

	private void setType(ValueType type) {

		if (type == null) {
			throw new IllegalArgumentException("Null data type argument.");
		}
		this.type = type;
	}


	public final boolean equals(Object obj) {
		if (obj instanceof DataValue) {
			Object o1 = this.value;
			Object o2 = ((DataValue) obj).value;
			// The type is not compared, so values held under different types are equal whenever
			// their wrapped objects are.
			return ((o1 != null) & (o2 != null)) && o1.equals(o2);

		} else {
			return false;
		}
	}

	public final int hashCode() {
		return (value != null) ? value.hashCode() : 0;
	}
	
	public final int compareValue(DataValue value) {
		if (value == null) {
			throw new IllegalArgumentException("Null value argument.");
		}
		return this.type.compare(this.value, value.value);
	}
	
	public final String toString() {
		return getText();
	}

	
	/**
	 * The argument is cast without a check, so a non-DataValue throws ClassCastException and null
	 * reaches compareValue's IllegalArgumentException.
	 */
	public final int compareTo(Object other) {
		return compareValue((DataValue) other);
	}
}
