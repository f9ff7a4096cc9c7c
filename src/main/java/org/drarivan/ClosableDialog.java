package org.drarivan;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal dialog showing a text that is accepted with the close button.
 * Closing the window in any other way declines it.
 */
final class ClosableDialog extends JDialog {
	private Font font = new Font("Dialog", Font.PLAIN, 12);
	private JPanel buttonPanel = new JPanel(new GridLayout(1, 2));
	JButton closeButton = new JButton("Accept");
	private JButton declineButton = new JButton("Decline");
	boolean active = false;

	private ClosableDialog(String title, String text) {
		super((Frame) null, title, true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JTextArea textArea = new JTextArea(text);
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setFont(font);
		textArea.setCaretPosition(0);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(closeButton);
		buttonPanel.add(declineButton);
		closeButton.addActionListener(new CloseDialogListener(this));
		declineButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		addWindowStateListener(new WindowStateTracker(this));
		setSize(600, 450);
		PropertiesLayoutSerializer.centerWindow(this);
	}

	/**
	 * Shows the licence text and waits for the user. Only accepting it writes the
	 * licence file, so that later starts do not ask again.
	 *
	 * @return true when the licence was accepted
	 */
	static boolean acceptLicense(String text) {
		ClosableDialog dialog = new ClosableDialog("License", text);
		dialog.setVisible(true);
		if (dialog.active) {
			try {
				AppConfig.licenseFile.createNewFile();
			} catch (IOException e) {
				ErrorDialog.showError(e, "Unable to write " + AppConfig.licenseFile);
			}
		}
		return dialog.active;
	}
}
