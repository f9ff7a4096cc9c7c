/*
 * Transform shown as Inverse that returns the reciprocal of each value in a new array; a zero
 * gives infinity under double division instead of throwing.
 */
package org.drarivan;

public final class InverseTransform extends Transform {

    @Override
    public final double[] apply(double[] array) {
        double[] result = new double[array.length];
        for(int i = 0; i < result.length; i++) {
            result[i] = 1 / array[i];
        }
        return result;
    }

    @Override
    public final String toString() {
        return "Inverse";
    }

}
