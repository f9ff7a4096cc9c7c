/*
 * A modal dialog shows an error message above a read-only details area, and static helpers report
 * status, messages, warnings and errors. Each reporting helper appends a timestamped line to one
 * shared console text area, which getConsoleFrame shows lazily in an internal frame. Status text
 * and plain errors also go into a shared status field that createTextField hands out for a status
 * bar. Messages and warnings open option panes, while errors with details or a throwable open this
 * dialog.
 */
package org.drarivan;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public final class ErrorDialog extends JDialog {

	private Font titleFont = new Font("Dialog", Font.PLAIN, 12);
	private Font boldFont = new Font("Dialog", Font.BOLD, 13);

	private JTextArea detailsArea = new JTextArea();
	private JScrollPane detailsScroll = new JScrollPane(detailsArea);

	private JLabel messageLabel = new JLabel();

	JButton okButton = new JButton("OK");

	// panels
	private JPanel messagePanel = new JPanel(new BorderLayout());
	private JPanel detailsPanel = new JPanel(new BorderLayout());

	private JPanel buttonPanel = new JPanel(new GridLayout(1, 1));

	public ErrorDialog() {
		// With no owner and modal set, setVisible blocks the caller until the dialog is disposed.
		super((JFrame) null, "Error Message", true);

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setLayout(new BorderLayout());

		// OK only disposes the dialog; DialogCloseListener reaches the package-visible okButton to
		// recognise it.
		okButton.addActionListener(new DialogCloseListener(this));
		// add main components
		add(messagePanel, BorderLayout.NORTH);
		add(detailsPanel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);

		// add sub components
		messagePanel.add(messageLabel, BorderLayout.CENTER);
		detailsPanel.add(detailsScroll, BorderLayout.CENTER);
		buttonPanel.add(okButton);

		// apply fonts
		detailsArea.setEditable(false);
		detailsArea.setFont(titleFont);
		okButton.setFont(titleFont);
		messageLabel.setFont(boldFont);

		// apply borders
		detailsPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		messageLabel.setBorder(BorderFactory
				.createEmptyBorder(10, 10, 10, 10));

		messagePanel.setBorder(BorderFactory.createTitledBorder("Message:"));
		detailsArea.setBorder(BorderFactory.createTitledBorder("Details:"));

		setSize(600, 300);
		PropertiesLayoutSerializer.centerWindow(this);
	}

	
	/**
	 * Static, so the status field and console text exist once and are shared by every caller, with
	 * or without a dialog.
	 */
	private static JTextField statusField = new JTextField();
	private static JTextArea consoleArea = new JTextArea();
	private static JInternalFrame consoleFrame = null;

	/**
	 * Returns the status-bar field in which {@link #show(String)} writes.
	 */
	public static JTextField createTextField() {
		return statusField;
	}

	/**
	 * Returns the window that lists every message shown so far.
	 */
	public static synchronized JInternalFrame getConsoleFrame() {
		// Built on the first call and reused afterwards. Closing only hides it, so the logged
		// history stays, and synchronization keeps concurrent first calls from building two
		// frames.
		if (consoleFrame == null) {
			consoleFrame = new JInternalFrame("Message Console", true, true, true, true);
			consoleFrame.setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
			consoleArea.setEditable(false);
			consoleFrame.add(new JScrollPane(consoleArea));
		}
		return consoleFrame;
	}

	private static void log(String kind, String msg) {
		// The timestamp is Date.toString of the current time, and the trailing newline keeps one
		// entry per line.
		consoleArea.append(new Date() + " " + kind + ": " + msg + "\n");
	}

	/**
	 * Shows the text in the status bar.
	 */
	public static void show(String text) {
		statusField.setText(text);
		log("Status", text);
	}

	public static void showError(Throwable e, String msg) {
		StringWriter trace = new StringWriter();
		// The full stack trace is written into a string to serve as the dialog's details text.
		e.printStackTrace(new PrintWriter(trace));
		showError(msg, trace.toString());
	}

	/**
	 * Shows the error in the status bar and the message console, without stopping the caller.
	 */
	public static void showError(String msg) {
		statusField.setText(msg);
		log("Error", msg);
	}

	public static void showMessage(String msg) {
		log("Message", msg);
		// A null parent leaves the option pane with no owner window, and the call blocks until the
		// user dismisses it.
		JOptionPane.showMessageDialog(null, msg, "Message", JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showWarning(String msg) {
		log("Warning", msg);
		JOptionPane.showMessageDialog(null, msg, "Warning", JOptionPane.WARNING_MESSAGE);
	}

	public static void showError(String msg, String details) {
		log("Error", msg);
		ErrorDialog dialog = new ErrorDialog();
		// Newlines become HTML line breaks so multi-line messages keep their lines: "a\nb" shows
		// as two red lines.
		dialog.messageLabel.setText("<html>"
				+ "<font color=\"RED\" size=\"11px\">"
				+ msg.replaceAll("\n", "<br/>") + "</font>" + "</html>");
		dialog.detailsArea.setText(details);

		// Blocks here until OK or the window's close button disposes the modal dialog.
		dialog.setVisible(true);
	}

}
