/*
 * Main menu bar whose menus are rebuilt each time the active internal frame changes. updateMenus
 * merges the main and window menus from XmlUtil with the active ModuleFrame's own menus and passes
 * all three to MenuBarManager.
 */
package org.drarivan;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;

/**
 * MainMenuBar class.
 *
 */
public final class MainMenuBar extends JMenuBar
{



    private Font font = new Font("Dialog", Font.PLAIN, 11);
    /**
     * Uses this bar while its constructor has not yet run.
     */
    private MenuBarManager menuBuilder = new MenuBarManager(this);
    private XmlUtil menuModel;

    /**
     * MainMenuBar constructor.
     *
     * @param f the parent <code>MainFrame</code>
     */
    public MainMenuBar(MainFrame f)
    {
        this.setFont(font);
        this.menuBuilder.setFont(font);

        this.setBorder(BorderFactory.createEtchedBorder());
        menuModel = new XmlUtil(f);
        // Activation and deactivation of frames trigger updateMenus through this listener.
        f.getDesktopManager().addListener(new MenuFrameListener(this));
        // The first build uses no active frame, so the bar starts without child menus.
        updateMenus(null);
    }

    final void updateMenus(JInternalFrame activeFrame)
    {
        ActionMenu[] mainMenus = menuModel.getMenus();// Main Menus
        ActionMenu[] childMenus = new ActionMenu[0];
        ActionMenu[] windowsMenus = menuModel.getWindowMenus();
        // A null or non-module frame keeps childMenus as an empty array, so install never gets
        // null.
        if (activeFrame instanceof ModuleFrame)
        {
            ModuleFrame moduleFrame = (ModuleFrame) activeFrame;
            childMenus = moduleFrame.getMenus();// current desktop
        }
        menuBuilder.install(mainMenus, childMenus, windowsMenus);
    }
}
