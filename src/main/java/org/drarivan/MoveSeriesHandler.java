package org.drarivan;

import java.awt.event.MouseEvent;

/**
 * Handles moving the selected series to another window and opening the
 * style dialog for a selected series.
 */
public final class MoveSeriesHandler
{
    private CursorTool chart = null;

    /**
     * Creates a new mover class.
     * @param chart the host chart
     */
    public MoveSeriesHandler(CursorTool chart)
    {
        this.chart = chart;
    }

    /**
     * Complete a drag operation on a chart.
     * @param evt the event to process
     */
    public final void handleRelease(MouseEvent evt)
    {
        if(MouseEvent.BUTTON1 == evt.getButton()) {
            Chart2 chartw = chart.itemAt(evt.getX(), evt.getY());
            new MoveSeriesEdit(chart, chartw);
        }
    }

    /**
     * Open the style properties dialog on a double-click.
     * @param evt the mouse event to process
     */
    public final void handleDoubleClick(MouseEvent evt)
    {
        HitResult selected = chart.getSelection();
        MarkerHit hit = selected instanceof MarkerHit ? (MarkerHit)selected : null;
        if((evt.getClickCount() == 2) && hit != null) {
            new StylePropertiesAction(this.chart.getChartPanel()).actionPerformed(null);
        }
    }
}
