/*
 * Draws half-ellipse arcs centred on the first marker point, sized from the screen distance to the
 * second marker and scaled by fixed ratios. buildArcs recomputes the arcs in screen coordinates
 * from the current AxisMapper and area on every call, so draw and hitTest both follow the markers
 * as they move. buildOutline only moves the two markers.
 */
package org.drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.Rectangle2D;

/**
 * Draws Fibonacci arcs between two marker points.
 */
public class FibonacciArcOverlay extends CompositeDrawable {

    /**
     * One arc per ratio, largest first; the array length sets how many arcs are built.
     */
    private double[] ratios = {0.8541019662, 0.7639320225, 0.6180339887,
        0.5000000000, 0.3819660113, 0.2360679775};

    public FibonacciArcOverlay() {
        super("FibonacciArc", "Fibonacci Arc");
    }

    @Override
    public final void draw(Graphics2D g2D, AxisMapper axis, Rectangle area) {
        Arc2D[] arcs = buildArcs(axis, area);

        g2D.setStroke(getStroke());
        Color c = CompositeDrawable.scaleAlpha(getColor(), 20);
        // Each arc is stroked in the plain colour, then filled with the colour derived by
        // scaleAlpha.
        for (Arc2D arc : arcs) {
            g2D.setPaint(getColor());
            g2D.draw(arc);
            g2D.setPaint(c);
            g2D.fill(arc);
        }
        // With isArc set, the marker segment is drawn, plus two guide lines from the first marker
        // to the second marker's x, offset len pixels down and up, which gives slopes of plus and
        // minus one.
        if (isArc()) {
            g2D.setPaint(Color.GRAY);
            getOutline().drawSegment(g2D, axis, area, 0, 1);
            g2D.setPaint(CompositeDrawable.scaleAlpha(Color.GRAY, 2));
            double x1 = getPoint(0).screenX(axis, area);
            double y1 = getPoint(0).screenY(axis, area);
            double x2 = getPoint(1).screenX(axis, area);
            double len = x2 - x1;
            g2D.drawLine((int) x1, (int) y1, (int) x2, (int) (y1 + len));
            g2D.drawLine((int) x1, (int) y1, (int) x2, (int) (y1 - len));
        }
        super.drawOutline(g2D, axis, area);
    }

    private Arc2D[] buildArcs(AxisMapper axis, Rectangle area) {
        int x1 = getPoint(0).screenX(axis, area);
        int y1 = getPoint(0).screenY(axis, area);
        int x2 = getPoint(1).screenX(axis, area);
        int y2 = getPoint(1).screenY(axis, area);
        int baseWidth = Math.abs(x1 - x2);
        int baseHeight = Math.abs(y1 - y2);
        // Arcs open upward (start 0) when the second marker is higher on screen than the first,
        // otherwise downward (start 180); each sweeps 180 degrees.
        int startAngle = (y2 < y1) ? 0 : 180;

        Arc2D.Double[] arcs = new Arc2D.Double[ratios.length];
        for (int i = 0; i < arcs.length; ++i) {
            // Example: baseWidth 100 and ratio 0.5 give sx = 50 + 100 = 150, so the arc box is 150
            // wide and starts at x1 - 75, centred on the first marker.
            int sx = baseWidth / 2 + (int) (baseWidth * 2.0 * ratios[i]);
            int sy = baseHeight / 2 + (int) (baseHeight * 2.0 * ratios[i]);
            arcs[i] = new Arc2D.Double(x1 - sx / 2, y1 - sy / 2, sx, sy, startAngle, 180,
                    Arc2D.OPEN);
        }
        return arcs;
    }

    @Override
    public final void buildOutline(XYDataset dset, double x1, double y1, double x2, double y2) {
        getPoint(0).moveTo(x1, y1);
        getPoint(1).moveTo(x2, y2);
    }

    @Override
    public final boolean hitTest(AxisMapper axis, Rectangle area, Rectangle2D r) {
        // True as soon as any single arc shape intersects r.
        for (Arc2D arc : buildArcs(axis, area)) {
            if (arc.intersects(r)) {
                return true;
            }
        }
        return false;
    }
}
