package org.drarivan;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Simple message dialog
 */
public class MessageDialog extends JDialog {
	private Font font = new Font("Dialog", Font.PLAIN, 12); //$NON-NLS-1$
	private JPanel buttonPanel = new JPanel(new GridLayout(1, 2));
	JButton cancelButton = new JButton("Cancel"); //$NON-NLS-1$
	JButton okButton = new JButton("OK"); //$NON-NLS-1$
	private JLabel messageLabel = new JLabel();
	/**
	 * Set by the OK handler in DialogActionListener and read through isOkPressed once the modal
	 * dialog has closed.
	 */
	boolean okPressed = false;

	/**
	 * Creates a dialog without title showing the given content.
	 */
	public MessageDialog(boolean showCancelButton, String title, String message, JComponent content) {
		// The content goes to the center, between the message at the top and the buttons at the
		// bottom.
		this(showCancelButton, title, message);
		addContent(content);
	}
	
	/**
	 * Constructor.
	 * @param title Title of the Dialog.
	 * @param message Message shown at the top of the dialog.
	 */
	public MessageDialog(boolean showCancelButton, String title, String message) {
		// Modal, and owned by a new frame rather than the caller's window.
		super(new JFrame(), title, true);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(messageLabel, BorderLayout.NORTH);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		cancelButton.addActionListener(new DialogActionListener(this));
		okButton.addActionListener(new DialogActionListener(this));
		messageLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		messageLabel.setText(message);
		messageLabel.setFont(font);
		okButton.setFont(font);
		cancelButton.setFont(font);
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		this.setSize(600, 250);
		PropertiesLayoutSerializer.centerWindow(this);
		
		// Without a Cancel button the result is already true, so closing the window any other way
		// also reports OK.
		if (showCancelButton) {
			okPressed = false;
		} else {
			cancelButton.setEnabled(false);
			okPressed = true;
		}
	}
	
	/**
	 * Adds the specified component to the center of the panel
	 */
	public final void addContent(JComponent c) {
		getContentPane().add(c, BorderLayout.CENTER);
	}
	
	/**
	 * Returns true if the OK button was pressed
	 */
	public final boolean isOkPressed() {
		return okPressed;
	}
}
