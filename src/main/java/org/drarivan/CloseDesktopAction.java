/*
 * Closes every frame on the current desktop tab and then removes that tab, bound to the F4 key.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JDesktopPane;
import javax.swing.KeyStroke;

/**
 * CloseDesktopAction class.
 *
 */
public final class CloseDesktopAction extends BaseAction
{



    /**
     * CloseDesktopAction constructor.
     *
     * @param f the parent <code>MainFrame</code>
     *
     */
    public CloseDesktopAction(MainFrame f)
    {
        super(f);

        super.setup("Close Desktop", "", null);
        // The key stroke is parsed from the key's text, for example "F4".
        super.putValue(Action.ACCELERATOR_KEY,
                       KeyStroke.getKeyStroke(
            KeyEvent.getKeyText(KeyEvent.VK_F4)));
    }

    /**
     * Performs an action.
     *
     * @param e the <code>ActionEvent</code>
     */
    public final void actionPerformed(ActionEvent e)
    {
        MainFrame f = getApp();

        // With one tab or fewer nothing happens, so the last desktop is never closed.
        if (f.getDesktopManager().getTabs().getTabCount() > 1)
        {
            JDesktopPane pane = f.getDesktopManager().getCurrentDesktop();
            // Frames are closed before the tab is removed, while the pane is still the current
            // desktop.
            SeriesSet.closeAllFrames(pane);
            f.getDesktopManager().getTabs().remove(pane);
        }
    }
}
