package org.drarivan;

/**
 * Type of the support of a distribution.
 */
public enum SupportType {
	CONTINUOUS,
	DISCRETE
}
