package org.drarivan;

import javax.swing.event.UndoableEditEvent;

/**
 * Undoable edit for changing the renderer of the selected series.
 */
public final class SeriesStyleEdit extends SignificantCompoundEdit
{
    private CursorTool tool = null;
    private XYSeries styleOwner;
    private Renderer2 oldStyle, newStyle;

    /**
     * Create a new style transaction for the selected series.
     * @param tool the cursor tool holding the selection
     */
    public SeriesStyleEdit(CursorTool tool)
    {
        // change the style of the selected series
        HitResult hit = tool.getSelection();
        // The tool is set first because end() uses it. Without a marker selection nothing happens
        // and no edit is announced.
        this.tool = tool;
        boolean isMarker = hit instanceof MarkerHit;
        MarkerHit hitm = isMarker ? (MarkerHit)hit : null;
        if ((hitm != null))
        {
            XYSeries series = hitm.getMarker();
            // For OHLC data, candlestick and OHLC renderers are offered as well.
            if (series.getData() instanceof OhlcDataset)
            {
                // New renderer instances are built on each call, and the chosen one becomes the
                // series renderer itself.
                Renderer2 style = (Renderer2)SelectionDialog.selectValue(
                		"Style Properties", new Renderer2[] {
                                new LineRenderer(), new CandlestickRenderer(), new OhlcRenderer(),
                                new AreaRenderer(), new HistogramRenderer(), new DotRenderer()});
                // Cancelling leaves the renderer unchanged and announces no edit.
                if (style == null) return;
                this.styleOwner = series;
                // The previous instance is kept so that undo and redo swap renderer objects rather
                // than copies.
                this.oldStyle = series.getRenderer();
                this.newStyle = style;
                // The renderer is set before end(), so the update and repaint show the new style.
                series.setRenderer(style);
                end();			
            }
            else 
            { 
                Renderer2 style = (Renderer2)SelectionDialog.selectValue(
                		"Style Properties", new Renderer2[] {
                                new LineRenderer(), new AreaRenderer(),
                                new HistogramRenderer(), new DotRenderer()});
                if (style == null) return;
                this.styleOwner = series;
                this.oldStyle = series.getRenderer();
                this.newStyle = style;
                series.setRenderer(style);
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
        tool.getEditManager().fireUndoableEdit(new UndoableEditEvent(tool, this));
        tool.getChartModel().update();
        tool.repaintChart();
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
        tool.getChartModel().update();
        tool.repaintChart();
    }

    /**
     * Apply the new style again.
     */
    @Override
    public final void redo()
    {
        super.redo();
        styleOwner.setRenderer(newStyle);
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
        return "Series Style";
    }
}
