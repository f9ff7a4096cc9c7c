package org.drarivan;

/**
*Side of the scroll bar on which a button is placed.
*/
public enum ButtonSide
{
	/**
	 * Left puts buttons in the west panel of ChartPanel2, and Right puts them in the east panel.
	 */
	Left,
	Right;
}
