package org.drarivan;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

/**
 * Provides an interactive process for moving drawings on a chart. This is a
 * special-purpose mouse adapter class for the selected drawing of a chart.
 */
public final class SeriesDragHandler
{
    private CursorTool tool = null;
    /**
     * The drag anchor is reused across drags. It is held in axis values, not pixels.
     */
    private Point2D.Double dragStart = null;
    /**
     * Null means the whole drawing moves. Otherwise only the grabbed outline point follows the
     * cursor.
     */
    private MarkerPoint dragState = null;

    /**
     * Creates a new mover class.
     * @param tool the cursor tool holding the selection
     */
    public SeriesDragHandler(CursorTool tool)
    {
        this.tool = tool;
    }

    /**
     * Begin a drag operation on a chart.
     * @param evt the mouse event to process
     */
    public final void beginDrag(MouseEvent evt)
    {
        // start moving the selected drawing
        HitResult selected = tool.getSelection();
        boolean isDrawing = selected instanceof DrawingHit;
        if((selected != null) && isDrawing) {
            DrawingHit hit = (DrawingHit)selected;
            // CursorTool has just turned off the arcs on all drawings, so only the grabbed drawing
            // shows its arc.
            hit.getDrawing().enableArc();
            // get table coordinates of the current point
            AxisMapper axis = hit.getSeries().getAxis();
            Rectangle frame = hit.getPlot().getTitle().getBounds();
            // Pixels are converted to axis values with the frame of the hit's window.
            double tx = axis.toValueX(evt.getX(), frame);
            double ty = axis.toValueY(evt.getY(), frame);
            // set up first if needed
            if(this.dragStart == null) {
                this.dragStart = new Point2D.Double(tx, ty);
            } else {
                this.dragStart.setLocation(tx, ty);
            }
            // find the outline point under the cursor, if any
            this.dragState = hit.getDrawing().getOutline().findPoint(axis, frame, tx, ty);
        }
    }

    /**
     * Continue a drag operation on a chart.
     * @param evt the event to process
     */
    public final void dragSeries(MouseEvent evt)
    {
        // move the selected drawing
        HitResult selected = tool.getSelection();
        // This relies on beginDrag having set dragStart, because it is the only place that does.
        DrawingHit hit = (selected instanceof DrawingHit ? (DrawingHit)selected : null);
        if(hit != null) {
            AxisMapper axis = hit.getSeries().getAxis();
            Rectangle frame = hit.getPlot().getTitle().getBounds();
            CompositeDrawable drawing = hit.getDrawing();
            // get table coordinates of the selected data points
            double x = axis.toValueX(evt.getX(), frame);
            double y = axis.toValueY(evt.getY(), frame);
            // move by (dx, dy), or move only the grabbed point
            double dx = x - this.dragStart.getX();
            double dy = y - this.dragStart.getY();
            XYDataset d = FieldEvent.findSeries(hit.getSeries(), drawing.getClip());
            if(this.dragState == null) {
                drawing.addPoint(d, dx, dy);
            } else {
                drawing.updatePoint(this.dragState, d, x, y);
            }
            // reset anchor to new position
            this.dragStart.setLocation(x, y);
        }
    }

    /**
     * Complete a drag operation on a chart.
     * @param evt the event to process
     */
    public final void endDrag(MouseEvent evt)
    {
        if(MouseEvent.BUTTON1 == evt.getButton()) {
            HitResult selected = tool.getSelection();
        }
    }

    /**
     * Open the style properties dialog on a double-click.
     * @param evt the mouse event to process
     */
    public final void handleDoubleClick(MouseEvent evt)
    {
        HitResult selected = tool.getSelection();
        DrawingHit hit = selected instanceof DrawingHit ? (DrawingHit)selected : null;
        // This handler reacts to drawing hits and MoveSeriesHandler reacts to marker hits, so at
        // most one dialog opens.
        if((evt.getClickCount() == 2) && hit != null) {
            new StylePropertiesAction(this.tool.getChartPanel()).actionPerformed(null);
        }
    }
}
