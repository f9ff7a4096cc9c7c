/*
 * Stores the current chart of a chart frame in the layout store, keyed by the frame's dataset
 * identifier.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Task for saving the layout of a chart-frame to the layout store.
 */
public final class SaveLayoutAction extends MenuAction {
    private ChartFrame layoutWindow;

    public SaveLayoutAction(ChartFrame window) {
        super();
        this.layoutWindow = window;

        super.configure("Save Layout", "", null);
        // Bound to Ctrl+S, so the shortcut triggers the same save.
        super.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
    }

    /**
     * Task method.
     * @param evt action event
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        try {
            final Chart chart = this.layoutWindow.getChart();
            final Clip id = this.layoutWindow.getDataset().getIdentifier();

            final DatasetStore store = Repository.getLayoutStore();
            // The layout is saved and then committed; the confirmation only appears when both
            // succeed.
            store.save(new ChartLayout(id, chart));
            store.commit();

            ErrorDialog.showMessage("Document \'" + id + "\' saved.");

        } catch (Exception ex) {
            // Save and commit errors are reported in a dialog rather than thrown.
            ErrorDialog.showError(ex, "Unable to save layout");
            return;
        }
    }
}
