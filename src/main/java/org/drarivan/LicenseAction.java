package org.drarivan;

import java.awt.event.ActionEvent;

/**
 * LicenseAction class.
 *
 */

public final class LicenseAction extends BaseAction
{

    /**
     * LicenseAction constructor.
     *
     * @param f the parent <code>MainFrame</code>
     */
    public LicenseAction(MainFrame f)
    {
        // The parent frame is not passed on. actionPerformed here never needs it.
        super(null);
        super.setup("License", "", null);
    }

    /**
     * Performs an action.
     *
     * @param e the <code>ActionEvent</code>
     */
    public final void actionPerformed(ActionEvent e)
    {


        try
        {

            String text = MenuFrameListener.loadText("license", "license", "txt");
            // Declining the license ends the application with status 0.
            if (!ClosableDialog.acceptLicense(text))
            {
                System.exit(0);
            }
        }
        catch (Exception ex)
        {
            // A load failure shows an error and leaves the application running.
            ErrorDialog.showError(ex, "Unable to load text");
        }

    }
}
