package org.drarivan;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * A general drawing tool which creates drawings with a dynamic number of definition points.
 * From the box-type drawing tools (1 click definition), this sets them apart with the
 * need to put multiple clicks to construct them.
 * Each mouse click creates a new drawing point. Drawing ends when the
 * fixed maximum number has been reached or on a right click.
 */
public final class MultiPointCreatorTool extends DrawingTool {

    /**
     * Counts the clicks after the first one. Point 0 comes from the first click, points 1 to
     * clickCount are fixed, and clickCount + 1 is the pending point that follows the cursor.
     */
    private int clickCount = 0;
    
    // =========================================================================
    // Constructor
    // =========================================================================
    public MultiPointCreatorTool(Class drawingClass) {
        super(drawingClass);
        if (drawingClass.equals(AbstractPolyline.class)) {
            throw new IllegalArgumentException("MultiPointObjectCreatorTool -> Not Supported Class");
        }
        drawing = null;
    }

    // =========================================================================
    // Overrides
    // =========================================================================
    /**
     * Override to construct
     */
    public final void mousePressed(MouseEvent evt) {
        Chart2 item = itemAt(evt.getX(), evt.getY());
        Plot plot = firstSeries(item);
        
        // Resist operating without chart or plot
        if (item == null || plot == null) {
            return;
        }
        
        // Computed before branching, because both the start and continue paths place a point here.
        AxisMapper mapper = plot.getAxis();
        Rectangle bounds = item.getTitle().getBounds();
        double valueX = mapper.toValueX(evt.getX(), bounds);
        double valueY = mapper.toValueY(evt.getY(), bounds);
        
        // Start drawing
        if (drawing == null) {
            clickCount = 0;
            activeHit = findHit(evt.getX(), evt.getY(), item, plot);
            
            // Abort if no data hit.
            if (activeHit == null) {
                return;
            }
            drawing = newDrawing();
            drawing.setClip(activeHit.getMarker().getSeries().getIdentifier());
            plot.getAnnotations().addItem(drawing);

            XYDataset data = activeHit.getMarker().getData();
            ((AbstractPolyline) drawing).updateFromData(data);
            // Set first point of drawing at current position.
            ((AbstractPolyline) drawing).setPoint(0, valueX, valueY);
        }
        // Continue drawing
        else {
            // The count is raised before the hit check.
            clickCount++;
            
            if (activeHit == null) {
                return;
            }
            
            XYDataset data = activeHit.getMarker().getData();
            AbstractPolyline poly = (AbstractPolyline) drawing;
            
            // Auto-finish drawing after 'n' clicks
            if (clickCount + 1 >= poly.getMaxPoints()) {
                finishDrawing(evt);
                return;
            }
            
            // Redraw with fixed point
            poly.setPoint(clickCount, valueX, valueY);
        }
    }
    
    /**
     * Moves the pending point of the drawing to the cursor.
     */
    public final void mouseMoved(MouseEvent evt) {
        dragDrawing(evt);
    }

    /**
     * Moves the pending point of the drawing to the cursor.
     */
    public final void mouseDragged(MouseEvent evt) {
        dragDrawing(evt);
    }
    
    /**
     * Move and drag are treated alike, so the pending point follows the cursor between clicks
     * without a button held down.
     */
    private void dragDrawing(MouseEvent evt) {
        // Abort if not started to draw, yet
        if (drawing == null) {
            return;
        }
        drawing.enableArc();
        
        Chart2 item = itemAt(evt.getX(), evt.getY());
        Plot plot = firstSeries(item);
        
        // Resist operating without chart or plot
        if (item == null || plot == null) {
            return;
        }

        // Drag points if data hit.
        if (activeHit != null) {
            AxisMapper mapper = plot.getAxis();
            Rectangle bounds = item.getTitle().getBounds();

            XYDataset data = activeHit.getMarker().getData();

            double valueX = mapper.toValueX(evt.getX(), bounds);
            double valueY = mapper.toValueY(evt.getY(), bounds);
            
            // Update position of cursor
            AbstractPolyline poly = (AbstractPolyline) drawing;
            // This overwrites only the pending point. Fixed points are never touched here.
            poly.setPoint(clickCount + 1, valueX, valueY);
            
            repaintChart();
        }


    }
    
    /**
     * Override to stop dragging.
     */
    public final void mouseReleased(MouseEvent evt) {
        // Finish only by right click
        if (evt.getButton() != MouseEvent.BUTTON3) {
            // Left and middle releases are ignored, so ordinary clicks keep adding points. A right
            // press still runs mousePressed and fixes a point before this release finishes the
            // drawing.
            return;
        }
        super.finishDrawing(evt);
    }
    
    
}
