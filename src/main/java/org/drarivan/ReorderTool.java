/*
 * Lets the user drag a plot to a new place in the chart's plot list. mousePressed records the
 * index of the plot under the pointer, or -1 when the press misses a panel or lands on a
 * horizontal border used for resizing. mouseDragged then moves that plot to the position under the
 * pointer once the pointer crosses the target's vertical midpoint, and dragIndex follows it.
 */
package org.drarivan;

import java.awt.event.MouseEvent;

/**
 * Reorders the chart's plots by dragging them up or down.
 */
public final class ReorderTool extends ChartTool {

    private int dragIndex = -1;

    public ReorderTool(ChartPanel chart) {
        super(chart);
    }

    @Override
    public final void mouseDragged(MouseEvent e) {
        Chart chart = getModel();
        int screenIndex = ChartHitTests.indexAt(chart, e.getX(), e.getY());
        if (dragIndex < 0 || screenIndex < 0) {
            return;
        }
        Chart2 hotTarget = (Chart2) chart.getPlots().get(screenIndex);
        Chart2 dragSource = (Chart2) chart.getPlots().get(dragIndex);
        if (hotTarget != dragSource) {
            // Example: a target at y 200 with height 100 has swapY 250, so dragging a lower plot
            // up swaps only once the pointer is above 250.
            int swapY = (hotTarget.getBounds().y + hotTarget.getBounds().height / 2);
            boolean shiftUp = (dragIndex > screenIndex && swapY > e.getY());
            boolean shiftDown = (dragIndex < screenIndex && swapY < e.getY());
            if (shiftUp || shiftDown) {
                chart.getPlots().remove(dragIndex);
                chart.getPlots().add(screenIndex, dragSource);
                // Keeps dragIndex on the moved plot so later drag events compare against its new
                // position.
                dragIndex = screenIndex;
            }
        }
        repaintChart();
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        Chart mc = getModel();
        ChartLegend part = ChartHitTests.panelAt(mc, e.getX(), e.getY());
        boolean resizing = ChartHitTests.isOnHorizontalLine(mc, e.getX(), e.getY());
        if (part == null || resizing) {
            dragIndex = -1;
            return;
        }
        dragIndex = ChartHitTests.indexAt(mc, e.getX(), e.getY());
    }
}
