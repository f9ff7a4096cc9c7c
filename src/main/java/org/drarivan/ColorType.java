package org.drarivan;

import java.awt.Color;
import java.util.StringTokenizer;

/**
 * Color with alpha channel. The text uses a comma delimited sequence of
 * red, green, blue and alpha as in {@link java.awt.Color#Color(int,int,int,int)}.
 */
public final class ColorType extends ValueType {

    /**
     * Parses the Color positional sequence of red, green, blue, and alpha.
     *
     */
    public final Object parse(String s) {
        // Blank text means no color at all.
        if((s == null) || s.trim().isEmpty()){
            return null;
        }else{
            int red = 0;
            int green = 0;
            int blue = 0;
            // Components missing from the end keep these defaults, so "255,0,0" gives opaque red
            // and "" per component is never reached.
            int alpha = 255;
            // Components are read in red, green, blue, alpha order; tokens after the fourth are
            // ignored and a non-integer token throws NumberFormatException.
            StringTokenizer st = new StringTokenizer(s, ",");
            if(st.hasMoreTokens()){
                red = Integer.parseInt(st.nextToken() );
            }
            if(st.hasMoreTokens()){
                green = Integer.parseInt(st.nextToken() );
            }
            if(st.hasMoreTokens()){
                blue = Integer.parseInt(st.nextToken() );
            }
            if(st.hasMoreTokens()){
                alpha = Integer.parseInt(st.nextToken() );
            }
            // java.awt.Color throws IllegalArgumentException if any component lies outside 0 to
            // 255.
            Color color = new Color(red, green, blue, alpha );
            return color;
        }
    }

    /**
     * Returns red, green blue, alpha sequence. If the argument is not an
     * instance of the value class an empty string is returned.
     */
    public final String format(Object value) {
        // Writes "r,g,b,a" in the order parse reads, e.g. "255,0,0,255"; null and other objects
        // give "", which parses to null.
        if(value instanceof java.awt.Color){
            java.awt.Color color = (java.awt.Color)value;
            return color.getRed() +","+
                color.getGreen() +","+
                color.getBlue() +","+
                color.getAlpha();
        }else{
            return "";
        }
    }

    /**
     * Colors are not comparable; always throws.
     */
    public final int compare(Object o1, Object o2) {
        // Colors have no ordering, so they cannot serve as keys in a sorted row list.
        throw new IllegalArgumentException(
            "Unable to compare a '"
            +o1
            +" to '"
            +o2
            +"'."
        );
    }

    /**
     * The data value class.
     */
    public final Class getValueClass() {
        return java.awt.Color.class;
    }

    /**
     * The name for this type.
     */
    public final String getTypeName() {
        return "COLOR";
    }

    /**
     * The description text.
     */
    public final String getDescription() {
        return "RGB color space";
    }

    /**
     * Data format hint.
     */
    public final String getTypeHint() {
        return "{ R, G, B, A }";
    }
}
