package org.drarivan;

import java.awt.event.MouseAdapter;

/**
 * Base class for mouse-driven tools working on a chart panel.
 */
public abstract class ChartTool extends MouseAdapter {

    private ChartPanel chart;

    /**
     * Constructs a ChartTool with an underlying chart component.<P>
     *
     * The curious bit is that this constructor will also register the new tool
     * as mouse and mouse-motion observer.
     *
     * @param chart unowned chart object
     */
    public ChartTool(ChartPanel chart) {
        // Registering in the constructor means creating a tool is enough to activate it on the
        // panel.
        this.chart = chart;
        this.chart.addMouseListener(this);
        this.chart.addMouseMotionListener(this);
    }

    /**
     * Retrieves the current chart model.
     *
     * @return current model
     */
    public final Chart getModel() {
        // Null until the panel has been given a model.
        return chart.getModel();
    }

    /**
     * Repaints the chart panel.
     */
    public final void repaintChart() {
        chart.repaint();
    }

    /**
     * Getter of chart panel.
     *
     * @return unowned reference to the component
     */
    public final ChartPanel getChart() {
        return chart;
    }
}
