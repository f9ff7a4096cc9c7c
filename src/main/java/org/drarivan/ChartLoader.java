package org.drarivan;

/**
 * Loads datasets into chart frames, with the chart layout saved for them
 * when there is one.
 */
public final class ChartLoader
{
	/**
	 * Shows a dataset in a chart frame: the layout saved for its identifier
	 * in the layout store, or else a new chart of the dataset.
	 * @param frame the chart frame
	 * @param key the identifier of the dataset
	 * @param dataset the dataset
	 */
	public static void attach(ChartFrame frame, Clip key, TableSource dataset)
	{
		ChartLayout layout = null;

		try
		{
			DatasetStore store = Repository.getLayoutStore();

			//read the layout from its file, so that each window gets a chart of its own
			store.clear();
			layout = (ChartLayout) store.lookup(key.getId(), key.getGroup());
		}
		catch (Exception e)
		{
			ErrorDialog.showError(e, "Unable to load layout");
		}

		if (layout != null && layout.getChart() != null)
		{
			frame.showChart(layout.getChart(), dataset);
		}
		else
		{
			frame.showDataset(dataset);
		}
	}

	/**
	 * Loads the dataset of an identifier from the dataset store into a chart frame.
	 * @param frame the chart frame
	 * @param clip the identifier of the dataset
	 * @throws Exception if the dataset store cannot be read
	 */
	public static void loadClip(ChartFrame frame, Clip clip) throws Exception
	{
		TableSource dataset = (TableSource) DatasetRegistry.getStore().lookup(clip.getId(), clip.getGroup());

		if (dataset == null)
		{
			ErrorDialog.showError("Dataset \'" + clip + "\' is not found.");
			return;
		}

		attach(frame, clip, dataset);
	}
}
