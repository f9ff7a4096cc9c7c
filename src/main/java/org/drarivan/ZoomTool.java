/*
 * Changes a plot's vertical Bounds values while the pointer drags over its value axis. Dragging up
 * shrinks both by 20 percent and dragging down grows both by 20 percent, each step only when both
 * results stay above 0 or at most 100. lastY holds the previous drag y to tell the direction, and
 * the model is reset and repainted after each event over an axis.
 */
package org.drarivan;

import java.awt.event.MouseEvent;
import java.util.Iterator;

/**
 * Zooms a plot by vertical dragging over its value axis.
 */
public final class ZoomTool extends ChartTool {

    /**
     * Starts at 0, so a first drag at any y above 0 counts as downward.
     */
    private int lastY = 0;

    public ZoomTool(ChartPanel chart) {
        super(chart);
    }

    @Override
    public final void mouseDragged(MouseEvent e) {
        double dMax, dMin, minY, maxY;
        int cX = e.getX();
        int cY = e.getY();
        Chart chart = getModel();
        Chart2 subchart;
        AxisBinding plot;
        for (Iterator it = chart.getPlots().iterator(); it.hasNext();) {
            subchart = (Chart2) it.next();
            for (Iterator it2 = subchart.getBindings().iterator(); it2.hasNext();) {
                plot = (AxisBinding) it2.next();
                if (!plot.getValueAxis().getBounds().contains(cX, cY)) {
                    continue;
                }

                Plot data = plot.getPlot();
                maxY = data.getBackground().getMaxY();
                minY = data.getBackground().getMinY();
                // Example: minY 10 and maxY 20 become 8 and 16 when dragged up, or 12 and 24 when
                // dragged down.
                dMax = maxY * 0.2;
                dMin = minY * 0.2;

                if ((lastY > cY) && ((maxY - dMax) > 0) && ((minY - dMin) > 0)) {
                    data.getBackground().setMaxY(maxY - dMax);
                    data.getBackground().setMinY(minY - dMin);
                }
                if ((lastY < cY) && ((maxY + dMax) <= 100) && ((minY + dMin) <= 100)) {
                    data.getBackground().setMaxY(maxY + dMax);
                    data.getBackground().setMinY(minY + dMin);
                }

                getModel().reset();
                repaintChart();
                lastY = cY;
                return;
            }
        }
    }
}
