/*
 * Chooses whether an ImageAnnotation draws above or below its point.
 */
package org.drarivan;

public enum LabelPosition {
	Top, Bottom;
}
