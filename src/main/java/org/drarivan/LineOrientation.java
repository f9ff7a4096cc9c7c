/*
 * Selects vertical lines (DOMAIN, at an x value) or horizontal lines (RANGE, at a y value) for
 * LineMarker.
 */
package org.drarivan;

public enum LineOrientation {
    DOMAIN, RANGE;
}
