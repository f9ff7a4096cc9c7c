/*
 * Identity transform shown as None; it returns the array it was given, not a copy.
 */
package org.drarivan;

public final class NoTransform extends Transform {

    @Override
    public final double[] apply(double[] array) {
        return array;
    }

    @Override
    public final String toString() {
        return "None";
    }

}
