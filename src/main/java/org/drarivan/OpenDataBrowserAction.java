/*
 * Ctrl+O action that shows the dataset browser on the current desktop. When no DataBrowserFrame
 * exists, it creates one, sizes it, fills it and adds it. Otherwise it brings the first frame
 * found to the front and restores it if iconified.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.KeyStroke;

/**
 * Opens the global datset browser.
 *
 */
public final class OpenDataBrowserAction extends BaseAction {

    public OpenDataBrowserAction(MainFrame owner) {
        super(owner);
        super.configure("Open Data Browser", "", null);
        super.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK));
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            JDesktopPane desktop = getApp().getDesktopManager().getCurrentDesktop();
            JInternalFrame[] frames = getApp().getDesktopManager().findFrames(DataBrowserFrame.class);
            if (frames.length == 0) {
                // populate the treeview with datasets
                DataBrowserFrame treeFrame = new DataBrowserFrame(getApp());
                // The width is fixed at 400 and the height fills the desktop below the frame's
                // current top, so a 700-pixel desktop with the frame at y 0 gives 400 by 700.
                treeFrame.setSize(400, desktop.getHeight() - treeFrame.getLocation().y);
                // Selecting a dataset node in this tree opens its chart through
                // DataBrowserSelectionListener.
                treeFrame.getBrowser().getTreePanel().addListener(new DataBrowserSelectionListener(this));
                treeFrame.getBrowser().reloadAll();
                // Data is loaded before the frame is added, so an exception from reloadAll skips
                // adding the frame and shows an error dialog instead.
                getApp().getDesktopManager().addFrame(treeFrame, false);
            } else {
                desktop.getDesktopManager().activateFrame(frames[0]);
                desktop.getDesktopManager().deiconifyFrame(frames[0]);
            }
        } catch (Exception ex) {
            ErrorDialog.showError(ex, "Unable to load dataset");
        }
    }
}
