package org.drarivan;

import java.util.List;

import javax.swing.event.UndoableEditEvent;

/**
 * Undoable edit for adding a drawing to a plot.
 */
public final class CreateSeriesEdit extends SignificantCompoundEdit
{
    private ChartTool2 tool = null;
    private Plot group = null;
    private CompositeDrawable series = null;

    /**
     * Create a new creation transaction.
     * @param tool the chart tool the drawing was created with
     * @param s the created drawing
     * @param d the plot that owns the drawing
     */
    public CreateSeriesEdit(ChartTool2 tool, CompositeDrawable s, Plot d)
    {
        // The caller has already added the drawing to the plot. This edit only records it and
        // announces it.
        this.tool = tool;
        this.series = s;
        this.group = d;
        end();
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
     * Undo all create operations.
     */
    @Override
    public final void undo()
    {
        super.undo();
        // Undo removes the drawing from the plot's annotation list.
        List items = group.getAnnotations().getItems();
        items.remove(series);
        tool.repaintChart();
    }

    /**
     * Redo all create operations.
     */
    @Override
    public final void redo()
    {
        super.redo();
        List items = group.getAnnotations().getItems();
        // Redo appends the drawing at the end of the list, so its place among the other
        // annotations may change.
        items.add(series);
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
        // The label is read on every call, so the name follows later label changes.
        return "Create " + series.getLabel();
    }
}
