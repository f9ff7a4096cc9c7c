/*
 * Routes every mouse and mouse-motion event of one chart panel to a single, swappable tool, and
 * holds what tools need from their surroundings: the panel, a refresh callback and two optional
 * context menus. The constructor registers the handler on the panel, so events reach it from then
 * on. setTool then attaches a tool, which gets a back reference to this handler and is reset.
 * Tools reach the chart through getChart and getCallback on this handler.
 */
package org.drarivan;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * This class handles all mouse and event related activities in a chart instance.
 * The ChartMouseHandler manages tool instances and brokers all events on the chart.
 * As a result, all tools access the chart through the mouse handler.
 */
public final class ChartMouseHandler implements MouseListener, MouseMotionListener {

    // =========================================================================
    // Member variables
    // =========================================================================
    private ChartTool2 tool = null;

    /**
     * Panel whose events are handled and on which the menus are shown; set once in the
     * constructor.
     */
    private ChartPanel chart;

    /**
     * Refreshed by tools after they change the chart, for example when a drawing is finished;
     * replaced by each setTool call, even when the tool passed is null.
     */
    private Refreshable callback = null;

    /**
     * Both menus are optional; showing one that was never set does nothing.
     */
    private ChartContextMenu primaryMenu = null;

    private ChartContextMenu secondaryMenu = null;

    // =========================================================================
    // Constructors
    // =========================================================================
    /**
     * Constructs with a chart instance.
     */
    public ChartMouseHandler(ChartPanel chart) {
        this.chart = chart;
        // Registering here means the handler receives events before any tool is set; they are
        // dropped until one is.
        chart.addMouseMotionListener(this);
        chart.addMouseListener(this);
    }

    // =========================================================================
    // Public methods
    // =========================================================================
    public final void setTool(Refreshable caller, ChartTool2 tool) {
        this.tool = tool;
        if (tool != null) {
            // setMouseHandler also resets the tool, clearing any half-done action from a previous
            // use; passing null detaches the current tool.
            this.tool.setMouseHandler(this);
        }
        callback = caller;
    }

    public final void setPrimaryMenu(ChartContextMenu menu) {
        primaryMenu = menu;
    }

    public final void setSecondaryMenu(ChartContextMenu menu) {
        secondaryMenu = menu;
    }

    public final void showPrimaryMenu(int x, int y) {
        if (chart != null && primaryMenu != null) {
            primaryMenu.show(chart, x, y);
        }
    }

    public final void showSecondaryMenu(int x, int y) {
        if (chart != null && secondaryMenu != null) {
            secondaryMenu.show(chart, x, y);
        }
    }


    /**
     * Method may return null.
     */
    public final ChartTool2 getTool() {
        return tool;
    }
    
    public final ChartPanel getChart() {
        return chart;
    }

    /**
     * Method may return null.
     */
    public final Refreshable getCallback() {
        return callback;
    }
    
    // =========================================================================
    // MouseListener Implementation
    // =========================================================================
    public final void mouseClicked(MouseEvent m) {
        // Each listener method forwards the event unchanged to the current tool, and with no tool
        // set the event is ignored. Tools extend MouseAdapter, so they override only the events
        // they care about.
        if (tool != null) {
            tool.mouseClicked(m);
        }
    }

    public final void mousePressed(java.awt.event.MouseEvent m) {
        if (tool != null) {
            tool.mousePressed(m);
        }
    }

    public final void mouseReleased(java.awt.event.MouseEvent m) {
        if (tool != null) {
            tool.mouseReleased(m);
        }
    }

    public final void mouseEntered(java.awt.event.MouseEvent m) {
        if (tool != null) {
            tool.mouseEntered(m);
        }
    }

    public final void mouseExited(java.awt.event.MouseEvent m) {
        if (tool != null) {
            tool.mouseExited(m);
        }
    }

    // =========================================================================
    // MouseMotionListener Implementation
    // =========================================================================
    public final void mouseDragged(java.awt.event.MouseEvent m) {
        if (tool != null) {
            tool.mouseDragged(m);
        }
    }

    public final void mouseMoved(java.awt.event.MouseEvent m) {
        if (tool != null) {
            tool.mouseMoved(m);
        }
    }

}
