/*
 * Closes its ErrorDialog when that dialog's OK button fires; events from any other source are
 * ignored.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class DialogCloseListener implements ActionListener {
	
	private ErrorDialog dialog;

	
	public DialogCloseListener(ErrorDialog dialog) {
		this.dialog = dialog;
	}

	
	public final void actionPerformed(ActionEvent e) {
		if (e.getSource() == dialog.okButton) {
			dialog.dispose();
		}
	}

}
