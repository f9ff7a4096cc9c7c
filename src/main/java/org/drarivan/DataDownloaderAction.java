/*
 * Opens the Data Downloader window, keeping at most one on the desktop. If none is found, it
 * creates one with four download sources and adds it. Otherwise it brings the first existing
 * window forward and restores it if minimized.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

public final class DataDownloaderAction extends BaseAction {
	
	private static ImageIcon icon =	IconLoader.loadIcon("downloader", "download", "png");
	
	public DataDownloaderAction(MainFrame mainFrame) {
		super(mainFrame);
		configure("Data Downloader", "Data Downloader", icon);
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		
		// if tab is already open
		JInternalFrame[] frames = getApp().getDesktopManager().findFrames(DataDownloaderFrame.class);
		// No downloader window exists yet, so a new one is created.
		if (frames.length == 0) {
			
			DataDownloaderFrame f = new DataDownloaderFrame();
			f.setSources(new TimedDataSource[] { new YahooDownloader(), new GoogleDownloader(), new EcbDownloader(),
					                                        new BundesbankDownloader() });
			
			getApp().getDesktopManager().addFrame(f, true);
		}
		else {
			// Works through the current desktop's Swing manager so the found frame is both
			// activated and restored from its icon.
			JDesktopPane desktop = getApp().getDesktopManager().getCurrentDesktop();
			desktop.getDesktopManager().activateFrame(frames[0]);
			desktop.getDesktopManager().deiconifyFrame(frames[0]);
		}
	}
}
