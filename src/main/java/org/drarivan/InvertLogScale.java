/*
 * Semi-log scale that reports itself inverted, so AxisMapper swaps the screen ends it maps onto.
 */
package org.drarivan;

/**
 * Inverted semi-log scale.
 */
public class InvertLogScale extends SemiLogScale {

    @Override
    public final boolean isInverted() {
        return true;
    }

    @Override
    public final String getName() {
        return "Invert-log";
    }
}
