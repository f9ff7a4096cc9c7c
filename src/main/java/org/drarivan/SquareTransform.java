/*
 * Transform shown as Square that raises each value to the power 2 through DesktopTabs.elementPow.
 */
package org.drarivan;

public final class SquareTransform extends Transform {

    @Override
    public final double[] apply(double[] array) {
        return DesktopTabs.elementPow(array, 2);
    }

    @Override
    public final String toString() {
        return "Square";
    }

}
