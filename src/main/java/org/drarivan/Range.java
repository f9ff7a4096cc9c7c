package org.drarivan;

/**
 * Range class for a single data.
 */
public final class Range {

    private double a;
    private double b;

    /**
     * Constructs an interval object [a...b].
     */
    public Range(double a, double b) {
        // The arguments may be given in either order.
        setRange(a, b);
    }

    /**
     * Sets the range.<P>
     *
     * If <code>a</code> is bigger than <code>b</code>, values are swapped.
     *
     * @param a new start
     * @param b new end
     */
    public final void setRange(double a, double b) {
        // Example: setRange(5, 1) stores [1, 5].
        this.a = Math.min(a, b);
        this.b = Math.max(a, b);
    }

    /**
     * Setter for a.
     *
     * @param a left border
     */
    public final void setMin(double a) {
        // Not reordered, so min can exceed max; then contains is always false and getSpan is
        // negative.
        this.a = a;
    }

    /**
     * Setter for b.
     *
     * @param b right border
     */
    public final void setMax(double b) {
        this.b = b;
    }

    /**
     * Returns true if <code>i</code> is a member of the interval, false
     * otherwise.
     *
     * @param i number to test
     * @return true if <code>i</code> falls inside the interval, false otherwise
     */
    public final boolean contains(double i) {
        // Both ends are inclusive; NaN is never contained.
        if (i >= a && i <= b) {
            return true;
        }
        return false;
    }

    /**
     * Extends the interval at one or both sides conditionally.<P>
     *
     * Range [0...1] extended to [-1...4] gives [-1...4]. Range [0... 3]
     * extended to [1...2] gives [0...3].
     *
     * @param l left (start) border
     * @param r right (end) border
     */
    public final void extendTo(double l, double r) {
        // Only grows: each side moves outward, never inward.
        if (l < a) {
            a = l;
        }
        if (r > b) {
            b = r;
        }
    }

    /**
     * Getter for a.
     *
     * @return left border
     */
    public final double getMin() {
        return a;
    }

    /**
     * Getter for b.
     *
     * @return right border
     */
    public final double getMax() {
        return b;
    }

    /**
     * Returns the span in the data, i.e. max - min.
     *
     * @return range data
     */
    public final double getSpan() {
        return b - a;
    }

    /**
     * Returns the string representation of this object, for example: "Range{ 1.0 : 100.0 }".
     *
     * @return string representation of this object
     */
    @Override
    public final String toString() {
        StringBuilder s = new StringBuilder();
        s.append("Range{ ").append(a).append(" : ").append(b).append(" }");
        return s.toString();
    }
}
