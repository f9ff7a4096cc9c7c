/*
 * Resets a plot's height on a double click. The click point is mapped to a plot index and a panel,
 * and only when both are found is the layout asked to resize that plot to height 0.
 */
package org.drarivan;

import java.awt.event.MouseEvent;

/**
 * Resets the height of a plot when it is double-clicked.
 */
public final class DoubleClickTool extends ChartTool {

    public DoubleClickTool(ChartPanel chart) {
        super(chart);
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (e.getClickCount() != 2) {
            return;
        }
        Chart chart = getModel();
        int screenIndex = ChartHitTests.indexAt(chart, e.getX(), e.getY());
        ChartLegend p = ChartHitTests.panelAt(chart, e.getX(), e.getY());
        if (screenIndex < 0 || p == null) {
            return;
        }
        chart.getLayout().resizePlot(screenIndex, 0);
        repaintChart();
    }
}
