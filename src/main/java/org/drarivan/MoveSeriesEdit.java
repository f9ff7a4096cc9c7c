package org.drarivan;

import javax.swing.event.UndoableEditEvent;

/**
 * Undoable edit for moving the selected series to another window or scale.
 */
public final class MoveSeriesEdit extends SignificantCompoundEdit
{
    private CursorTool tool = null;
    private String scalingOption;
    /**
     * The dialog result is compared by identity with these instances. A choice that matches none
     * moves nothing, but the selection is still cleared and the edit is still announced.
     */
    private String[] scalingOptions = new String[] {
    	"Move scale to window",
    	"Move scale to new windows",
    	"Merge series with scale",
    	"Display series on new scale",
    	"Display series in new windows"};
    
    /**
     * Create a new move transaction for the selected series.
     * @param tool the cursor tool holding the selection
     * @param chartw the window the series was dropped on
     */
    public MoveSeriesEdit(CursorTool tool, Chart2 chartw)
    {
        // move the selected data series
        HitResult hit = tool.getSelection();
        boolean isMarker = hit instanceof MarkerHit;
        MarkerHit hitM = isMarker ? (MarkerHit)hit : null;
        // A move happens only for a marker selection dropped on a window other than the marker's
        // own window.
        boolean move = (chartw != null) && (hitM != null) && (hitM.getPlot() != chartw);
        // process all selections
        if(move) {
            this.tool = tool;
            // get the scaling option
            this.scalingOption = (String)SelectionDialog.selectValue(
            		"Scaling Options", scalingOptions);
            // move scale to window
            if (scalingOption == scalingOptions[0])
            {
                // The series is added to the target before it is removed from the source window.
                chartw.addPlot(hitM.getSeries());
                hitM.getPlot().removePlot(hitM.getSeries());
            }
            // move scale to new window
            if (scalingOption == scalingOptions[1])
            {
                Chart2 chart1 = new Chart2();
                chart1.addPlot(hitM.getSeries());
                tool.getChartModel().addPlot(chart1);
                hitM.getPlot().removePlot(hitM.getSeries());
            }
            // merge series with scale
            if (scalingOption == scalingOptions[2] && 
            	chartw.getBindings().size() != 0)
            {
                Plot dest;
                Plot[] allDest = chartw.getPlots();
                // A single plot is used directly. When there are several, the user chooses one.
                if (allDest.length == 1) dest = allDest[0];
                else
                	dest = (Plot)SelectionDialog.selectValue(
                			"Scaling Options", allDest);
                dest.addCollection(hitM.getItem());
                hitM.getSeries().getCollections().remove(hitM.getItem());
                // remove selected series from source if empty
                if (hitM.getSeries().getCollections().size()==0)
                	hitM.getPlot().removePlot(hitM.getSeries());
            }
            // display series on new scale
            if (scalingOption == scalingOptions[3])
            {
                // The new plot holds only the moved collection.
                Plot dest = new Plot();
                dest.addCollection(hitM.getItem());
                chartw.addPlot(dest);
                hitM.getSeries().getCollections().remove(hitM.getItem());
                // remove selected series from source if empty
                if (hitM.getSeries().getCollections().size()==0)
                	hitM.getPlot().removePlot(hitM.getSeries());
            }
            // display series in new windows
            if (scalingOption == scalingOptions[4])
            {
                Chart2 chart1 = new Chart2();
                Plot dest = new Plot();
                dest.addCollection(hitM.getItem());
                chart1.addPlot(dest);
                hitM.getSeries().getCollections().remove(hitM.getItem());
                // remove selected series from source if empty
                if (hitM.getSeries().getCollections().size()==0)
                	hitM.getPlot().removePlot(hitM.getSeries());
                tool.getChartModel().addPlot(chart1);
            }
            // The selection is cleared because the hit still names the source plot and series.
            tool.setSelection(null);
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
        // update view with all modified series
        tool.getEditManager().fireUndoableEdit(new UndoableEditEvent(tool, this));
        tool.getChartModel().update();
        tool.repaintChart();
        super.end();
    }

    /**
     * Undo the edit and refresh the chart.
     */
    @Override
    public final void undo()
    {
        // No child edits are recorded, so this method only refreshes the model and the view.
        super.undo();
        tool.getChartModel().update();
        tool.repaintChart();
    }

    /**
     * Redo the edit and refresh the chart.
     */
    @Override
    public final void redo()
    {
        super.redo();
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
        return "Move Series";
    }
}
