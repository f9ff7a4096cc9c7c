package org.drarivan;

import javax.swing.event.UndoableEditEvent;

/**
 * Inserts a new window at end of charting area.
 */
public final class AddWindowEdit extends SignificantCompoundEdit
{
    /**
     * The window is created once with the edit, so redo puts back the same instance that undo
     * removed.
     */
    private Chart2 window = new Chart2();
    private ChartPanel panel;

    /**
     * Create a new add window transaction.
     * @param panel the host panel to add to
     */
    public AddWindowEdit(ChartPanel panel)
    {
        this.panel = panel;
        Chart chart = panel.getModel();
        // add window to current view
        chart.getPlots().add(this.window);
        // The window must already be in the plot list here, because end() announces the edit and
        // refreshes the model straight away.
        end();
    }

    /**
     * End the add window transaction.
     */
    @Override
    public final void end()
    {
        // fire event and update view
        this.panel.getUndoSupport().fireUndoableEdit(new UndoableEditEvent(panel, this));
        this.panel.getModel().update();
        this.panel.repaint();
        // super.end() runs last. Until it does, CompoundEdit still counts the edit as in progress
        // and will not allow it to be undone.
        super.end();
    }

    /**
     * Undo all create operations.
     */
    @Override
    public final void undo()
    {
        // super.undo() comes first, so a CannotUndoException is thrown before the plot list is
        // changed.
        super.undo();
        Chart chart = this.panel.getModel();
        chart.getPlots().remove(this.window);
        this.panel.getModel().update();
        this.panel.repaint();
    }

    /**
     * Redo all create operations.
     */
    @Override
    public final void redo()
    {
        super.redo();
        Chart chart = this.panel.getModel();
        // The scale is reset to the same value that CloseWindowEdit uses when it restores a
        // window.
        this.window.getAxisLayout().setScale(-1.0);
        chart.getPlots().add(this.window);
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
        return "Add New Window";
    }
}
