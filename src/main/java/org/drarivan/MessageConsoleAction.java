package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * Action to display a message console frame.
 */
public final class MessageConsoleAction extends BaseAction {
	private static ImageIcon icon = IconLoader.loadIcon("workspace", "console", "png");
	
	/**
	 * Creates the message console action.
	 */	
	public MessageConsoleAction(MainFrame app) {
		super(app);
		configure("Message Console", "Message Console", icon);
	}
	
	/**
	 * This method is called when the item is selected.
	 */	
	@Override
	public final void actionPerformed(ActionEvent e) {
		MainFrame app = getApp();
		JDesktopPane pane = app.getDesktopPane();
		
		JInternalFrame consoleFrame = ErrorDialog.getConsoleFrame();
		JDesktopPane oldPane;
		
		// The console frame is shared, so it is detached from any previous desktop before being
		// added to this one.
		if ((oldPane = consoleFrame.getDesktopPane()) != null) {
			oldPane.remove(consoleFrame);
		}
		
		// Docks a 250-pixel-high strip across the full width at the bottom of the desktop.
		consoleFrame.setLocation(pane.getX(), pane.getY() + pane.getHeight() - 250);
		consoleFrame.setSize(pane.getWidth(), 250);
		consoleFrame.setVisible(true);
		pane.add(consoleFrame);
	}
}
