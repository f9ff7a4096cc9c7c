/*
 * Chooses whether an IntervalMarker band spans x values or y values.
 */
package org.drarivan;

public enum MarkerOrientation {
    DOMAIN, RANGE;
}
