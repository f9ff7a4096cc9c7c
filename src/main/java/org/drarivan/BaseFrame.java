/*
 * Base for module windows: a resizable, closable, maximizable and iconifiable internal frame with
 * a border layout and a default 800 by 500 size. It keeps the main frame that DesktopTabs.addFrame
 * hands to it.
 */
package org.drarivan;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;

public abstract class BaseFrame extends JInternalFrame implements ModuleFrame {

	private MainFrame mainFrame;

	public BaseFrame(String title) {
		super(title, true, true, true, true);

		putClientProperty("JInternalFrame.isPalette", Boolean.valueOf(false));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		getContentPane().setLayout(new BorderLayout());
		setSize(800, 500);
	}

	
	public final void setMainFrame(MainFrame mainFrame) {
		this.mainFrame = mainFrame;
	}


	public final MainFrame getMainFrame() {
		return mainFrame;
	}

}
