/*
 * Main application window: sets up the desktop tabs, the menu bar, the side panel manager and the
 * status bar, and sizes itself to the screen.
 */
package org.drarivan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * MainFrame class.
 *
 */
public final class MainFrame extends JFrame
{


    private ImageIcon icon = IconLoader.loadIcon("workspace", "logo-icon", "png");
    /**
     * Declared before menuBar so that it exists when MainMenuBar's constructor calls
     * getDesktopManager to register its listener.
     */
    private DesktopTabs desktopTabs = new DesktopTabs(this);
    private MainMenuBar menuBar = new MainMenuBar(this);
    private StatusBar2 statusBar;

    /**
     * MainFrame constructor.
     */
    public MainFrame()
    {
        // Kept by reference only through the listener it registers with the desktop tabs.
        new SidePanelManager(this);
        statusBar = new StatusBar2(this);
        Dimension dims = Toolkit.getDefaultToolkit().getScreenSize();
        // Leaves a 30-pixel margin on each side; a 1920×1080 screen gives a 1860×1020 window at
        // (30, 30).
        setBounds(30, 30, dims.width-60, dims.height-60);
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(desktopTabs.getTabs(),BorderLayout.CENTER);
        getContentPane().add(statusBar, BorderLayout.SOUTH);

        setJMenuBar(menuBar);
        setIconImage(icon.getImage());


    }

    /**
     * Gets the desktop manager.
     *
     * @return the <code>DesktopTabs</code>
     */
    public final DesktopTabs getDesktopManager()
    {
        return desktopTabs;
    }

    /**
     * Gets the currently active desktop.
     *
     * @return the <code>JDesktopPane</code>
     */
    public final JDesktopPane getDesktopPane()
    {
        // Depends on the selected tab, so the pane can change between calls.
        return desktopTabs.getCurrentDesktop();
    }
}
