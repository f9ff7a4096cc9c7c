/*
 * Opens a new data viewer window for each table chosen from the view menu.
 */
package org.drarivan;

final class DatasetViewListener implements StatisticListener {

	DatasetViewListener(ViewDataAction caller) {
	}

	@Override
	public final void onStatistic(Statistics stat) {

		TableSource		dataset	=	(TableSource)stat.getValue();

		// A null choice opens no window.
		if(dataset == null) return;

		DataViewerFrame	dataView = new DataViewerFrame();

		dataView.showDataset(dataset);

		dataView.setVisible(true);
	}
}
