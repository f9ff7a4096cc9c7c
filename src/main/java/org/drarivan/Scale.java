package org.drarivan;

/**
 * The Scale class provides the abstract interface for scaling transforms.
 */
public abstract class Scale {

    /**
     * Mark for orientation.
     * @return true if the axis direction is inverted
     */
    public abstract boolean isInverted();

    /**
     * Perform forward scaling into logical space.
     * @param v value to transform
     * @return transformed value
     */
    public abstract double forward(double v);

    /**
     * Inverse scaling into visual space.
     * @param v logical value
     * @return visually transformed value
     */
    public abstract double inverse(double v);

    /**
     * Returns the name of this scale.
     *
     * @return name of this scale
     */
    public abstract String getName();
}
