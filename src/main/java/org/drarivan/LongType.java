package org.drarivan;

/**
 * Long integer scalar values.
 */
public final class LongType extends ValueType {

    /**
     * Parses a number and truncates it to a long value.
     * @param s the string value.
     */
    public final Object parse(String s) {
        // Blank text parses to null rather than zero.
        if((s==null) || s.trim().equals("")){
            return null;
        }else{
            // Going through double truncates toward zero, so "3.9" gives 3 and "-3.9" gives -3;
            // NaN becomes 0 and huge values clamp to the long range.
            return (long)Double.parseDouble(s);
        }
    }

    /**
     * The format function.
     */
    public final String format(Object value){
        if(value == null){
            return "";
        }else if(value instanceof Number){
            // Any Number is accepted and fractions are dropped, so 2.7 formats as "2".
            Number n = (Number)value;
            return Long.toString(n.longValue());
        }else{
            throw new IllegalArgumentException("The Object "+value+" is not a Number.");
        }
    }

    /**
     * Compares two Long values.
     */
    public final int compare(Object o1, Object o2) {
        // Both values must be Longs; an Integer value fails this check.
        if(!bothComparable(o1, o2)){
            throw new IllegalArgumentException(
                "Unable to compare a '"
                +o1
                +" to '"
                +o2 
                +"'."
            );
        }
        Long d1 = (Long)o1;
        Long d2 = (Long)o2;
        return d1.compareTo(d2);
    }

    /**
     * The data value class.
     */
    public final Class getValueClass() {
        return Long.class;
    }

    /**
     * The name for this type.
     */
    public final String getTypeName() {
        return "LONG";
    }

    /**
     * The description text.
     */
    public final String getDescription() {
        return "64-bit";
    }

    /**
     * Returns the empty string.
     */
    public final String getTypeHint() {
        return "";
    }
}
