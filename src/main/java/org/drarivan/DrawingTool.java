package org.drarivan;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * A general drawing tool which may create drawing objects.
 * All mouse resizing effects are built in this tool. The design
 * gives a prepared framework to derived tools so they only have to
 * implement the 'new CompositeDrawable' methods. This way, one single tool
 * can create all sorts of drawing objects.
 */
public class DrawingTool extends ChartTool2 {
    
    // =========================================================================
    // Member variables
    // =========================================================================

    private double anchorX;

    /**
     * Anchors are in value space, not pixels. They are updated on every press, even when no
     * drawing starts.
     */
    private double anchorY;

    /**
     * Non-null only between a press that started a drawing and finishDrawing. Subclasses read and
     * write it.
     */
    protected CompositeDrawable drawing = null;

    private Class drawingClass = null;

    private String drawingName = "";

    private ImageIcon icon = null;

    protected MarkerHit activeHit = null;

    // =========================================================================
    // Constructor
    // =========================================================================
    public DrawingTool(Class drawingClass) {
        // A throwaway instance supplies the label and icon name. drawingClass must be instantiable
        // with a no-argument constructor, since newDrawing returns null otherwise.
        this.drawingClass = drawingClass;
        CompositeDrawable template = newDrawing();
        drawingName = template.getLabel();
        icon = IconLoader.loadIcon("charting.drawings", template.getName(), "png");
    }

    protected final void finishDrawing(MouseEvent evt) {
        ChartPanel view = getChartPanel();
        
        // The plot the drawing was started on
        Plot plot = activeHit == null ? null : activeHit.getSeries();
        
        // Finish drawing and add through undo support
        if (drawing != null) {
            if (drawing.isValid() == false) {
                JOptionPane.showMessageDialog(null, "Invalid data or calculation result in "
                        + drawing.getLabel() + ".");
                plot.getAnnotations().getItems().remove(drawing);
            }
            // The drawing and the hit are cleared before the repaint, so the repaint shows the
            // committed state. Requires a callback set through setTool.
            getEditManager().disableAll();
            drawing.disableArc();
            if (drawing.isValid()) {
                // The edit is built only for its side effects. The instance is not kept.
                new CreateSeriesEdit(this, drawing, plot);
            }
            drawing = null;
            activeHit = null;
            
            // Reset origin and repaint chart 
            repaintChart();
            view.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            getMouseHandler().getCallback().refresh();
        }
    }

    /**
     * Returns the item's first plot. Returns null for a null item or an item with no plots.
     */
    protected static Plot firstSeries(Chart2 item) {
        if (item == null) {
            return null;
        }
        
        Plot[] plots = item.getPlots();
        if (plots.length == 0) {
            return null;
        }
        
        return plots[0];
    }

    /**
     * Any reflection failure is printed and turns into null.
     */
    protected final CompositeDrawable newDrawing() {
        try {
            return (CompositeDrawable) this.drawingClass.newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Three cases. (1) A plot with exactly one series needs no hit test. (2) Otherwise hits are
     * filtered to this plot. (3) Only when nothing at all is hit, the first XYSeries of the first
     * collection is used. If there are hits but none on this plot, the result is null without that
     * fallback.
     */
    public final MarkerHit findHit(int x, int y, Chart2 item, Plot plot) {
        List collections = plot.getCollections();
        // Auto detect one-series structure for easier selection
        if (collections.size() == 1 && ((SeriesCollection) collections.get(0)).getSeries().size() == 1) {
            PlotItem one = (PlotItem) ((SeriesCollection) collections.get(0)).getSeries().get(0);
            if (one instanceof XYSeries == false) {
                return null;
            } else {
                return new MarkerHit(null, item, plot, (SeriesCollection) collections.get(0), (XYSeries) one);
            }
        }
        
        HitResult[] results = hitsAt(x, y);
        if (results.length > 0) {
            for (HitResult temp : results) {
                if (temp instanceof MarkerHit) {
                    MarkerHit marker = (MarkerHit) temp;
                    // Identity comparison with the plot under the cursor.
                    if (marker.getSeries() == plot) {
                        return marker;
                    }
                }
            }
        } else {
            // try to determine other, compatible series
            if (collections.size() > 0) {
                for (Iterator it = ((SeriesCollection) collections.get(0)).getSeries().iterator(); it.hasNext();) {
                    PlotItem one = (PlotItem) it.next();
                    if (one instanceof XYSeries == false) {
                        continue;
                    } else {
                        return new MarkerHit(null, item, plot, (SeriesCollection) collections.get(0), (XYSeries) one);
                    }
                }
            }
        }
        return null;
    }

    // =========================================================================
    // Overrides
    // =========================================================================
    public void mousePressed(MouseEvent evt) {
        ChartPanel view = getChartPanel();
        
        Chart2 item = itemAt(evt.getX(), evt.getY());
        Plot plot = firstSeries(item);
        
        // Resist operating without chart or plot
        if (item == null || plot == null) {
            return;
        }

        // Start drawing
        AxisMapper mapper = plot.getAxis();
        Rectangle bounds = item.getTitle().getBounds();
        anchorX = mapper.toValueX(evt.getX(), bounds);
        anchorY = mapper.toValueY(evt.getY(), bounds);
        activeHit = findHit(evt.getX(), evt.getY(), item, plot);

        // Abort if no data hit.
        if (activeHit == null) {
            return;
        }
        
        drawing = newDrawing();
        drawing.setClip(activeHit.getMarker().getSeries().getIdentifier());
        // Added to the plot right away, so the drawing is rendered and hit-tested while it is
        // being dragged.
        plot.getAnnotations().addItem(drawing);
        
        view.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));

    }

