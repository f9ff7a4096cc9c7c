/*
 * Transform shown as Square Root that raises each value to the power 0.5 through
 * DesktopTabs.elementPow.
 */
package org.drarivan;

public final class SquareRootTransform extends Transform {

    @Override
    public final double[] apply(double[] array) {
        return DesktopTabs.elementPow(array, 0.5);
    }

    @Override
    public final String toString() {
        return "Square Root";
    }

}
