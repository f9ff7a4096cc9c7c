/*
 * Close button of the downloader. While the worker thread runs, it only interrupts the thread. The
 * frame is disposed only once the thread is no longer alive.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

public final class DownloadCloseAction extends MenuAction {
	private DataDownloaderFrame frame;
	
	public DownloadCloseAction(DataDownloaderFrame frame) {
		super.configure("Close", "Close", null);
		this.frame = frame;
  }
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		
		// if down-loading thread is still active, stop it
		if (frame.getWorker().isAlive()) frame.getWorker().interrupt();
		else frame.dispose();
	}

}
