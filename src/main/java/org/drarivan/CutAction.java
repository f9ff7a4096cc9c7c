/*
 * Menu action that cuts the editor's current selection to the clipboard through its text area. It
 * is bound to Ctrl+X.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.KeyStroke;

/**
 * Cut action.
 */
public final class CutAction extends MenuAction {

    /**
     * The text area.
     */
	private EditorPanel editor;

    /**
     * Constructor.
     */
	public CutAction(EditorPanel editor) {
    	configure("Cut", "", null); 
    	this.editor = editor;
    	// The accelerator is stored on the action itself, so menu items built from it show Ctrl+X.
    	super.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		JEditorPane textArea = editor.getTextArea();
		// Cutting changes the document, so the edit passes to the panel's undo manager like typing
		// does.
		textArea.cut();
	}
}
