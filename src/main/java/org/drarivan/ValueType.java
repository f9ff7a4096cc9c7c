package org.drarivan;

import java.util.Comparator;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * The ValueType class is a self describing DataType class with the ability to
 * parse and format its contents.
 *
 */
public abstract class ValueType extends XmlAdapter implements Comparator {

    /**
     * The XML adapter passes the text form in; a non-String argument throws ClassCastException.
     */
    @Override
    public Object unmarshal(Object v){
        return parseValue((String)v);
    }

    /**
     * Converts the Object to string.
     */
    @Override
    public Object marshal(Object v) {
        // Marshalling uses the same text form that unmarshal parses, so values round-trip through
        // XML.
        return formatValue(v);
    }

    /**
     * Formats the value as per the implementation of this method.
     * @param value the value.
     * @return the string representation.
     */
    public abstract String format(Object value);

    /**
     * Formats the value as per the implementation of this method.
     * @param value the value.
     * @return the string representation.
     */
    public final String formatValue(Object value){
        // Final, so every caller reaches the subclass's format through one entry point.
        return format(value);
    }

    /**
     * Parses string representation.
     * @param s the string value.
     * @return the object.
     */
    public abstract Object parse(String s);

    /**
     * Parses the value as defined by this type.
     * @param value the value
     * @return  the parsed data.
     */
    public final Object parseValue(String value){
        // Final, so every caller reaches the subclass's parse through one entry point.
        return parse(value);
    }

    /**
     * The compare rules for values of this type.
     */
    public abstract int compare(Object o1, Object o2);

    /**
     * The type of the data.
     * @return The data type.
     */
    public abstract Class getValueClass();

    /**
     * Returns true if the value is null or a valid instance of the data type.
     */
    public final boolean isValidType(Object value){
        // Null counts as valid for every type.
        if(value == null){
            return true;
        }
        // Subclasses of the value class are also accepted.
        return getValueClass().isAssignableFrom(value.getClass());
    }

    /**
     * Returns true if both objects are non-null, instances of the
     * type and implement the Comparable interface.
     */
    public final boolean bothComparable(Object o1, Object o2){
        // These checks let compare implementations cast both arguments to the value class without
        // a ClassCastException.
        if(o1 == null){
            return false;
        }
        if(o2 == null){
            return false;
        }
        if(!isValidType(o1)){
            return false;
        }
        if(!isValidType(o2)){
            return false;
        }
        if(!(o1 instanceof Comparable)){
            return false;
        }
        if(!(o2 instanceof Comparable)){
            return false;
        }
        return true;
    }

    /**
     * Returns the name assigned to the type.
     */
    public abstract String getTypeName();

    /**
     * Returns a short description text of the type.
     */
    public abstract String getDescription();

    /**
     * Returns an optional hint for entering values of the type, as a
     * sequence of field names separated by commas and surrounded by
     * curly braces "{}", or the empty string.
     */
    public abstract String getTypeHint();

    /**
     * Returns true if the value class of the argument type is assignable
     * to the value class of this type.
     */
    public final boolean equals(Object o){
        // Equality depends only on value classes, so two separate LongType instances are equal.
        if(o instanceof ValueType){
            ValueType valueType = (ValueType)o;
            return getValueClass().isAssignableFrom(valueType.getValueClass());
        }else{
            return false;
        }
    }

    /**
     * To string implementation.
     */
    public String toString(){
        // E.g. "DOUBLE[ 64-bit IEEE 754 floating point ]".
        return getTypeName()+"[ "+getDescription()+" ]";
    }

}
