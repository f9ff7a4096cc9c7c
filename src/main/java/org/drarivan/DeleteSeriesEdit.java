package org.drarivan;

import javax.swing.event.UndoableEditEvent;

/**
 * Undoable edit for deleting the selected series from a chart.
 */
public final class DeleteSeriesEdit extends SignificantCompoundEdit
{
    private SeriesCollection series = null;
    private CursorTool tool = null;
    private Plot group = null;

    /**
     * Create a new deletion transaction for the selected series.
     * @param tool the cursor tool holding the selection
     */
    public DeleteSeriesEdit(CursorTool tool)
    {
        // The tool is set up front. end() and the refresh methods depend on it.
        this.tool = tool;
        // delete the series from the chart
        HitResult hit = tool.getSelection();
        boolean ok = SelectionDialog.confirm("Delete " + hit + " from chart?");
        boolean isMarker = hit instanceof MarkerHit;
        // Deletion needs a marker selection and a confirmed dialog. Otherwise end() is never
        // called and no edit is announced.
        if((hit != null) && isMarker && ok) {
            // remove the series from its plot
            MarkerHit v = (MarkerHit)hit;
            SeriesCollection collection = v.getItem();
            Plot series = v.getSeries();
            // Only the collection is removed. The plot stays in its window even if it is left
            // without collections.
            series.getCollections().remove(collection);
            tool.setSelection(null);
            // post setup and complete the deletion
            this.series = collection;
            this.group = series;
            this.tool = tool;
            end();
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
        // Series edits update the chart model before repainting, whereas drawing edits only
        // repaint.
        tool.getChartModel().update();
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
        // Undo restores the collection through addCollection, and redo removes it directly from
        // the collection list.
        group.addCollection(series);
        tool.getChartModel().update();
        tool.repaintChart();
    }

    /**
     * Redo all delete operations.
     */
    @Override
    public final void redo()
    {
        super.redo();
        group.getCollections().remove(series);
        tool.getChartModel().update();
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
        return "Delete " + "Series";
    }
}
