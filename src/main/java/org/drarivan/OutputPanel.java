/*
 * Read-only script output view. A scrolled, light-grey-on-black editor pane fills the centre under
 * an empty toolbar, and setOutputText replaces its whole content on each call.
 */
package org.drarivan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

/**
 * Script editor output panel.
 */
public final class OutputPanel extends JPanel {

	/**
	 * The output holder.
	 */
	private JPanel holder = new JPanel();

	/**
	 * The toolbar.
	 */
	private JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);

	/**
	 * The output.
	 */
	private JEditorPane outputArea = new JEditorPane();

	/**
	 * Constructor
	 */
	public OutputPanel() {
		setLayout(new BorderLayout());
		add(holder, BorderLayout.CENTER);
		add(toolBar, BorderLayout.NORTH);
		holder.setLayout(new BorderLayout());
		holder.add(new JScrollPane(outputArea), BorderLayout.CENTER);
		outputArea.setBackground(Color.BLACK);
		outputArea.setForeground(Color.LIGHT_GRAY);
		// Users cannot type here, but setOutputText still changes the content, because setText
		// works on non-editable panes.
		outputArea.setEditable(false);
		outputArea.setFont(new Font("Dialog", Font.BOLD, 11));
	}

	/**
	 * Set the output text
	 * @param s The text
	 */
	public final void setOutputText(String s) {
		// This replaces the text rather than appending to it, so callers must pass the full output
		// each time.
		outputArea.setText(s);
	}
}
