package org.drarivan;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.undo.UndoManager;

/**
 * Editor panel.
 */
public final class EditorPanel extends JPanel {

	/**
	 * The editor holder.
	 */
	private JPanel editorHolder = new JPanel();

	/**
	 * The editor.
	 */
	private JEditorPane textArea = new JEditorPane();

	/**
	 * The toolbar.
	 */
	private ActionToolBar toolBar = new ActionToolBar(); 

	/**
	 * The status bar.
	 */
	private StatusBar statusBar = new StatusBar(this);

    /**
     * The undo manager.
     */
    private UndoManager undoManager = new UndoManager();

    /**
     * The editor font.
     */
    private Font editorFont = new Font("Aral", Font.PLAIN, 13);

	/**
	 * Constructor.
	 */
	public EditorPanel() {
		// Field order matters: textArea is created before statusBar, whose constructor attaches a
		// caret listener to it.
		setLayout(new BorderLayout());
		add(editorHolder, BorderLayout.CENTER);
		add(toolBar, BorderLayout.NORTH);
		add(statusBar, BorderLayout.SOUTH);
		editorHolder.setLayout(new BorderLayout());
		editorHolder.add(new JScrollPane(textArea), BorderLayout.CENTER);

		// set the undo manager
	    textArea.getDocument().addUndoableEditListener(undoManager);

	    // set the editor font
	    textArea.setFont(editorFont);

	    // Add the toolbar.
	    toolBar.addAction(new NewScriptAction(this));
	    // Toolbar buttons appear in the order of these addAction calls.
	    toolBar.addAction(new OpenScriptAction(this));
	    toolBar.addAction(new SaveAction(this));
	    toolBar.addAction(new UndoAction(this));
	    toolBar.addAction(new RedoAction(this));

		// set the text
		setText("");
	}

	/**
	 * Set the output text
	 * @param s The text
	 */
	public final void setText(String s) {
		// This changes the existing document rather than installing a new one. The edit therefore
		// reaches the undo manager registered on that document.
		textArea.setText(s);
	}

	/**
	 * Get the undo manager.
	 * @return the undo manager
	 */
	public final UndoManager getUndoManager() {
		return undoManager;
	}

	/**
	 * Get the toolbar.
	 * @return the toolbar
	 */
	public final ActionToolBar getToolBar() {
		return toolBar;
	}

	/**
	 * Get the text.
	 * @return the text
	 */
	public final String getText() {
		return textArea.getText();
	}

	/**
	 * Get the text area.
	 * @return the text area
	 */
	public final JEditorPane getTextArea() {
		return textArea;
	}
}
