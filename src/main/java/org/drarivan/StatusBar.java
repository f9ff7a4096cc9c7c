/*
 * Status strip at the bottom of the editor panel, with a message label filling the centre and a
 * caret position label on the right. Its CaretPositionListener reads editor and writes
 * positionLabel, so both fields are package-visible.
 */
package org.drarivan;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Statis bar.
 */
public final class StatusBar extends JPanel {

	/**
	 * Caret listener.
	 */
	private CaretPositionListener caretListener = new CaretPositionListener(this);

	/**
	 * Status bar font.
	 */
	private Font statusFont = new Font("Aral", Font.PLAIN, 10);

	/**
	 * Message label.
	 */
	private JLabel messageLabel = new JLabel("");

	/**
	 * The caret position.
	 */
	JLabel positionLabel = new JLabel("- : -");

	/**
	 * The parent
	 */
	EditorPanel editor;

	/**
	 * Constructor.
	 */
	public StatusBar(EditorPanel editor) {
		// This is assigned first because the next lines and the caret listener both reach the text
		// area through this field.
		this.editor = editor;
	    setLayout(new BorderLayout());
	    setBorder(BorderFactory.createEtchedBorder());
	    this.editor.getTextArea().addCaretListener(caretListener);
	    add(messageLabel, BorderLayout.CENTER);
	    // The label shows "- : -" until the first caret event replaces it.
	    add(positionLabel, BorderLayout.EAST);
	    messageLabel.setFont(statusFont);
	    positionLabel.setFont(statusFont);
	}
}
