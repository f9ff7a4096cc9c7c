package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * AboutAction class.
 *
 */
public final class AboutAction extends BaseAction
{


    /**
     * AboutAction constructor.
     *
     * @param f the parent <code>MainFrame</code>
     */
    public AboutAction(MainFrame f)
    {
        super(f);

        super.setup("About Drarivan", "", null);
    }

    /**
     * Shows the "About" text.
     *
     * @param e the <code>ActionEvent</code>
     */
    public final void actionPerformed(ActionEvent e)
    {
        try
        {
            // A null parent means the dialog is not positioned relative to the main frame.
            JOptionPane.showMessageDialog(
            null, MenuFrameListener.loadText("license", "about", "txt"), "About ",
            JOptionPane.INFORMATION_MESSAGE, null);
        }
        catch (Exception ex)
        {
            // A missing or unreadable text resource is reported here and not passed to the caller.
            ErrorDialog.showError(ex, "Unable to load text");
        }
    }
}
