/*
 * Menu action that copies the editor's current selection to the clipboard through its text area.
 * It is bound to Ctrl+C.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.KeyStroke;

/**
 * Copy action.
 */
public final class CopyAction extends MenuAction {

    /**
     * The text area.
     */
	private EditorPanel editor;

    /**
     * Constructor.
     */
	public CopyAction(EditorPanel editor) {
    	configure("Copy", "", null); 
    	this.editor = editor;
    	// The accelerator is stored on the action itself, so menu items built from it show Ctrl+C.
    	super.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		JEditorPane textArea = editor.getTextArea();
		// With no selection, nothing is copied.
		textArea.copy();
	}
}
