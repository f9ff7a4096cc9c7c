/*
 * Resizes a plot by dragging the horizontal border above it. mouseMoved shows a resize cursor over
 * such borders, mousePressed stores the plot index found there, mouseDragged asks the layout for a
 * new height, and mouseReleased clears the index.
 */
package org.drarivan;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * Resizes a plot by dragging its upper border.
 */
public final class ResizeTool extends ChartTool {

    private int resizeIndex = -1;

    public ResizeTool(ChartPanel chart) {
        super(chart);
    }

    @Override
    public final void mouseDragged(MouseEvent e) {
        // Index 0 is never resized, and -1 means no drag is in progress.
        if (resizeIndex <= 0) {
            return;
        }
        Chart chart = getModel();
        Chart2 plot = (Chart2) chart.getPlots().get(resizeIndex);
        Rectangle screen = plot.getBounds();
        // Example: dragging 20 pixels above the plot's top edge gives dy = 20 and a height 20
        // pixels larger; dragging below shrinks it.
        int dy = screen.y - e.getY();
        int newheight = screen.height + dy;
        chart.getLayout().resizePlot(resizeIndex, newheight);
        repaintChart();
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        Chart chart = getModel();
        if (ChartHitTests.isOnHorizontalLine(chart, e.getX(), e.getY())) {
            resizeIndex = ChartHitTests.indexAt(chart, e.getX(), e.getY());
        } else {
            resizeIndex = -1;
        }
    }

    @Override
    public final void mouseMoved(MouseEvent e) {
        Chart chart = getModel();
        if (ChartHitTests.isOnHorizontalLine(chart, e.getX(), e.getY())) {
            getChart().setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
        } else {
            getChart().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        resizeIndex = -1;
    }
}
