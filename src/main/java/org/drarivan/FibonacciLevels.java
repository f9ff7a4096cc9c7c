/*
 * Draws horizontal levels: one at each marker's y, then further levels above the lower marker,
 * spaced by multiples of the markers' vertical distance taken from Fibonacci.fibonacci.
 * buildLevels rebuilds up to 25 lines in screen space on each call and leaves null slots for
 * levels outside the area, so draw and hitTest skip nulls. With the Extension attribute set, each
 * line spans the full area width.
 */
package org.drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Draws horizontal Fibonacci levels between two marker points.
 */
public class FibonacciLevels extends CompositeDrawable {

    public FibonacciLevels() {
        super("FibonacciLevels", "Fibonacci Levels");
        setAttribute("Extension", new AttributeValue(ValueTypeRegistry.booleanType, "Extension", false));
    }

    private Line2D.Float[] buildLevels(AxisMapper axis, Rectangle area) {
        MarkerPoint marker1 = getPoint(0);
        MarkerPoint marker2 = getPoint(1);
        int fx1 = marker1.screenX(axis, area);
        int fy1 = marker1.screenY(axis, area);
        int tx1 = marker2.screenX(axis, area);
        int ty1 = marker2.screenY(axis, area);
        // Vertical marker distance in data units; each extra level sits at the lower marker's
        // value plus pre times (fibonacci(i - 1) - 1).
        double pre = Math.abs(marker1.getY() - marker2.getY());

        if ((Boolean) getAttribute("Extension", false)) {
            fx1 = area.x;
            tx1 = area.x + area.width;
        }
        // Slots 0 and 1 hold the marker levels; slots from 2 up are filled only when their level
        // lands inside the area.
        Line2D.Float[] levels = new Line2D.Float[25];
        levels[0] = new Line2D.Float(fx1, fy1, tx1, fy1);
        levels[1] = new Line2D.Float(fx1, ty1, tx1, ty1);

        double i2;
        int y2;
        for (int i = 2; i < levels.length; ++i) {
            i2 = Fibonacci.fibonacci(i - 1);
            y2 = (int) axis.toScreenY(Math.min(marker1.getY(), marker2.getY()) + pre * (i2 - 1), area);
            // Screen y grows downward: the loop stops at the first level above the top of area,
            // while a level below its bottom is left null and the loop goes on.
            if (y2 < area.y) {
                break;
            } else if (y2 <= area.y + area.height) {
                levels[i] = new Line2D.Float(fx1, y2, tx1, y2);
            }
        }

        return levels;
    }

    @Override
    public final void draw(Graphics2D g2D, AxisMapper axis, Rectangle area) {
        // Levels from index 2 up use the scaleAlpha colour; the two marker levels keep the plain
        // colour set before the loop.
        Color c1 = CompositeDrawable.scaleAlpha(getColor(), 1.5);
        g2D.setPaint(getColor());
        g2D.setStroke(getStroke());
        g2D.setFont(getFont());
        Line2D.Float[] levels = buildLevels(axis, area);
        for (int i = 0; i < levels.length; ++i) {
            if (levels[i] != null) {
                if (i > 1) {
                    g2D.setColor(c1);
                }
                g2D.draw(levels[i]);
            }
        }
        super.drawOutline(g2D, axis, area);
    }

    @Override
    public final boolean hitTest(AxisMapper axis, Rectangle area, Rectangle2D r) {
        Line2D.Float[] levels = buildLevels(axis, area);
        for (int i = 0; i < levels.length; ++i) {
            if (levels[i] != null && levels[i].intersects(r)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void buildOutline(XYDataset dset, double x1, double y1, double x2, double y2) {
        getPoint(0).moveTo(x1, y1);
        getPoint(1).moveTo(x2, y2);
    }
}
