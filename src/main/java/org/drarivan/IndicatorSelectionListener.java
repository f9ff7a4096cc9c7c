/*
 * Adds a chosen technical indicator to the owner's chart in a new window, after picking the
 * dataset it should work on.
 */
package org.drarivan;

/**
 * Listener for capturing technical-indicator choices.
 */
final class IndicatorSelectionListener implements StatisticListener {
    private InsertIndicatorAction owner;

    IndicatorSelectionListener(InsertIndicatorAction owner) {
        this.owner = owner;
    }

    @Override
    public final void onStatistic(Statistics evt) {
        final Clip key = (Clip) evt.getValue();

        // The selection's Clip id names the indicator the registry should create.
        final Indicator indicator = Repository.getIndicatorRegistry().createIndicator(key.getId());

        final DataSource2[] seriesList = IndicatorContext.getSeriesList(this.owner.getChart(), false);

        // With exactly one candidate dataset, it is used without asking; otherwise the user
        // chooses from a dialog.
        DataSource2 entity = (seriesList.length == 1) ? seriesList[0] : (DataSource2) SelectionDialog.selectValue("Available Datasets", seriesList);

        // A cancelled choice adds nothing.
        if (entity == null) return;

        final AbstractIndicator technicalIndicator = (AbstractIndicator) indicator;

        // Shows the indicator's parameters for editing before the series is attached.
        Dialogs.showDialog(false, indicator.getName() + " Properties", SeriesData.getParameters(technicalIndicator));

        technicalIndicator.setSeries(entity);

        final Plot dataModel = new Plot();
        dataModel.addCollection(technicalIndicator);

        final Chart2 window = new Chart2();
        window.addPlot(dataModel);
        this.owner.getChart().addPlot(window);

        this.owner.getChart().update();
    }
}
