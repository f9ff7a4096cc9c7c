package org.drarivan;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public final class ErrorDialog extends JDialog {

	private Font titleFont = new Font("Dialog", 0, 12);
	private Font boldFont = new Font("Dialog", 1, 13);

	private JTextArea detailsArea = new JTextArea();
	private JScrollPane detailsScroll = new JScrollPane(detailsArea);

	private JLabel messageLabel = new JLabel();

	JButton okButton = new JButton("OK");

	// panels
	private JPanel messagePanel = new JPanel(new BorderLayout());
	private JPanel detailsPanel = new JPanel(new BorderLayout());

	private JPanel buttonPanel = new JPanel(new GridLayout(1, 1));

	public ErrorDialog() {
		super(new JFrame(), "Error Message", true);

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setLayout(new BorderLayout());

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

	
	public static void showError(String msg, String details) {

		ErrorDialog dialog = new ErrorDialog();
		dialog.messageLabel.setText("<html>"
				+ "<font color=\"RED\" size=\"11px\">"
				+ msg.replaceAll("\n", "<br/>") + "</font>" + "</html>");
		dialog.detailsArea.setText(details);

		dialog.setVisible(true);
	}

}
