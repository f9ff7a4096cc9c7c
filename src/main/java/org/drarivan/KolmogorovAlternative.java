package org.drarivan;

/**
 * Alternative hypothesis of the Kolmogorov-Smirnov test.
 */
public enum KolmogorovAlternative {
	UNEQUAL,
	LARGER,
	SMALLER
}
