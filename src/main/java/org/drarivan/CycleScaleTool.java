/*
 * Cycles the y-axis scale of a plot when its value axis is clicked. Each click walks every
 * subchart and binding, and the first binding whose value-axis bounds hold the click point gets
 * the next scale of a fixed sequence on its AxisMapper, followed by a repaint.
 */
package org.drarivan;

import java.awt.event.MouseEvent;
import java.util.Iterator;

/**
 * Cycles through the y-axis scales when the value axis is clicked.
 */
public final class CycleScaleTool extends ChartTool {

    /**
     * One counter for the whole tool, so clicks on different axes advance a single shared
     * sequence.
     */
    private int cycleIndex = 0;

    public CycleScaleTool(ChartPanel chart) {
        super(chart);
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        Chart chart = getModel();
        Chart2 subchart;
        AxisBinding plot;
        for (Iterator it = chart.getPlots().iterator(); it.hasNext();) {
            subchart = (Chart2) it.next();
            for (Iterator it2 = subchart.getBindings().iterator(); it2.hasNext();) {
                plot = (AxisBinding) it2.next();
                if (plot.getValueAxis().getBounds().contains(e.getPoint())) {
                    Scale[] scales = {new SemiLogScale(),
                        new InvertScale(), new InvertLogScale(), new LinearScale()};
                    // Wraps after the fourth entry: indices 0 to 3 give semi-log, invert,
                    // invert-log and linear, then semi-log again.
                    if (cycleIndex > scales.length - 1) {
                        cycleIndex = 0;
                    }
                    plot.getPlot().getAxis().setYScale(scales[cycleIndex]);
                    ++cycleIndex;
                    repaintChart();
                    return;
                }
            }
        }
    }
}
