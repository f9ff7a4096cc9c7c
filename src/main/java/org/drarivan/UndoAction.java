/*
 * Action that undoes the most recent edit recorded by the editor panel's undo manager. It is bound
 * to Ctrl+Z and shows an undo icon.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.undo.UndoManager;

/**
 * Undo action.
 */
public final class UndoAction extends MenuAction {

	/**
	 * The action icon.
	 */
	private ImageIcon icon = IconLoader.loadIcon("scripteditor", "undo", "png");

	/**
	 * The owner.
	 */
	private EditorPanel editor;

	/**
	 * Constructor.
	 */
    public UndoAction(EditorPanel editor) {
    	configure("Undo", "", icon); 
    	this.editor = editor;
    	super.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK));
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		UndoManager mgr = editor.getUndoManager();
		// The canUndo guard keeps undo from throwing CannotUndoException when no edit is recorded,
		// so an extra keypress does nothing.
		if (mgr.canUndo()) mgr.undo();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void menuSelected(MenuEvent event) {
		UndoManager mgr = editor.getUndoManager();
		// This refreshes the enabled state when the menu is selected, so Undo is greyed out
		// whenever the manager has nothing to undo.
		setEnabled(mgr.canUndo());
	}
}
