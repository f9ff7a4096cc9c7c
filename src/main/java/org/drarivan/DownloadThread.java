/*
 * Background worker that updates every stored dataset of the selected source. For each id listed
 * under the source code, it loads the dataset and checks that it is a time series. It then
 * downloads from the last key date to now, saves the result and shows a status line. Errors for
 * one dataset become that dataset's status; interruption is checked before each one.
 * setDownloading and resetDownloading bracket the run.
 */
package org.drarivan;

import java.util.Date;
import java.util.Iterator;
import java.util.Set;

public final class DownloadThread extends Thread {
	private DataDownloaderFrame frame;
	
	public DownloadThread(DataDownloaderFrame frame) {
		this.frame = frame;
  }

	@Override
  public final void run(){
		try {
			TimedDataSource source = frame.getSelectedSource();
			// Returns before setDownloading, so no reset is needed here.
			if (source == null) return;
			
			frame.setDownloading();
						
			DatasetStore store = DatasetRegistry.getStore();
			Set ids = store.listIds(source.getCode());
			Iterator it = ids.iterator();
			// Counts to the set size but takes ids from the iterator.
			for (int i = 0; i < ids.size(); i++) {
				String id = (String)it.next();
				String srcId = source.getCode();
				// Interruption is checked only between datasets; a running download finishes
				// first.
				if (isInterrupted()) { frame.resetDownloading(); return; }
				
				try {
					frame.setStatus(id, srcId, "Initialization...");
					TableSource dataset = (TableSource)store.lookup(id, srcId);
					if (dataset == null) frame.setStatus(id, srcId, "Time series is not found");
					else if (dataset.getIdentifier() == null) frame.setStatus(id, srcId, "Identifier is not found in [" + id + ":" + srcId + "]");
					else if (!(dataset instanceof DataSource2)) frame.setStatus(id, srcId, "Dataset is not a time series [" + id + ":" + srcId + "]");
					else {
						frame.setStatus(id, srcId, "Downloading...");
						DataSource2 timeSeries = (DataSource2)dataset;
						int rowCount = timeSeries.getRowCount();
						Date now = new Date();
						Date lastDate = java.sql.Date.valueOf("1900-01-01");
						// An empty series starts from 1900-01-01; otherwise the last row's key,
						// cast to Date, is the start.
						if (rowCount != 0) lastDate = (Date)timeSeries.getKey(rowCount - 1);
						String msg = source.download(timeSeries, lastDate, now); 
						store.save(dataset);
						frame.setStatus(id, srcId, msg);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					frame.setStatus(id, srcId, e.toString());
				}
			}
			
		}
		catch (Exception e) { ErrorDialog.showError(e,"Unable to download data"); }
		// Reached after a normal finish and after an outer exception.
		frame.resetDownloading();
  }
}
