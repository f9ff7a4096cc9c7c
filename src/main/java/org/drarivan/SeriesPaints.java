/*
 * Holds a fixed palette of series colours as static constants. The palette has no instance state.
 * PAINTS lists 35 colours in order: seven hex colours, then pink and gray, then the medium shades
 * plus dark gray, the bright shades plus light gray, the dark shades, and the pale shades last.
 * Each of the 24 named constants appears in PAINTS exactly once. Within each group the hue order
 * is mostly red, blue, green, yellow, magenta, cyan; the dark group puts olive after green.
 */
package org.drarivan;

import java.awt.Color;
import java.awt.Paint;

/**
 * Color pallete with nice series colors
 */
public abstract class SeriesPaints 
{

	/**
	 * Each six-colour hue family follows the same four steps: its own channels set to 0x80, then
	 * 0xC0, then 0xFF with the other channels at 0x40, then 0xFF with the others at 0x80.
	 */
	private final static Color darkRed = new Color(0x80, 0x00, 0x00);
	private final static Color red = new Color(0xC0, 0x00, 0x00);
	private final static Color brightRed = new Color(0xFF, 0x40, 0x40);
	private final static Color paleRed = new Color(0xFF, 0x80, 0x80);
	
	/**
	 * Yellow combines the red and green channels at the same four levels as the red family.
	 */
	private final static Color olive = new Color(0x80, 0x80, 0x00);
	private final static Color darkYellow = new Color(0xC0, 0xC0, 0x00);
	private final static Color yellow = new Color(0xFF, 0xFF, 0x40);
	private final static Color paleYellow = new Color(0xFF, 0xFF, 0x80);
	
	private final static Color darkGreen = new Color(0x00, 0x80, 0x00);
	private final static Color green = new Color(0x00, 0xC0, 0x00);
	private final static Color brightGreen = new Color(0x40, 0xFF, 0x40);
	private final static Color paleGreen = new Color(0x80, 0xFF, 0x80);
	
	/**
	 * Cyan combines green and blue, with the same four steps as the other families.
	 */
	private final static Color teal = new Color(0x00, 0x80, 0x80);
	private final static Color darkCyan = new Color(0x00, 0xC0, 0xC0);
	private final static Color brightCyan = new Color(0x40, 0xFF, 0xFF);
	private final static Color paleCyan = new Color(0x80, 0xFF, 0xFF);
	
	private final static Color navy = new Color(0x00, 0x00, 0x80);
	private final static Color blue = new Color(0x00, 0x00, 0xC0);
	private final static Color brightBlue = new Color(0x40, 0x40, 0xFF);
	private final static Color paleBlue = new Color(0x80, 0x80, 0xFF);
	
	/**
	 * Magenta combines red and blue; these four are the last named shades used in PAINTS.
	 */
	private final static Color purple = new Color(0x80, 0x00, 0x80);
	private final static Color darkMagenta = new Color(0xC0, 0x00, 0xC0);
	private final static Color brightMagenta = new Color(0xFF, 0x40, 0xFF);
	private final static Color paleMagenta = new Color(0xFF, 0x80, 0xFF);
	
	/**
	 * Color palete to be used for series colors
	 */
	public final static Paint[] PAINTS =
	{
		  new Color(0x96, 0x96, 0x96), 
		  new Color(0xff, 0x55, 0x55),
		  new Color(0x55, 0x55, 0xff), 
		  new Color(0x55, 0xff, 0x55),
		  new Color(0xff, 0xff, 0x55), 
		  new Color(0xff, 0x55, 0xff), 
		  new Color(0x55, 0xff, 0xff),	  
		  
		  Color.pink, 
		  Color.gray,
		 
		  red,
		  blue,
		  green,
		  darkYellow,
		  darkMagenta,
		  darkCyan,
		  Color.darkGray,
		  
		  brightRed,
		  brightBlue,
		  brightGreen,
		  yellow,
		  brightMagenta,
		  brightCyan,
		  Color.lightGray,	 
		 
		  darkRed,
		  navy,		 
		  darkGreen,
		  olive,
		  purple,
		  teal,
		  paleRed,
		  paleBlue,
		  paleGreen,
		  paleYellow,
		  paleMagenta,
		  paleCyan		    
	}; 
	
	
}
