/*
 * Identity transform: forward and inverse return the value unchanged, so AxisMapper maps data to
 * screen by range interpolation alone, with the screen ends not swapped.
 */
package org.drarivan;

/**
 * The most trivial transform.
 */
public class LinearScale extends Scale {

    /**
     * {@inheritDoc}
     */
    @Override
    public final double forward(double v) {
        return v;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final double inverse(double v) {
        return v;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return "Linear";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isInverted() {
        return false;
    }
}
