package org.drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.VolatileImage;

import javax.swing.ImageIcon;

/**
 * An abstract base class for a chart cursor tool.
 * Every tool represents a new behavior of the mouse device when interacting
 * with the chart.
 */
public abstract class ChartTool2 extends MouseAdapter {

    private ChartMouseHandler mouseHandler;

    // =========================================================================
    // Constructor
    // =========================================================================
    public ChartTool2() {
    }

    public final void setMouseHandler(ChartMouseHandler h) {
        // The handler is assigned before reset() so that reset can already reach the chart.
        mouseHandler = h;
        reset();
    }

    public final ChartMouseHandler getMouseHandler() {
        return mouseHandler;
    }

    /**
     * @return null if there is no chart control
     */
    public final EditManager getEditManager() {
        // getChartPanel() is evaluated twice, and both calls return the handler's current chart.
        if (getChartPanel() == null) {
            return null;
        }
        return getChartPanel().getUndoSupport();
    }

    /**
     * @return null, if this cursor has not set a chart control or the manager is null
     */
    public final ChartPanel getChartPanel() {
        if (mouseHandler == null) {
            return null;
        }

        return mouseHandler.getChart();
    }

    /**
     * @return null if there is no chart view
     */
    public final Chart getChartModel() {
        ChartPanel view;
        if ((view = getChartPanel()) == null) {
            return null;
        }

        return view.getModel();
    }

    /**
     * Draws the chart's offscreen image and its series into a buffer
     * and then the buffer to the provided graphics object. This gives
     * double-buffering for lag-free display experience.
     */
    protected final void paintBuffered(Graphics2D g) {
        // Requires an attached handler whose panel is displayable; Component.createVolatileImage
        // returns null otherwise. A new buffer sized to the panel is made on every call. The
        // cached offscreen image is drawn first, so the series end up on top of it.
        ChartPanel chart = getChartPanel();
        VolatileImage vImage = chart.createVolatileImage(chart.getWidth(), chart.getHeight());
        // 1 is the highest acceleration priority hint.
        vImage.setAccelerationPriority(1);
        Graphics2D gImage = (Graphics2D) vImage.getGraphics();

        gImage.drawImage(chart.getOffscreen(), 0, 0, chart);

        // Paint the series to buffer
        chart.paintSeries(gImage);

        // Draw buffered chart to graphics object
        g.drawImage(vImage, 0, 0, chart);

        // Disposing graphics and image
        gImage.dispose();
        // Flushing releases the buffer's resources, since a new buffer is made on every call.
        vImage.flush();
    }

    /**
     * Repaints the chart component.
     */
    public void repaintChart() {
        // Requires an attached handler.
        getChartPanel().repaint();
    }

    // =========================================================================
    // Public
    // =========================================================================
    public final Chart2 itemAt(int x, int y) {
        // When detached, the model is null and the hit test returns null.
        return ChartHitTests.itemAt(getChartModel(), x, y);
    }

    public final HitResult[] hitsAt(int x, int y) {
        return ChartHitTests.hitsAt(getChartModel(), x, y);
    }

    // =========================================================================
    // Markers
    // =========================================================================
    /**
     * Draws small squares at a thinned-out selection of the visible
     * data points of the marker's series.
     */
    public final void drawMarkerHighlight(Graphics2D g, MarkerHit marker) {
        // Requires an attached chart model. The view range is read before the marker is checked.
        // When marker or range is null, nothing is drawn.
        Range range = getChartModel().getAxisSet().getRange().getViewRange();
        if (marker != null && range != null) {
            XYDataset data = marker.getMarker().getData();
            AxisMapper map = marker.getSeries().getAxis();
            Rectangle bounds = marker.getPlot().getTitle().getBounds();
            if (range != null) {
                // Returns the first and last index inside the view range, or -1 when there is
                // none.
                int[] indices = TableNotifier.findRangeIndices(data, range);
                int first = indices[0];
                int last = indices[1];
                if (first != -1 && last != -1) {
                    // The clipped copy keeps squares inside the plot area and leaves the clip of g
                    // unchanged.
                    Graphics2D clipped = (Graphics2D) g.create();
                    clipped.clip(bounds);
                    int count = last - first + 1;
                    // Number of points skipped between two drawn squares
                    int step = count / 50;
                    int skipped = 0;
                    for (int i = first; i <= last; i++) {
                        if (skipped <= step) {
                            skipped++;
                        } else {
                            int x = (int) map.toScreenX(data.getX(i), bounds);
                            int y = (int) map.toScreenY(data.getY(i), bounds);
                            clipped.setColor(Color.BLACK);
                            // 4x4 fill centred on the point. The outline spans 5 pixels.
                            clipped.fillRect(x - 2, y - 2, 4, 4);
                            clipped.setColor(Color.GRAY);
                            clipped.drawRect(x - 2, y - 2, 4, 4);
                            skipped = 0;
                        }
                    }
                    clipped.dispose();
                    return;
                }
                return;
            }
            return;
        }
    }

    // =========================================================================
    // Info
    // =========================================================================
    protected final void showCursorInfo(MouseEvent evt) {
        showCursorInfo(evt, "");
    }

    /**
     * Every abort path shows an empty text. Only the first binding is used. x is formatted by the
     * chart renderer's axis and y by the binding's axis.
     */
    protected final void showCursorInfo(MouseEvent evt, String appendix) {
        Chart2 chart = itemAt(evt.getX(), evt.getY());
        if (chart == null || chart.getBindings().size() == 0) {
            ErrorDialog.show("");
            return;
        }
        AxisBinding binding = (AxisBinding) chart.getBindings().get(0);
        AxisMapper mapper = binding.getPlot().getAxis();

        // Abort if outside of drawing area
        if (!chart.getTitle().getBounds().contains(evt.getPoint())) {
            ErrorDialog.show("");
            return;
        }

        // Abort if xScale or yScale are not calculated, yet.
        if (mapper.getXScale() == null || mapper.getYScale() == null) {
            ErrorDialog.show("");
            return;
        }

        double valueX = mapper.toValueX(evt.getX(), chart.getTitle().getBounds());
        double valueY = mapper.toValueY(evt.getY(), chart.getTitle().getBounds());

        String stringX = ((Axis) getChartModel().getRenderer()).formatValue(valueX);
        String stringY = ((Axis) binding.getAxis()).formatValue(valueY);

        // Result layout: two spaces, x in quotes, five spaces, y, five spaces, then the appendix.
        String text = "  '" + stringX + "'     " + stringY + "     " + appendix;
        ErrorDialog.show(text);

    }


// =========================================================================
// To implement
// =========================================================================
    /**
     * Called when this tool is attached to a mouse handler.
     */
    protected abstract void reset();

    /**
     * Called by setMouseHandler on every attach, including re-attaching to the same handler.
     */
    public abstract String getName();

    public abstract ImageIcon getIcon();

    /**
     * Override this to paint anything onto the chart. The graphics object aligns
     * with the component origin.
     */
    public abstract void paint(Graphics2D g);
}
