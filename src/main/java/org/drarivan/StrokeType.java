package org.drarivan;

import java.awt.BasicStroke;
import java.lang.reflect.Array;

/**
 * The stroke value as defined by the BasicStroke class in java2d.
 */
public final class StrokeType extends ValueType {

    /**
     * Parses the stroke value:
     * <br>width, cap, join, miterlimit, dashphase, [dashes]
     */
    public final Object parse(String s) {
        if((s == null) || s.trim().isEmpty()){
            return null;
        }else{
            // Expects six comma-separated parts, e.g. "1.0,0,0,10.0,0.0,[4.0;2.0]"; fewer parts
            // throw ArrayIndexOutOfBoundsException.
            String token[] = s.split(",");
            // Float.parseFloat ignores surrounding blanks but Integer.parseInt below does not, so
            // cap and join must have no spaces.
            float width = Float.parseFloat(token[0]);
            // BasicStroke throws IllegalArgumentException for a negative width, unknown cap or
            // join codes, or invalid dash values.
            int cap = Integer.parseInt(token[1]);
            int join = Integer.parseInt(token[2]);
            float miterlimit = Float.parseFloat(token[3]);
            float dashphase = Float.parseFloat(token[4]);
            String dc = token[5];
            int lbrk = dc.indexOf("[");
            int rbrk = dc.indexOf("]");
            // Takes the text between the first "[" and the first "]"; without a "]" substring
            // throws.
            String dcv = dc.substring(lbrk+1, rbrk);
            String arrayToken[];
            // Empty brackets mean a solid line with no dashes.
            if(dcv.trim().equalsIgnoreCase("")){
                //There are zero-tokens.
                arrayToken = new String[] {};
            }else{
                //There is one or more tokens.
                arrayToken = ScriptMenus.splitString(dcv, ';');
            }
            float dash[] = new float[arrayToken.length];
            for(int i=0; i<dash.length; i++){
                dash[i] = Float.parseFloat(arrayToken[i]);
            }
            // A zero-length dash array is passed as null because BasicStroke rejects an empty
            // array but draws solid for null.
            return new BasicStroke(
                width,
                cap,
                join,
                miterlimit,
                dash.length==0?null:dash,
                dashphase
            );
        }
    }

    /**
     * Returns a string value representation of the stroke.
     */
    public final String format(Object value) {
        if(value instanceof java.awt.BasicStroke){
            java.awt.BasicStroke bs = (java.awt.BasicStroke)value;
            String s = "";
            // Writes width, cap, join, miter limit, phase and dashes in parse order; a default
            // BasicStroke gives "1.0,2,0,10.0,0.0,[]".
            s += bs.getLineWidth() +",";
            s += bs.getEndCap() +",";
            s += bs.getLineJoin() +",";
            s += bs.getMiterLimit()+",";
            s += bs.getDashPhase()+",";
            s += formatArray( bs.getDashArray());
            return s;
        }else{
            return "";
        }
    }

    /**
     * Formats the array of numbers i.e. "[1.0;2.0;3.0]"
     * @param value   the object of numbers.
     * @return formats the number array.
     */
    private static String formatArray(Object value){
        if(value == null){
            return "[]";
        }
        String s = "[";
        // Reflection lets any array type be formatted; getDashArray returns a float array or null.
        int l = Array.getLength(value);
        for(int i=0; i<l; i++){
            // Semicolons go between items and none after the last, so {4, 2} becomes "[4.0;2.0]".
            String delim = ((i)==l-1)?"":";";
            s += Array.get(value, i)+delim;
        }
        s += "]";
        return s;
    }

    /**
     * Strokes are not comparable; always throws.
     */
    public final int compare(Object o1, Object o2) {
        throw new IllegalArgumentException(
            "Unable to compare a '"
            +o1
            +" to '"
            +o2
            +"'."
        );
    }

    /**
     * The data value class for the valueType.
     */
    public final Class getValueClass() {
        return java.awt.BasicStroke.class;
    }

    /**
     * The name for this type.
     */
    public final String getTypeName() {
        return "STROKE";
    }

    /**
     * The description text.
     */
    public final String getDescription() {
        return "Basic Stroke";
    }

    /**
     * Guideline for entering data.
     */
    public final String getTypeHint() {
        return "{ Width, Cap, Join, Miterlimit, Dash[], Dash Phase }";
    }
}
