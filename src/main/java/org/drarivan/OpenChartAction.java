package org.drarivan;

import java.awt.event.ActionEvent;

/**
 * Task for opening a chart for a data set.
 */
public final class OpenChartAction extends BaseAction {
    /** Identifies data set to load. */
    private Clip seriesKey;

    /**
     * Constructor.
     * @param app application context
     * @param seriesKey data set identifier
     */
    public OpenChartAction(final MainFrame app, final Clip seriesKey) {
        super(app);
        super.configure("Open Chart", "", null);
        this.seriesKey = seriesKey;
    }

    /**
     * Task method.
     * @param evt action event
     */
    @Override
    public final void actionPerformed(final ActionEvent evt) {
        try {
            final DatasetStore store = DatasetRegistry.getStore();
            final TableSource dataset;

            // Looked up by id and group. A missing dataset is reported and no frame is opened.
            if ((dataset = (TableSource) store.lookup(this.seriesKey.getId(), this.seriesKey.getGroup())) == null) {
                ErrorDialog.showError("Dataset \'" + this.seriesKey + "\' is not found.");
                return;
            }

            // The frame is added to the desktop only after attach returns, so a failure in attach
            // leaves no frame shown.
            final ChartFrame f = new ChartFrame(this.getApp());
            ChartLoader.attach(f, this.seriesKey, dataset);
            this.getApp().getDesktopManager().addFrame(f, true);

        } catch (Exception ex) {
            ErrorDialog.showError(ex, "Unable to open application.");
        }
    }
}
