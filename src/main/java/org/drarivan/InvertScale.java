/*
 * Linear scale flagged as inverted, so AxisMapper maps onto swapped screen ends.
 */
package org.drarivan;

/**
 * Inverted linear scale.
 */
public class InvertScale extends LinearScale {

    @Override
    public final String getName() {
        return "Invert";
    }

    @Override
    public final boolean isInverted() {
        return true;
    }
}
