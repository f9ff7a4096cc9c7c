/*
 * Menu action that pastes clipboard content at the editor's caret, replacing any selection. It is
 * bound to Ctrl+V.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.KeyStroke;

/**
 * Paste action.
 */
public final class PasteAction extends MenuAction {

    /**
     * The text area.
     */
	private EditorPanel editor;

    /**
     * Constructor.
     */
	public PasteAction(EditorPanel editor) {
    	configure("Paste", "", null);
    	this.editor = editor;
    	// The accelerator is stored on the action itself, so menu items built from it show Ctrl+V.
    	super.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		JEditorPane textArea = editor.getTextArea();
		// With an empty or non-text clipboard, the document is left unchanged.
		textArea.paste();
	}
}
