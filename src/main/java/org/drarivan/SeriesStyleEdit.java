package org.drarivan;

import javax.swing.event.UndoableEditEvent;

/**
 * Undoable edit for changing the renderer of the selected series.
 */
public final class SeriesStyleEdit extends SignificantCompoundEdit
{
    private CursorTool chart = null;
    private XYSeries styleOwner;
    private Renderer2 oldStyle, newStyle;

    /**
     * Create a new style transaction for the selected series.
     * @param chart the cursor tool holding the selection
     */
    public SeriesStyleEdit(CursorTool chart)
    {
        // change the style of the selected series
        HitResult hit = chart.getSelection();
        this.chart = chart;
        boolean value = hit instanceof MarkerHit;
        MarkerHit hitm = value ? (MarkerHit)hit : null;
        if ((hitm != null))
        {
            XYSeries series = hitm.getMarker();
            if (series.getData() instanceof OhlcDataset)
            {
                Renderer2 stylep = (Renderer2)SelectionDialog.selectValue(
                		"Style Properties", new Renderer2[] {
                                new LineRenderer(), new CandlestickRenderer(), new OhlcRenderer(),
                                new AreaRenderer(), new HistogramRenderer(), new DotRenderer()});
                if (stylep == null) return;
                this.styleOwner = series;
                this.oldStyle = series.getRenderer();
                this.newStyle = stylep;
                series.setRenderer(stylep);
                end();			
            }
            else 
            { 
                Renderer2 stylep = (Renderer2)SelectionDialog.selectValue(
                		"Style Properties", new Renderer2[] {
                                new LineRenderer(), new AreaRenderer(),
                                new HistogramRenderer(), new DotRenderer()});
                if (stylep == null) return;
                this.styleOwner = series;
                this.oldStyle = series.getRenderer();
                this.newStyle = stylep;
                series.setRenderer(stylep);
                end();			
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
        // update view with all modified series
        chart.getEditManager().fireUndoableEdit(new UndoableEditEvent(chart, this));
        chart.getChartModel().update();
        chart.repaintChart();
        super.end();
    }

    /**
     * Restore the previous style.
     */
    @Override
    public final void undo()
    {
        super.undo();
        styleOwner.setRenderer(oldStyle);
        chart.getChartModel().update();
        chart.repaintChart();
    }

    /**
     * Apply the new style again.
     */
    @Override
    public final void redo()
    {
        super.redo();
        styleOwner.setRenderer(newStyle);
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
        return "Series Style";
    }
}
