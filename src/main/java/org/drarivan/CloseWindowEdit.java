package org.drarivan;

import javax.swing.event.UndoableEditEvent;

/**
 * Undoable edit for removing a window from a chart.
 */
public final class CloseWindowEdit extends SignificantCompoundEdit
{
    private Chart2 window;
    private ChartPanel panel;
    /**
     * This is the position the window had before removal. Undo reinserts it there so the window
     * order is kept.
     */
    private int windowIndex;

    /**
     * Create a new edit for the given window.
     * @param panel the host panel
     * @param window the window to close
     */
    public CloseWindowEdit(ChartPanel panel, Chart2 window)
    {
        this.window = window;
        this.panel = panel;
        Chart chart = panel.getModel();
        // delete window and update view
        this.windowIndex = chart.getPlots().indexOf(window);
        chart.getPlots().remove(window);
        end();
    }

    /**
     * End the close window transaction.
     */
    @Override
    public final void end()
    {
        // fire event and update view
        this.panel.getUndoSupport().fireUndoableEdit(new UndoableEditEvent(panel, this));
        this.panel.getModel().update();
        this.panel.repaint();
        // super.end() runs last. Until it does, CompoundEdit counts the edit as in progress and
        // will not let it be undone.
        super.end();
    }

    /**
     * Undo the close operation.
     */
    @Override
    public final void undo()
    {
        super.undo();
        Chart chart = this.panel.getModel();
        // The scale is reset before reinsertion, as AddWindowEdit does on redo.
        this.window.getAxisLayout().setScale(-1.0);
        chart.getPlots().add(this.windowIndex, this.window);
        this.panel.getModel().update();
        this.panel.repaint();
    }

    /**
     * Redo the close operation.
     */
    @Override
    public final void redo()
    {
        super.redo();
        Chart chart = this.panel.getModel();
        chart.getPlots().remove(this.window);
        this.panel.getModel().update();
        this.panel.repaint();
    }

    /**
     * Returns the localized name to display publicly for the edit maintained
     * by this class.
     * @return the presentation name
     */
    @Override
    public final String getPresentationName()
    {
        return "Close Window";
    }
}
