package org.drarivan;

import java.awt.event.ActionEvent;

/**
 * ExitAction class.
 *
 */

public final class ExitAction extends MenuAction
{


    /**
     * ExitAction constructor.
     */
    public ExitAction()
    {
        super.setup("Exit", "Exit", null);
    }

    /**
     * Exits the application.
     *
     * @param e the <code>ActionEvent</code>
     */
    public final void actionPerformed(ActionEvent e)
    {
        // This ends the JVM with status 0 at once, with no prompt and without closing frames.
        System.exit(0);
    }


}
