package org.drarivan;

/**
 * Semilog scaling, maps a number to its natural logarithm.
 */
public class SemiLogScale extends Scale {

    /**
     * {@inheritDoc}
     */
    @Override
    public final double forward(double v) {
        // The range must be positive: log gives -Infinity for 0 and NaN for negatives.
        return Math.log(v);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final double inverse(double v) {
        return Math.exp(v);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return "Semi-log";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isInverted() {
        // Not final; InvertLogScale overrides it.
        return false;
    }
}
