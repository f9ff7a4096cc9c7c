package org.drarivan;

/**
 * Holds four values, each kept within the range [0, 100].
 */
public final class Bounds {

    /**
     * Overwritten by the constructor. Every value is clamped, so each field always holds a number
     * within [0, 100].
     */
    private double minX = clamp(1);
    private double maxX = clamp(1);
    private double minY = clamp(1);
    private double maxY = clamp(1);

    /**
     * Constructs a Bounds object; each value is clamped to [0, 100].
     *
     * @param minX value for the minimum x-value (Horizontal-min)
     * @param maxX value for the maximum x-value (Horizontal-max)
     * @param minY value for the minimum y-value (Vertical-min)
     * @param maxY value for the maximum y-value (Vertical-max)
     */
    public Bounds(double minX, double maxX, double minY, double maxY) {
        // Each value is clamped on its own; a minimum larger than its maximum is not rejected.
        this.minX = clamp(minX);
        this.maxX = clamp(maxX);
        this.minY = clamp(minY);
        this.maxY = clamp(maxY);
    }

    /**
     * Clamp c to the range [0, 100].
     *
     * @param c unclamped value
     * @return clamped value
     */
    private static double clamp(double c) {
        // NaN fails both comparisons and is returned unchanged.
        if (c < 0) {
            return 0;
        }

        if (c > 100) {
            return 100;
        }

        return c;
    }

    /**
     * Getter for the minimum x-value.
     *
     * @return minimum x-value.
     */
    public final double getMinX() {
        return minX;
    }

    /**
     * Getter for the minimum y-value.
     *
     * @return minimum y-value
     */
    public final double getMinY() {
        return minY;
    }

    /**
     * Getter for the maximum x-value.
     *
     * @return maximum x-value
     */
    public final double getMaxX() {
        return maxX;
    }

    /**
     * Getter for the maximum y-value
     *
     * @return maximum y-value
     */
    public final double getMaxY() {
        return maxY;
    }

    /**
     * Sets all four values to the same margin.
     *
     * @param margin the margin, clamped to [0, 100]
     */
    public final void setMargin(double margin) {
        // Example: 150 stores 100 in all four fields, and -5 stores 0.
        this.minX = clamp(margin);
        this.maxX = clamp(margin);
        this.minY = clamp(margin);
        this.maxY = clamp(margin);
    }

    /**
     * Setter for the maximum x-value
     *
     * @param maxX maximum x-value
     */
    public final void setMaxX(double maxX) {
        this.maxX = clamp(maxX);
    }

    /**
     * Setter for the minimum y-value
     *
     * @param minY minimum y-value
     */
    public final void setMinY(double minY) {
        this.minY = clamp(minY);
    }

    /**
     * Setter for the maximum y-value
     *
     * @param maxY maximum y-value
     */
    public final void setMaxY(double maxY) {
        this.maxY = clamp(maxY);
    }
}
