package org.drarivan;

/**
 * Boolean values.
 */
public final class BooleanType extends ValueType {

    /**
     * Parses a boolean value.
     * @param s the string value.
     */
    public final Object parse(String s) {
        // Null, empty and all-blank text parse to null rather than false, so an unset value stays
        // distinct from false.
        if((s==null) || s.trim().equals("")){
            return null;
        }else{
            // Boolean.parseBoolean gives true only for "true" in any letter case; every other
            // text, such as "yes" or "1", gives false.
            return Boolean.parseBoolean(s);
        }
    }

    /**
     * The format function.
     */
    public final String format(Object value){
        if(value == null){
            // Null formats as the empty string, which parse turns back into null.
            return "";
        }else if(value instanceof Boolean){
            return Boolean.toString(((Boolean)value).booleanValue());
        }else{
            throw new IllegalArgumentException("The Object "+value+" is not a Boolean.");
        }
    }

    /**
     * Compares two Boolean values.
     */
    public final int compare(Object o1, Object o2) {
        // This check lets the casts below assume two non-null Booleans; compareTo puts false
        // before true.
        if(!bothComparable(o1, o2)){
            throw new IllegalArgumentException(
                "Unable to compare a '"
                +o1
                +" to '"
                +o2 
                +"'."
            );
        }
        Boolean d1 = (Boolean)o1;
        Boolean d2 = (Boolean)o2;
        return d1.compareTo(d2);
    }

    /**
     * The data value class.
     */
    public final Class getValueClass() {
        return Boolean.class;
    }

    /**
     * The name for this type.
     */
    public final String getTypeName() {
        return "BOOLEAN";
    }

    /**
     * The description text.
     */
    public final String getDescription() {
        return "A boolean value (1-bit)";
    }

    /**
     * Returns the empty string.
     */
    public final String getTypeHint() {
        return "";
    }
}
