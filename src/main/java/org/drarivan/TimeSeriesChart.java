/*
 * Time-series chart: a TimeAxis renderer, a RangeController over the inherited panels and the type
 * TIMESERIES.
 */
package org.drarivan;

public class TimeSeriesChart extends Chart {
private RangeController axes = new RangeController(getPlots());
private TimeAxis renderer = new TimeAxis();

public TimeSeriesChart() {
super();

// The axes field exists only after super() returns, so the margin is set here.
axes.getMargins().setMargin(10.0);
}

@Override
public final RangeController getAxisSet() {
return axes;
}

@Override
public final String getType() {
return "TIMESERIES";
}

@Override
public final Renderer getRenderer() {
return renderer;
}

}
