/*
 * Loads the clip picked in the dataset browser into the owning action's chart frame, hiding that
 * action's popup first.
 */
package org.drarivan;

final class DatasetSelectionListener implements StatisticListener {

	private SelectDatasetAction			owner;

	DatasetSelectionListener(SelectDatasetAction caller) {
		owner	=	caller;
	}

	@Override
	public final void onStatistic(Statistics stat) {
		try {
			// The popup closes even when loading then fails.
			owner.popupMenu.setVisible(false);

			Clip			clip	=	(Clip)stat.getValue();

			ChartLoader.loadClip(owner.parent, clip);
		}
		catch(Exception e) {
			
			ErrorDialog.showError(e, "Unable to load dataset");
		}
	}
}
