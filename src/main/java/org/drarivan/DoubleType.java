package org.drarivan;

/**
 * Double scalar values.
 */
public final class DoubleType extends ValueType {

    /**
     * Parses a double value.
     * @param s the string value.
     */
    public final Object parse(String s) {
        // Blank text parses to null rather than zero.
        if((s==null) || s.trim().equals("")){
            return null;
        }else{
            // Double.parseDouble ignores surrounding blanks and also accepts forms like "1e3",
            // "NaN" and "Infinity".
            return Double.parseDouble(s);
        }
    }

    /**
     * The format function.
     */
    public final String format(Object value){
        if(value == null){
            return "";
        }else if(value instanceof Number){
            Number n = (Number)value;
            return Double.toString(n.doubleValue());
        }else{
            throw new IllegalArgumentException("The Object "+value+" is not a Number.");
        }
    }

    /**
     * Compares two Double values.
     */
    public final int compare(Object o1, Object o2) {
        // Both values must be Doubles, not just Numbers; Double.compareTo puts NaN above positive
        // infinity and -0.0 below 0.0.
        if(!bothComparable(o1, o2)){
            throw new IllegalArgumentException(
                "Unable to compare a '"
                +o1
                +" to '"
                +o2 
                +"'."
            );
        }
        Double d1 = (Double)o1;
        Double d2 = (Double)o2;
        return d1.compareTo(d2);
    }

    /**
     * The data value class.
     */
    public final Class getValueClass() {
        return Double.class;
    }

    /**
     * The name for this type.
     */
    public final String getTypeName() {
        return "DOUBLE";
    }

    /**
     * The description text.
     */
    public final String getDescription() {
        return "64-bit IEEE 754 floating point";
    }

    /**
     * Returns the empty string.
     */
    public final String getTypeHint() {
        return "";
    }
}
