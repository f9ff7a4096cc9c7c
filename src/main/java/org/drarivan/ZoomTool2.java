/*
 * Lets the user drag with the left button across a chart item to choose an x range, draws that
 * range as a translucent band while dragging, and on release sets it as the view range of the
 * chart's axis set. The press stores only the start pixel. Release converts both pixels to data
 * values through the first plot's axis mapper, then resets the model and refreshes the panel's
 * callback.
 */
package org.drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

/**
 * A tool for selecting an arbitrary range on the
 * visible chart between x1 and x2 and zooming into this very part
 * of the chart on mouseUp().
 */
public final class ZoomTool2 extends ChartTool2 {

    /**
     * Blue with alpha 25 out of 255, so the chart stays visible beneath the band.
     */
    private Color zoomColor = new Color(0, 0, 255, 25);
    
    /**
     * Start pixel of the selection, written only by a left-button press and read by both drag and
     * release.
     */
    private int pressX;

    @Override
    public final String getName() {
        return "Zoom Tool";
    }

    @Override
    public final ImageIcon getIcon() {
        return IconLoader.loadIcon("charting.toolbar", "zoom", "png");
    }

    @Override
    public final void paint(Graphics2D g) {
    }

    public final void mousePressed(MouseEvent evt) {
        if (evt.getButton() != MouseEvent.BUTTON1) {
            return;
        }
        pressX = evt.getX();
    }

    public final void mouseReleased(MouseEvent evt) {
        if (evt.getButton() != MouseEvent.BUTTON1) {
            return;
        }

        // The item is taken at the release point, and its plot area converts both the press and
        // release pixels.
        Chart2 item = itemAt(evt.getX(), evt.getY());
        if (item == null) {
            return;
        }

        Plot plots[] = item.getPlots();
        if (plots.length == 0) {
            return;
        }

        AxisMapper mapper = plots[0].getAxis();
        Rectangle bounds = item.getTitle().getBounds();

        double x1 = mapper.toValueX(pressX, bounds);
        double x2 = mapper.toValueX(evt.getX(), bounds);

        // A release on the press pixel selects no width and changes nothing.
        if (x1 == x2) {
            return;
        }

        // Decide zooming mode
        if (x1 < x2) {
            // Both drag directions give the same range: pressing at value 40 and releasing at 10
            // sets 10 to 40.
            getChartModel().getAxisSet().setViewRange(x1, x2);
        } else {
            getChartModel().getAxisSet().setViewRange(x2, x1);
        }

        // Apply changes
        getChartModel().reset();

        ChartPanel view = getChartPanel();
        view.getInteraction().getCallback().refresh();

    }

    public final void mouseDragged(MouseEvent evt) {
        ChartPanel view = getChartPanel();
        Chart2 item = itemAt(evt.getX(), evt.getY());
        if (item == null) {
            return;
        }

        Rectangle bounds = item.getTitle().getBounds();

        // Each drag event repaints the whole chart from its buffer before drawing the band, so the
        // band from the previous event disappears.
        Graphics2D g = (Graphics2D) view.getGraphics().create();
        paintBuffered(g);

        g.setColor(zoomColor);

        int left;
        int right;

        if (pressX > evt.getX()) {
            left = evt.getX();
            right = pressX;
        } else {
            left = pressX;
            right = evt.getX();
        }

        // The band covers the full height of the plot area, since only x is selected.
        g.fillRect(left, bounds.y, right - left, bounds.height);

        g.dispose();
    }

    @Override
    protected final void reset() {
    }

}
