/*
 * Transform shown as Logarithm that takes the natural log of each value into a new array; the
 * first zero or negative value throws IllegalArgumentException, and no partial result is returned.
 */
package org.drarivan;

public final class LogTransform extends Transform {

    @Override
    public final double[] apply(double[] array) {
        double[] result = new double[array.length];
        for(int i = 0; i < result.length; i++) {
            if(array[i] <=0) { throw new IllegalArgumentException("Logarithm of a zero or a negative number is not possible."); }
            result[i] = Math.log(array[i]);
        }
        return result;
    }

    @Override
    public final String toString() {
        return "Logarithm";
    }

}
