/*
 * One action type for seven window operations on the current desktop, chosen by a
 * WindowArrangement. The constructor sets the label for the chosen value, and actionPerformed
 * branches on the same value to tile, cascade, minimize, restore or close frames. setEnabled
 * ignores its argument and enables the action only while the desktop has frames.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * WindowArrangeAction class.
 *
 */

public final class WindowArrangeAction extends BaseAction
{


    /**
     * The default is replaced by the constructor argument.
     */
    private WindowArrangement arrangement = WindowArrangement.Arrange;

    /**
     * WindowArrangeAction constructor.
     *
     * @param f the parent <code>MainFrame</code>
     * @param arrangement the <code>WindowArrangement</code>
     *
     */
    public WindowArrangeAction(MainFrame f, WindowArrangement arrangement)
    {
        super(f);
        this.arrangement = arrangement;

        // The checks are independent, so a null arrangement never calls setup and leaves the
        // action unlabeled.
        if (arrangement==WindowArrangement.Arrange)
        {
            super.setup("Arrange All", "", null);
        }

        if (arrangement==WindowArrangement.Vertical)
        {
            super.setup("Arrange Vertical", "", null);
        }

        if (arrangement==WindowArrangement.Horizontal)
        {
            super.setup("Arrange Horizontal", "", null);
        }

        if (arrangement==WindowArrangement.Cascade)
        {
            super.setup("Cascade", "", null);
        }

        if (arrangement==WindowArrangement.Minimize)
        {
            super.setup("Minimize Windows", "", null);
        }

        if (arrangement==WindowArrangement.RestoreAll)
        {
            super.setup("Restore Windows", "", null);
        }

        if (arrangement==WindowArrangement.Close)
        {
            super.setup("Close Windows", "", null);
        }

    }

    /**
     * Enables the action when the desktop has frames.
     *
     * @param enabled the requested state
     */
    @Override
    public final void setEnabled(boolean enabled)
    {
        // Calling setEnabled(true) on an empty desktop still disables the action.
        super.setEnabled(getApp().getDesktopPane().getAllFrames().length > 0);
    }

    /**
     * Performs an action.
     *
     * @param e the <code>ActionEvent</code>
     */
    public final void actionPerformed(ActionEvent e)
    {
        // Read on each run, so the action always works on the desktop that is current then.
        JDesktopPane desktop = getApp().getDesktopPane();

        if (arrangement==WindowArrangement.Arrange)
        {
            // Each tiling mode maps to a fixed code: Arrange 3, Vertical 1, Horizontal 0, Cascade
            // 2.
            SeriesSet.tileFrames(desktop, 3);
        }

        if (arrangement==WindowArrangement.Vertical)
        {
            SeriesSet.tileFrames(desktop, 1);
        }

        if (arrangement==WindowArrangement.Horizontal)
        {
            SeriesSet.tileFrames(desktop, 0);
        }

        if (arrangement==WindowArrangement.Cascade)
        {
            SeriesSet.tileFrames(desktop, 2);
        }

        if (arrangement==WindowArrangement.Minimize)
        {
            JInternalFrame[] frames = desktop.getAllFrames();
            for (int i = 0; i < frames.length; i++)
            {

                // Frames that cannot be iconified are skipped.
                if (frames[i].isIconifiable())
                {
                    try
                    {
                        frames[i].setIcon(true);
                    }
                    catch (PropertyVetoException ex)
                    {
                        // A vetoed frame is only logged, and the loop goes on to the next frame.
                        ex.printStackTrace();
                    }
                }

            }
        }

        if (arrangement==WindowArrangement.RestoreAll)
        {
            JInternalFrame[] frames = desktop.getAllFrames();
            for (int i = 0; i < frames.length; i++)
            {

                // Only frames that are iconified now are restored; the others are left as they
                // are.
                if (frames[i].isIcon())
                {
                    try
                    {
                        frames[i].setIcon(false);
                    }
                    catch (PropertyVetoException ex)
                    {
                        ex.printStackTrace();
                    }
                }

            }
        }

        if (arrangement==WindowArrangement.Close)
        {
            // Uses the same helper as CloseDesktopAction, but the desktop tab itself stays open.
            SeriesSet.closeAllFrames(desktop);
        }
    }
}
