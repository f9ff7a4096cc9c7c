/*
 * Numeric chart: a RangeController over the inherited panel list, a NumericAxis renderer and the
 * type name MATH.
 */
package org.drarivan;

public class MathChart extends Chart {
private RangeController axes = new RangeController(getPlots());
private Renderer renderer = new NumericAxis();

@Override
public final RangeController getAxisSet() {
return axes;
}

@Override
public final Renderer getRenderer() {
return renderer;
}

@Override
public final String getType() {
return "MATH";
}

}
