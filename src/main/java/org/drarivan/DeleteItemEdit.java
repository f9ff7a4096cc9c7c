package org.drarivan;

import java.util.Iterator;

import javax.swing.event.UndoableEditEvent;

/**
 * Undoable edit for deleting the selected drawing from a chart.
 */
public final class DeleteItemEdit extends SignificantCompoundEdit
{
    /**
     * These fields stay null unless a drawing is actually deleted. In that case end() is never
     * called and the edit is never announced.
     */
    private DecorationList owner = null;
    private CursorTool tool = null;
    private CompositeDrawable item = null;

    /**
     * Create a new deletion transaction for the selected drawing.
     * @param tool the cursor tool holding the selection
     */
    public DeleteItemEdit(CursorTool tool)
    {
        // delete non-series items from chart
        HitResult selected = tool.getSelection();
        // Only a DrawingHit selection can be deleted. Any other selection leaves hit null, and the
        // chart is left unchanged whatever the answer.
        DrawingHit hit = selected instanceof DrawingHit ? (DrawingHit)selected : null;
        // confirm the delete operation
        boolean confirmed = SelectionDialog.confirm("Delete " + hit + " from chart?");
        // process if all conditions are met
        if(hit != null && confirmed) {
            // Every plot of the hit's window is searched for the very same drawing instance (==).
            Plot[] children = hit.getPlot().getPlots();
            for(int j = 0; j < children.length; j++) {
                Plot s = children[j];
                DecorationList items = s.getAnnotations();
				for (Iterator l = items.getItems().iterator(); l.hasNext();) {
                    Annotation mark = (Annotation)l.next();
                    if(mark instanceof CompositeDrawable) {
                        CompositeDrawable comp = (CompositeDrawable)mark;
                        if(comp == hit.getDrawing()) {
                            // update collection and state before the drop
                            comp.disableArc();
                            // The list is changed during iteration. The return right after means
                            // the iterator is never advanced again, which would otherwise risk a
                            // ConcurrentModificationException.
                            items.getItems().remove(comp);
                            // Clearing the selection also disables the tool listeners.
                            tool.setSelection(null);
                            // post setup and complete the deletion
                            this.owner = items;
                            this.item = comp;
                            this.tool = tool;
                            end();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Complete the edit. This method must be called after all modifications to
     * the current operation are complete.
     */
    @Override
    public final void end()
    {
        // fire event and update view
        tool.getEditManager().fireUndoableEdit(new UndoableEditEvent(tool, this));
        tool.repaintChart();
        super.end();
    }

    /**
     * Undo all delete operations.
     */
    @Override
    public final void undo()
    {
        super.undo();
        // Undo appends the drawing at the end of the owner list, not at its former position.
        owner.getItems().add(item);
        tool.repaintChart();
    }

    /**
     * Redo all delete operations.
     */
    @Override
    public final void redo()
    {
        super.redo();
        owner.getItems().remove(item);
        tool.repaintChart();
    }

    /**
     * Returns the localized name to display publicly for the edit maintained
     * by this class.
     * @return the presentation name
     */
    @Override
    public final String getPresentationName()
    {
        return "Delete " + item.getLabel();
    }
}
