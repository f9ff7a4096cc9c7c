package org.drarivan;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * FullScreenAction class.
 *
 */
public final class FullScreenAction extends BaseAction
{


    /**
     * The icon is static, so it is loaded once when the class initialises and shared by all
     * instances.
     */
    private static ImageIcon icon = IconLoader.loadIcon("workspace","fscreen", "png");

    /**
     * FullScreenAction constructor.
     *
     * @param f the parent <code>MainFrame</code>
     *
     */
    public FullScreenAction(MainFrame f)
    {
        super(f);
        super.setup("Full Screen", "", icon);
        super.putValue(Action.ACCELERATOR_KEY,
               KeyStroke.getKeyStroke(
               KeyEvent.getKeyText(KeyEvent.VK_F11)));
    }

    /**
     * Performs an action.
     *
     * @param e the <code>ActionEvent</code>
     */
    public final void actionPerformed(ActionEvent e)
    {
        GraphicsEnvironment ge =
           GraphicsEnvironment.getLocalGraphicsEnvironment();

        // Only the main frame is switched to full screen on the default device.
        ge.getDefaultScreenDevice().setFullScreenWindow(getApp());
    }

    /**
     * Gets a value indicating whether full screen is supported by
     * the default screen device.
     *
     * @return information on status
     */
    public final boolean isEnabled()
    {
        // The override checks the device on every call, so setEnabled has no effect on what this
        // reports.
        GraphicsEnvironment local =
              GraphicsEnvironment.getLocalGraphicsEnvironment();
        return local.getDefaultScreenDevice().isFullScreenSupported();
    }

}
