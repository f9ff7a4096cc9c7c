package org.drarivan;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Default editor for chart contents.
 */
public final class CursorTool extends ChartTool2
{
    /**
     * Both handlers keep this tool and read the current selection from it.
     */
    private SeriesDragHandler seriesDragger = new SeriesDragHandler(this);
    private MoveSeriesHandler moveSeriesHandler = new MoveSeriesHandler(this);
    private HitResult selection = null;

    /**
     * Initiate mouse-based operation.
     * @param evt the event to process
     */
    @Override
    public final void mousePressed(MouseEvent evt)
    {
        int x = evt.getX();
        int y = evt.getY();
        Chart2 loc = itemAt(x, y);
        // ignore presses outside of any window
        if(loc == null) {
            return;
        }
        // handle mouse input
        if(MouseEvent.BUTTON1 == evt.getButton()) {
            HitResult[] hits = hitsAt(x, y);
            HitResult current = this.selection;
            // keep the current selection if it is still under the cursor
            boolean found = false;
            for(HitResult hit : hits) {
                if(current != null && current.getTarget() == (hit == null ? null : hit.getTarget())) {
                    found = true;
                    break;
                }
            }
            HitResult selected;
            if(!found) {
                // When several objects overlap, the user picks one. A single hit is taken
                // directly, and no hit clears the selection.
                if(hits.length > 1) {
                    selected = (HitResult)SelectionDialog.selectValue("Available Objects", hits);
                } else {
                    selected = hits.length == 0 ? null : hits[0];
                }
            } else {
                selected = current;
            }
            // setSelection also enables or disables every tool listener of the edit manager.
            setSelection(selected);
            // set all circular arcs to false
            for(Chart2 window : (List<Chart2>)getChartModel().getPlots()) {
                for(Plot series : window.getPlots()) {
                    DecorationList decs = series.getAnnotations();
					for (Annotation item : (List<Annotation>)decs
							.getItems()) {
                        if(item instanceof CompositeDrawable) {
                            CompositeDrawable comp = (CompositeDrawable)item;
                            comp.disableArc();
                        }
                    }
                }
            }
            // set the drag operation in motion
            seriesDragger.beginDrag(evt);
        }
        // The redraw runs for presses of any button, not only button 1.
        redraw();
    }

    /**
     * Complete mouse-based operation.
     * @param evt the event to process
     */
    @Override
    public final void mouseReleased(MouseEvent evt)
    {
        // Both handlers see every release and filter the button themselves. The move handler acts
        // only when a marker is selected and released over another window.
        seriesDragger.endDrag(evt);
        moveSeriesHandler.handleRelease(evt);
        // handle selection popup
        if(MouseEvent.BUTTON3 == evt.getButton()) {
            ChartPanel view = getChartPanel();
            if(evt.getSource() == view) {
                if(this.selection != null) {
                    getMouseHandler().showSecondaryMenu(evt.getX(), evt.getY());
                    return;
                }
                getMouseHandler().showPrimaryMenu(evt.getX(), evt.getY());
            }
        }
    }

    /**
     * Move the selected drawing while dragging.
     */
    @Override
    public final void mouseDragged(MouseEvent evt)
    {
        Chart2 loc = itemAt(evt.getX(), evt.getY());
        // Drags outside any window are ignored, and the drag anchor stays where it was.
        if(loc == null) {
            return;
        }
        seriesDragger.dragSeries(evt);
        redraw();
        super.showCursorInfo(evt);
    }

    /**
     * Handles double-click events for tools.
     * @param evt the mouse event to process
     */
    @Override
    public final void mouseClicked(MouseEvent evt)
    {
        seriesDragger.handleDoubleClick(evt);
        moveSeriesHandler.handleDoubleClick(evt);
    }

    /**
     * Display data for current point on chart.
     * @param evt the mouse event to process
     */
    @Override
    public final void mouseMoved(MouseEvent evt)
    {
        Chart2 loc = itemAt(evt.getX(), evt.getY());
        if(loc == null) {
            return;
        } else {
            // adjust cursor for markers
            Rectangle bounds = loc.getTitle().getBounds();
            if(bounds.contains(evt.getPoint())) {
                HitResult[] hits = hitsAt(evt.getX(), evt.getY());
                if(hits.length != 0) {
                    getChartPanel().setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                } else {
                    getChartPanel().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
                // The info shows the first hit's text, or an empty string when nothing is hit.
                super.showCursorInfo(evt, hits.length != 0 ? hits[0].toString() : "");
            }
        }
    }

    /**
     * Paint current chart view.
     * @param g2 the graphics context object
     */
    @Override
    public final void paint(Graphics2D g2)
    {
        // paint selection and sizing handles
        if(this.selection instanceof MarkerHit) {
            drawMarkerHighlight(g2, (MarkerHit)this.selection);
        }
    }

    /**
     * Repaint the chart together with the highlight of the current selection.
     */
    private void redraw()
    {
        ChartPanel view = getChartPanel();
        // The panel's graphics are copied with create(), so disposing the copy leaves the panel's
        // own context alone. Painting happens right away, outside the normal repaint cycle.
        Graphics2D g = (Graphics2D)view.getGraphics().create();
        paintBuffered(g);
        // paint selection and sizing handles
        if(this.selection instanceof MarkerHit) {
            drawMarkerHighlight(g, (MarkerHit)this.selection);
        }
        g.dispose();
    }

    /**
     * Clear scope on event.
     */
    @Override
    protected final void reset()
    {
        // Clearing the selection also disables all tool listeners.
        setSelection(null);
    }

    /**
     * Return the selection.
     * @return the selection
     */
    public final HitResult getSelection()
    {
        return this.selection;
    }

    /**
     * Set the selection to the given hit. The tool listeners are disabled when
     * the selection is cleared and enabled otherwise.
     * @param selection the selection to set
     */
    public final void setSelection(HitResult selection)
    {
        // The tool listeners are toggled before the field changes. A null selection disables them,
        // and any other value enables them.
        if(selection == null) {
            getEditManager().disableAll();
        } else {
            getEditManager().enableAll();
        }
        this.selection = selection;
    }

    /**
     * The description of this tool.
     */
	@Override
	public final String getName() 
	{
		return "Cursor Tool";
	}

	@Override
	public final ImageIcon getIcon() 
	{
		return IconLoader.loadIcon("charting.toolbar", "cursor", "png");
	}
}
