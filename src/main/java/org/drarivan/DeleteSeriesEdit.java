package org.drarivan;

import javax.swing.event.UndoableEditEvent;

/**
 * Undoable edit for deleting the selected series from a chart.
 */
public final class DeleteSeriesEdit extends SignificantCompoundEdit
{
    private SeriesCollection series = null;
    private CursorTool chart = null;
    private Plot group = null;

    /**
     * Create a new deletion transaction for the selected series.
     * @param chart the cursor tool holding the selection
     */
    public DeleteSeriesEdit(CursorTool chart)
    {
        this.chart = chart;
        // delete the series from the chart
        HitResult hit = chart.getSelection();
        boolean ok = SelectionDialog.confirm("Delete " + hit + " from chart?");
        boolean value = hit instanceof MarkerHit;
        if((hit != null) && value && ok) {
            // remove the series from its plot
            MarkerHit v = (MarkerHit)hit;
            SeriesCollection collection = v.getItem();
            Plot series = v.getSeries();
            series.getCollections().remove(collection);
            chart.setSelection(null);
            // post setup and complete the deletion
            this.series = collection;
            this.group = series;
            this.chart = chart;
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
        chart.getEditManager().fireUndoableEdit(new UndoableEditEvent(chart, this));
        chart.getChartModel().update();
        chart.repaintChart();
        super.end();
    }

    /**
     * Undo all delete operations.
     */
    @Override
    public final void undo()
    {
        super.undo();
        group.addCollection(series);
        chart.getChartModel().update();
        chart.repaintChart();
    }

    /**
     * Redo all delete operations.
     */
    @Override
    public final void redo()
    {
        super.redo();
        group.getCollections().remove(series);
        chart.getChartModel().update();
        chart.repaintChart();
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
