package org.drarivan;

/**
 * Transformation applied to a series of values.
 *
 */
public abstract class Transform {

    /**
     * toString supplies the name shown in the table. An implementation may return the input array
     * itself, as NoTransform does.
     */
    public abstract double[] apply(double[] array);

}
