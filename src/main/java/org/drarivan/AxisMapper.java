package org.drarivan;

import java.awt.geom.Rectangle2D;

/**
 * The AxisMapper maps points in image space to points in data space.
 * The class provides conversion both ways, i.e. methods for translating
 * logical coordinates to screen coordinates and vice versa.<P>
 *
 * The mapping depends on two (ordered) ranges and a pair of scales. In short,
 * this object serves the following functionality:
 * <ul>
 * <li>Data space ==> Image space
 * <li>Image space ==> Data space
 * <li>Span conversion
 * </ul>
 */
public final class AxisMapper {

    /**
     * Scales start linear, but both ranges start null and must be set before any conversion method
     * is called, since every one of them reads the range.
     */
    private Scale xScale = new LinearScale();
    private Scale yScale = new LinearScale();
    private Range xRange = null;
    private Range yRange = null;

    /**
     * Maps <code>v</code> linearly from the range [o2, d2] onto the range
     * [o1, d1].
     *
     * @param v value to scale
     * @param o1 mapped minimum
     * @param d1 mapped maximum
     * @param o2 unmapped minimum
     * @param d2 unmapped maximum
     * @return mapped value
     */
    private static double scale(double v, double o1, double d1, double o2, double d2) {
        // Maps v from [o2, d2] onto [o1, d1]. Example: v = 5 with [o2, d2] = [0, 10] and [o1, d1]
        // = [100, 200] gives 150. If o2 equals d2, the division yields an infinite or NaN result.
        return o1 + (v - o2) / (d2 - o2) * (d1 - o1);
    }

    /**
     * Maps <code>v</code> linearly from the range [o1, d1] onto the range
     * [o2, d2]; the reverse of <code>scale</code>.
     *
     * @param v value to map
     * @param o1 unmapped minimum
     * @param d1 unmapped maximum
     * @param o2 mapped minimum
     * @param d2 mapped maximum
     * @return mapped value
     */
    private static double unscale(double v, double o1, double d1, double o2, double d2) {
        // Maps v from [o1, d1] onto [o2, d2]. Example: v = 150 with [o1, d1] = [100, 200] and [o2,
        // d2] = [0, 10] gives 5.
        return o2 + (v - o1) / (d1 - o1) * (d2 - o2);
    }

    /**
     * Converts physical x-coordinate
     * <code>sx</code> to a logical one in the context of the panel identified
     * by
     * <code>clip</code>.<P>
     *
     * @param sx physical x-coordinate
     * @param clip context clip
     * @return logical x-coordinate
     */
    public final double toValueX(double sx, Rectangle2D clip) {
        // The screen interval is swapped for inverted scales, so the right edge maps to the range
        // minimum.
        double min = clip.getX();
        double max = clip.getMaxX();
        boolean inverted = xScale.isInverted();

        return xScale.inverse(scale(sx, xScale.forward(xRange.getMin()), xScale.forward(xRange.getMax()),
                (inverted) ? max : min, (inverted) ? min : max));
    }

    /**
     * Converts physical y-coordinate
     * <code>sy</code> to a logical one in the context of the panel identified
     * by
     * <code>clip</code>.<P>
     *
     * @param sy physical y-coordinate
     * @param clip context clip
     * @return logical y-coordinate
     */
    public final double toValueY(double sy, Rectangle2D clip) {
        // Screen y grows downward, so the bottom edge (max y) pairs with the range minimum; an
        // inverted scale swaps this back.
        double min = clip.getMaxY();
        double max = clip.getY();
        boolean inverted = yScale.isInverted();

        return yScale.inverse(scale(sy, yScale.forward(yRange.getMin()), yScale.forward(yRange.getMax()),
                (inverted) ? max : min, (inverted) ? min : max));
    }

    /**
     * Converts logical x-coordinate
     * <code>x</code> to physical x-coordinate in the context of the panel
     * identified by
     * <code>clip</code>.<P>
     *
     * @param x logical x-coordinate
     * @param clip context clip
     * @return physical x-coordinate
     */
    public final double toScreenX(double x, Rectangle2D clip) {
        double min = clip.getX();
        double max = clip.getMaxX();
        double v0 = xScale.forward(xRange.getMin());
        double v1 = xScale.forward(xRange.getMax());

        boolean inverted = xScale.isInverted();
        // Example: linear scale, range [0, 100], clip x = 10 and width 200. Then x = 50 gives 110;
        // with an inverted scale it gives 110 as well, mirrored around the centre.
        return unscale(xScale.forward(x), v0, v1, (inverted) ? max : min, (inverted) ? min : max);
    }

    /**
     * Converts logical y-coordinate
     * <code>y</code> to physical y-coordinate in the context of the panel
     * identified by
     * <code>clip</code>.<P>
     *
     * @param y logical y-coordinate
     * @param clip context clip
     * @return physical y-coordinate
     */
    public final double toScreenY(double y, Rectangle2D clip) {
        // Bottom edge is paired with the range minimum, as in toValueY.
        double min = clip.getMaxY();
        double max = clip.getY();
        double v0 = yScale.forward(yRange.getMin());
        double v1 = yScale.forward(yRange.getMax());

        boolean inverted = yScale.isInverted();
        return unscale(yScale.forward(y), v0, v1, (inverted) ? max : min, (inverted) ? min : max);
    }

    /**
     * Converts a logical span of the x-axis to its physical (screen) size.
     *
     * @param span logical x-span
     * @param clip context clip
     * @return physical x-span
     */
    public final double toScreenWidth(double span, Rectangle2D clip) {
        // Measured from logical zero. The absolute value keeps the width positive on inverted
        // axes.
        double origin = toScreenX(0, clip);
        return Math.abs(toScreenX(span, clip) - origin);
    }

    /**
     * Returns the range of the x-axis.
     *
     * @return x-range
     */
    public final Range getXRange() {
        return xRange;
    }

    /**
     * Returns the range of the y-axis.
     *
     * @return y-range
     */
    public final Range getYRange() {
        return yRange;
    }

    /**
     * Returns current mode of scale (linearscale, semilog scale, etc.).
     *
     * @return scale discipline currently in effect
     */
    public final Scale getXScale() {
        return xScale;
    }

    /**
     * Returns current mode of scale (linear, semilog, and so on).
     *
     * @return scale discipline currently in effect
     */
    public final Scale getYScale() {
        return yScale;
    }

    /**
     * Setter for the range of the x-axis. The range must be valid (min....max).
     *
     * @param r valid range object
     */
    public final void setXRange(Range r) {
        // The range is stored by reference, so later changes to r move the mapping too.
        xRange = r;
    }

    /**
     * Sets the range of the y-axis. The range must be valid (min....max).
     *
     * @param r valid range object
     */
    public final void setYRange(Range r) {
        yRange = r;
    }

    /**
     * Sets valid scale for the x-axis.
     *
     * @param s scale to use
     */
    public final void setXScale(Scale s) {
        xScale = s;
    }

    /**
     * Sets valid scale for the y-axis.
     *
     * @param s scale to use
     */
    public final void setYScale(Scale s) {
        yScale = s;
    }
}
