package org.drarivan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

/**
 * Manages all undoable edit operations on the current chart selection.
 */
public final class EditManager
{
    /**
     * There are two independent lists. Tool listeners are switched as a group whenever CursorTool
     * changes its selection.
     */
    private List undoableEditListeners = null;
    private List toolListeners = null;

    /**
     * Creates a new adapter to manage all undoable edits for the given chart.
     * @param chart the host chart
     */
    public EditManager(ChartPanel chart)
    {
        // initialize listener collections
        this.undoableEditListeners = new ArrayList();
        this.toolListeners = new ArrayList();
        // attach mouse listeners to chart view
        new ReorderTool(chart);
        new DoubleClickTool(chart);
        new ZoomTool(chart);
        new ResizeTool(chart);
        new CycleScaleTool(chart);
    }

    /**
     * Add a listener to the event schedule.
     * @param listener the tool listener to add
     */
    public final void addToolListener(ToolListener listener)
    {
        // Duplicates are allowed. A listener added twice is toggled twice, and remove drops only
        // its first occurrence.
        this.toolListeners.add(listener);
    }

    /**
     * Remove a listener from the event schedule.
     * @param listener the tool listener to remove
     */
    public final void removeToolListener(ToolListener listener)
    {
        this.toolListeners.remove(listener);
    }

    /**
     * Add a listener to the undoable event schedule.
     * @param listener the undoable edit listener to add
     */
    public final void addUndoableEditListener(UndoableEditListener listener)
    {
        this.undoableEditListeners.add(listener);
    }

    /**
     * Disable all tool listeners.
     */
    public final void disableAll()
    {
        // Adding or removing a tool listener from inside enable() or disable() would break this
        // fail-fast iteration.
        for(Iterator j = this.toolListeners.iterator(); j.hasNext();) {
            ToolListener e = (ToolListener)j.next();
            e.disable();
        }
    }

    /**
     * Enable all tool listeners.
     */
    public final void enableAll()
    {
        for(Iterator j = this.toolListeners.iterator(); j.hasNext();) {
            ToolListener e = (ToolListener)j.next();
            e.enable();
        }
    }

    /**
     * Fire an undoable edit to all listeners.
     * @param evt the event to fire
     */
    public final void fireUndoableEdit(UndoableEditEvent evt)
    {
        // Listeners are notified in the order they were added. An exception from one listener
        // stops the rest.
        for(Iterator j = this.undoableEditListeners.iterator(); j.hasNext();) {
            UndoableEditListener e = (UndoableEditListener)j.next();
            e.undoableEditHappened(evt);
        }
    }
}
