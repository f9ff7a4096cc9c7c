/*
 * Action that redoes the most recently undone edit held by the editor panel's undo manager. It is
 * bound to Ctrl+Y and shows a redo icon.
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
 * Redo action.
 */
public final class RedoAction extends MenuAction {

	/**
	 * The action icon.
	 */
	private ImageIcon icon = IconLoader.loadIcon("scripteditor", "redo", "png");

	/**
	 * The owner.
	 */
	private EditorPanel editor;

	/**
	 * Constructor.
	 */
    public RedoAction(EditorPanel editor) {
    	configure("Redo", "Redo", icon);
    	this.editor = editor;
    	super.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_Y, ActionEvent.CTRL_MASK));
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		UndoManager mgr = editor.getUndoManager();
		// The canRedo guard keeps redo from throwing CannotRedoException when nothing has been
		// undone, so an extra keypress does nothing.
		if (mgr.canRedo()) mgr.redo();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void menuSelected(MenuEvent event) {
		UndoManager mgr = editor.getUndoManager();
		// This refreshes the enabled state when the menu is selected, so Redo is greyed out
		// whenever the manager has nothing to redo.
		setEnabled(mgr.canRedo());
	}
}