    public void mouseDragged(MouseEvent evt) {
        Chart2 item = itemAt(evt.getX(), evt.getY());
        Plot plot;
        plot = firstSeries(item);
        
        // Abort if not started to draw, yet
        if (drawing == null) {
            return;
        }
        // The arc is enabled before the item check, so it stays on even when the cursor leaves the
        // chart. finishDrawing turns it off.
        drawing.enableArc();

        // Resist operating without chart or plot
        if (item == null || plot == null) {
            return;
        }

        // Drag points if data hit.
        if (activeHit != null) {
            // The mapper comes from the plot under the cursor, which may not be the plot the
            // drawing started on. The outline always spans from the anchor to the current point.
            AxisMapper mapper = plot.getAxis();
            Rectangle bounds = item.getTitle().getBounds();

            XYDataset data = activeHit.getMarker().getData();
            double valueX = mapper.toValueX(evt.getX(), bounds);
            double valueY = mapper.toValueY(evt.getY(), bounds);
            
            // Update position of cursor
            drawing.buildOutline(data, anchorX, anchorY, valueX, valueY);
            
            // Rebuild outline
            drawing.updateFromData(data);

            repaintChart();
        }

        // Cursor info is shown even when no drawing is being dragged.
        super.showCursorInfo(evt);
    }

    public void mouseReleased(MouseEvent evt) {
        finishDrawing(evt);
    }

    /**
     * Performs search for markers which floats around the mouse pointer
     * position. Updates the chart info board as well.
     */
    public void mouseMoved(MouseEvent evt) {
        Chart2 item = itemAt(evt.getX(), evt.getY());
        if (item == null) {
            return;
        }
        Rectangle bounds = item.getTitle().getBounds();

        // Abort if outside of drawing area
        if (!bounds.contains(evt.getPoint())) {
            return;
        }
        
        HitResult[] results = hitsAt(evt.getX(), evt.getY());
        // Only the first hit is named in the info text.
        String appendix = results.length != 0 ?  results[0].toString() : "";
        
        // Simply show cursor info without markers
        super.showCursorInfo(evt, appendix);
    }

    @Override
    public final void repaintChart() {
        // Paints straight onto the component instead of scheduling a repaint, so drag feedback
        // appears at once. Requires a displayable panel.
        ChartPanel view = getChartPanel();
        Graphics2D g = (Graphics2D) view.getGraphics().create();
        paintBuffered(g);
        g.dispose();
    }

    @Override
    protected final void reset() {
        activeHit = null;
        drawing = null;
        anchorX = 0d;
        anchorY = 0d;
    }

    @Override
    public final void paint(Graphics2D g) {
    }

    @Override
    public final ImageIcon getIcon() {
        return icon;
    }

    @Override
    public final String getName() {
        return drawingName;
    }
}
