/*
 * Converts between java.awt.Font values and comma-separated "name, style, size" text. parse fills
 * in defaults for missing tokens, and format writes the upper-cased name, a style word and the
 * size in the same layout. Fonts have no ordering, so compare always throws.
 */
package org.drarivan;

import java.awt.Font;
import java.util.StringTokenizer;

/**
 * The font syntax is comma delimited:
 * <br>name, style, size
 */
public final class FontType extends ValueType {

    /**
     * Parses the font.
     */
    public final Object parse(String s) {
        if((s == null) || s.trim().isEmpty()){
            return null;
        }else{
            StringTokenizer st = new StringTokenizer(s, ",");
            // Defaults for missing tokens, so "Serif" alone gives a plain Serif font of size 10.
            String name = "Dialog";
            String style = "0";
            String size = "10";
            if(st.hasMoreTokens()){
                name = st.nextToken().trim();
            }
            if(st.hasMoreTokens()){
                style = st.nextToken().trim();
            }
            if(st.hasMoreTokens()){
                size = st.nextToken().trim();
            }
            // Any style text other than the three words, matched ignoring case, leaves the font
            // plain; this includes the "0" default.
            int myStyle = Font.PLAIN;
            if(style.equalsIgnoreCase("BOLD")){
                myStyle = Font.BOLD;
            }
            if(style.equalsIgnoreCase("ITALIC")){
                myStyle = Font.ITALIC;
            }
            if(style.equalsIgnoreCase("BOLD ITALIC")){
                // Font.BOLD + Font.ITALIC is 1 + 2 = 3, the combined style.
                myStyle = Font.BOLD + Font.ITALIC;
            }
            // A size token that is not an integer makes Integer.parseInt throw
            // NumberFormatException.
            return new java.awt.Font(name, myStyle, Integer.parseInt(size));
        }
    }

    /**
     * Returns a string value representation of the font.
     */
    public final String format(Object value) {
        if(value instanceof java.awt.Font){
            java.awt.Font tf = (java.awt.Font)value;
            String myStyle = "PLAIN";
            String myName = tf.getName().toUpperCase();
            // The style is matched exactly, so the value 3 maps only to "BOLD ITALIC", and any
            // other value keeps "PLAIN".
            if(tf.getStyle() == java.awt.Font.BOLD){ myStyle = "BOLD";}
            if(tf.getStyle() == java.awt.Font.ITALIC){ myStyle = "ITALIC";}
            if(tf.getStyle() == java.awt.Font.BOLD+java.awt.Font.ITALIC){ myStyle = "BOLD ITALIC";}
            return myName+","+myStyle+","+tf.getSize();
        }else{
            return "";
        }
    }

    /**
     * Fonts are not comparable; always throws.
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
     * The data value class.
     */
    public final Class getValueClass() {
        return java.awt.Font.class;
    }

    /**
     * The name for this type.
     */
    public final String getTypeName() {
        return "FONT";
    }

    /**
     * The description text.
     */
    public final String getDescription() {
        return "Font";
    }

    /**
     * Data format hint
     */
    public final String getTypeHint() {
        return "{ Name, Style, Size }";
    }
}
