/*
 * Draws a fan of lines from the first marker to the second marker's x, each ending at a fraction
 * of the markers' vertical distance. recompute places the component lines in data coordinates, and
 * draw renders them through drawLines with the RightExt attribute as the right extension, adding
 * the gray marker segment when isArc is set.
 */
package org.drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Draws Fibonacci fan lines between two marker points.
 */
public class FibonacciFanLines extends LineSeriesIndicator {

    private double[] ratios = {0.8541019662, 0.7639320225, 0.6180339887,
        0.5000000000, 0.3819660113, 0.2360679775};

    public FibonacciFanLines() {
        super("FibonacciFanLines", "Fibonacci Fan Lines");
        setAttribute("RightExt", new AttributeValue(ValueTypeRegistry.booleanType, "Right extension", true));
    }

    @Override
    public final void draw(Graphics2D g2D, AxisMapper axis, Rectangle area) {
        super.drawLines(g2D, axis, area, false, (Boolean) getAttribute("RightExt", true));
        if (isArc()) {
            g2D.setStroke(getStroke());
            g2D.setColor(Color.GRAY);
            getOutline().drawSegment(g2D, axis, area, 0, 1);
        }
        super.drawOutline(g2D, axis, area);
    }

    @Override
    protected final void recompute(XYDataset dset) {
        double x1 = getPoint(0).getX();
        double y1 = getPoint(0).getY();
        double x2 = getPoint(1).getX();
        double y2 = getPoint(1).getY();
        double ylen = Math.abs(y1 - y2);

        for (int i = 0; i < ratios.length; ++i) {
            double h = ylen * ratios[i];
            // Example: y1 = 100, y2 = 80 and ratio 0.5 give h = 10 and sy = 90, so the line ends
            // between the markers on the second marker's side.
            double sy = (y2 < y1) ? (y1 - h) : (y1 + h);
            getLine(i).buildOutline(null, x1, y1, x2, sy);
        }
    }

}
