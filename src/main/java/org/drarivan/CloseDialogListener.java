package org.drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * CloseDialogListener class.
 *
 */
final class CloseDialogListener implements ActionListener
{


    /**
     * The reference <code>ClosableDialog</code>
     */
    private ClosableDialog dialog;

    /**
     * CloseDialogListener constructor.
     *
     * @param dialog the reference <code>ClosableDialog</code>
     */
    CloseDialogListener(ClosableDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    /**
     * Performs an action.
     *
     * @param e the <code>ActionEvent</code>
     */
    public final void actionPerformed(ActionEvent e)
    {
        // Only the close button reacts. Other sources sharing this listener are ignored.
        if (e.getSource()==dialog.closeButton)
        {
            // The flag is set before dispose, so it is already true when the dialog goes away.
            dialog.active=true;
            dialog.dispose();
        }
    }
}
