/*
 * Starts the downloader's worker thread; a Java thread can be started only once.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

public final class DownloadStartAction extends MenuAction {
	private DataDownloaderFrame frame;
	
	public DownloadStartAction(DataDownloaderFrame frame) {
		super.configure("Download", "Download", null);
		this.frame = frame;
  }
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		frame.getWorker().start();
	}
}
