package org.drarivan;

/** Type of the axis coordinate which varies */
public enum ScaleType {
	/** Linear transformation */
	Linear,

	/** Logarithmic transformation with base 'e'*/
	Logarithmic
}
