package org.drarivan;

import javax.swing.SwingUtilities;

/**
 * Starts the application on the event dispatch thread: look and feel, splash window,
 * main window and, on the first start, the licence.
 */
final class AppLauncher implements Runnable {

	private SplashWindow splash;

	AppLauncher() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				AppConfig.applyLookAndFeel(); // before any other component exists
				splash = new SplashWindow();
				splash.setVisible(true);
				SwingUtilities.invokeLater(AppLauncher.this); // lets the splash window paint first
			}
		});
	}

	/**
	 * Creates the main window, asks for the licence when it has not been accepted
	 * (declining exits) and shows the main window.
	 */
	public final void run() {
		MainFrame f = new MainFrame();
		if (!AppConfig.licenseFile.exists()) {
			new LicenseAction(f).actionPerformed(null);
		}
		splash.dispose();
		f.setVisible(true);
	}
}
