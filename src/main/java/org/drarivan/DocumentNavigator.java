package org.drarivan;

import java.util.Arrays;

/**
 * Steps a chart frame through the stored datasets of its dataset's group.
 */
public final class DocumentNavigator
{
	/**
	 * Loads the dataset that is <code>step</code> places before or after the
	 * frame's dataset, in the sorted list of the datasets of its group.
	 * Nothing happens beyond the ends of the list.
	 * @param frame the chart frame
	 * @param step places to move, negative for earlier datasets
	 */
	public static void show(ChartFrame frame, int step)
	{
		TableSource dataset = frame.getDataset();
		if (dataset == null) return;

		try
		{
			Clip[] clips = DatasetRegistry.loadDatasets(dataset.getIdentifier().getGroup());
			int index = Arrays.asList(clips).indexOf(dataset.getIdentifier());
			if (index == -1) return;

			index += step;
			if (index < 0 || index >= clips.length) return;

			ChartLoader.loadClip(frame, clips[index]);
		}
		catch (Exception e)
		{
			ErrorDialog.showError(e, "Unable to load dataset");
		}
	}
}
