package org.drarivan;

import java.awt.event.MouseEvent;

/**
 * Handles moving the selected series to another window and opening the
 * style dialog for a selected series.
 */
public final class MoveSeriesHandler
{
    private CursorTool tool = null;

    /**
     * Creates a new mover class.
     * @param tool the cursor tool holding the selection
     */
    public MoveSeriesHandler(CursorTool tool)
    {
        this.tool = tool;
    }

    /**
     * Complete a drag operation on a chart.
     * @param evt the event to process
     */
    public final void handleRelease(MouseEvent evt)
    {
        if(MouseEvent.BUTTON1 == evt.getButton()) {
            // itemAt returns null outside every window. MoveSeriesEdit then does nothing, because
            // it requires a target window.
            Chart2 chartw = tool.itemAt(evt.getX(), evt.getY());
            new MoveSeriesEdit(tool, chartw);
        }
    }

    /**
     * Open the style properties dialog on a double-click.
     * @param evt the mouse event to process
     */
    public final void handleDoubleClick(MouseEvent evt)
    {
        HitResult selected = tool.getSelection();
        MarkerHit hit = selected instanceof MarkerHit ? (MarkerHit)selected : null;
        // A double-click with a marker selected opens the style dialog. The action runs with a
        // null event.
        if((evt.getClickCount() == 2) && hit != null) {
            new StylePropertiesAction(this.tool.getChartPanel()).actionPerformed(null);
        }
    }
}
