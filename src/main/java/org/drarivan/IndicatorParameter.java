/*
 * Named, typed indicator parameter whose typed getters cast the stored content, so a wrong type
 * throws ClassCastException.
 */
package org.drarivan;

public class IndicatorParameter extends AttributeValue {
	
	public IndicatorParameter(ValueType type, String name, Object value) {
		super(type, name, value);
	}
	//----------
	public IndicatorParameter(AttributeValue prototype) {
		this(prototype.getValueType(), prototype.getName(), prototype.getContent());
	}
	//----------
	public final Object getValue() {
		return getContent();
	}
	//----------
	public final Number getNumberValue() {
		return (Number)getContent();
	}
	//----------
    public final boolean getBooleanValue() {
        // Unboxing a null content throws NullPointerException.
        return (Boolean)getContent();
    }
	//----------
	public final DataSource2 getDatasetValue() {
		return (DataSource2)getContent();
	}
	//----------
	public final String toString() {
		// Example: a dataset parameter named Source, whose type prints as DOUBLE, shows as
		// Source[DOUBLE].
		return getName() + "[" + getValueType() + "]" ;
	}
	//----------
}
//======================================================================
