/*
 * Menu action that selects the editor's whole text through its text area. It is bound to Ctrl+A.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.KeyStroke;

/**
 * Select all.
 */
public final class SelectAllAction extends MenuAction {

    /**
     * The text area.
     */
	private EditorPanel editor;

    /**
     * Constructor.
     */
	public SelectAllAction(EditorPanel editor) {
    	configure("Select All", "", null);
    	this.editor = editor;
    	// The accelerator is stored on the action itself, so menu items built from it show Ctrl+A.
    	super.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		JEditorPane textArea = editor.getTextArea();
		// On an empty document this selects nothing and the caret stays at offset 0.
		textArea.selectAll();	
	}
}
