/*
 * Rebuilds the downloader table when a source is chosen. It clears the dataset store, lists the
 * stored IDs under the source's code, and fills a read-only four-column model with each dataset's
 * ID, group, description and an empty status. With no source selected, the table gets an empty
 * model.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Set;

import javax.swing.table.DefaultTableModel;

final class SourceSelectionListener implements ActionListener {

	private DataDownloaderFrame frame;
	
	SourceSelectionListener( final DataDownloaderFrame frame ) {
		super();
		this.frame = frame;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed( final ActionEvent event ) {
		try{
			// The Table model of DataDownloader
			DefaultTableModel model;
			
			model = new NonEditableTableModel(this);
			// get currently selected source
			TimedDataSource source;
			
			if ((source = frame.getSelectedSource()) == null) {
				frame.table.getTable().setModel(model);
				return;
			}
			// get id code of currently selected source
			String code;
			
			code = source.getCode();
			// clear current stored Data
			DatasetRegistry.getStore().clear();
			// update
			DatasetStore store;
			
			store = DatasetRegistry.getStore();

			Set ids;
			
			// IDs are listed by the source's code, so sources sharing a code show the same rows.
			ids = store.listIds(code);

			Iterator it;
			
			it = ids.iterator();

			// The rowdata of DownloaderDialog
			String rowdata[][];
			
			// There is one row per ID; the iterator is advanced once per row, so the two stay in
			// step.
			rowdata = new String[ids.size()][4];

			// The columnnames of DownloaderDialog
			String columns[];
			
			columns = new String[] { "ID", "Group", "Description", "Status" };
			// Adding the data
			for (int i = 0; i < rowdata.length; i++) {
				Clip clip;
				
				clip = store.getClip((String) it.next(), code);

				rowdata[i][0] = clip.getId();
				rowdata[i][1] = clip.getGroup();
				rowdata[i][2] = clip.getDescriptionText();
				// Status starts empty and is later filled by DataDownloaderFrame.setStatus.
				rowdata[i][3] = "";
			}
			// add data
			model.setDataVector(rowdata, columns);
			frame.table.getTable().setModel(model);
			// Narrow ID and group columns leave room for description and status.
			frame.table.getTable().getColumnModel().getColumn(0).setPreferredWidth(20);
			frame.table.getTable().getColumnModel().getColumn(1).setPreferredWidth(20);
		}
		catch (Exception e) {
			// Any failure is only printed, and the table keeps whatever model it had.
			e.printStackTrace();
		}		
	}
}
