package org.drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The dialog action listener. It handles the events which is
 * associated with this class.
 */
public final class DialogActionListener implements ActionListener {

	private MessageDialog owner;

	/**
	 * Constructor.
	 * @param owner the calling dialog
	 */
	public DialogActionListener(MessageDialog owner) {
		this.owner = owner;
	}

	/**
	 * This method is called when the one of the button is selected.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		if (e.getSource() == owner.cancelButton) {
			owner.dispose();
		}
		// OK is the only button that sets okPressed to true; Cancel leaves the value the dialog
		// constructor set.
		if (e.getSource() == owner.okButton) {
			owner.dispose();
			owner.okPressed = true;
		}
	}
}
