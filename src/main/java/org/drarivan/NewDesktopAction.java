/*
 * Adds a new desktop tab and selects it, on Ctrl+W.
 */
package org.drarivan;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * NewDesktopAction class.
 *
 */
public final class NewDesktopAction extends BaseAction
{


    private static ImageIcon icon = IconLoader.loadIcon("workspace", "desktop",
                                                    "png");

    /**
     * NewDesktopAction constructor.
     *
     * @param f the parent <code>MainFrame</code>
     */
    public NewDesktopAction(MainFrame f)
    {
        super(f);
        super.setup("New Desktop", "", icon);
        // Uses Event.CTRL_MASK as the modifier for the W key.
        super.putValue(Action.ACCELERATOR_KEY,
             KeyStroke.getKeyStroke(KeyEvent.VK_W, Event.CTRL_MASK));
    }

    /**
     * Performs an action.
     *
     * @param e the <code>ActionEvent</code>
     */
    public final void actionPerformed(ActionEvent e)
    {
        MainFrame f = getApp();
        DesktopTabs m = f.getDesktopManager();
        m.addDesktop();
        // The tab at index count minus one is selected, which is the last tab.
        m.selectTab(m.getTabCount() - 1);
    }
}
