package org.drarivan;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the text of a dataset description under a label, for editing.
 */
public final class DescriptionPanel extends JPanel {
	private JLabel label = new JLabel();
	private JTextArea textArea = new JTextArea();
	private Description description;

	public DescriptionPanel() {
		super(new BorderLayout());
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		add(label, BorderLayout.NORTH);
		add(new JScrollPane(textArea), BorderLayout.CENTER);
	}

	public final void setText(String label, Description text) {
		this.label.setText(label);
		this.description = text;
		textArea.setText(text == null ? "" : text.toString());
	}

	/**
	 * Returns the edited description: the text of the area with the attributes of the description shown.
	 */
	public final Description getDescription() {
		Description edited = new Description(textArea.getText());
		if (description != null) {
			edited.getAttributes().putAll(description.getAttributes());
		}
		return edited;
	}
}
