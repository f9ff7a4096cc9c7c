/*
 * Receives selection events from the data browser's tree and opens a chart for the chosen dataset,
 * using the application of the OpenDataBrowserAction that registered this listener.
 */
package org.drarivan;

/**
 * Opens a chart for a selected dataset.
 *
 */
final class DataBrowserSelectionListener implements StatisticListener {

    private OpenDataBrowserAction action;

    DataBrowserSelectionListener(OpenDataBrowserAction action) {
        this.action = action;
    }

    @Override
    public final void onStatistic(Statistics event) {
        try {

            // A value that is not a Clip throws ClassCastException, which the catch below reports
            // in an error dialog.
            Clip clip = (Clip) event.getValue();

            // open the chart
            OpenChartAction openAction = new OpenChartAction(action.getApp(), clip);
            openAction.actionPerformed(null);


        } catch (Exception ex) {
            ErrorDialog.showError(ex, "Unable to open dataset");
        }

    }
}
