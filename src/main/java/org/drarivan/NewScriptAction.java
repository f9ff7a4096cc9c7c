package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Action for a new script.
 */
public final class NewScriptAction extends MenuAction {

	/**
	 * The action icon.
	 */
	private ImageIcon icon = IconLoader.loadIcon("scripteditor", "new", "png");

	/**
	 * The owner.
	 */
	private EditorPanel editor;

	/**
	 * Constructor.
	 */
    public NewScriptAction(EditorPanel editor) {
    	configure("New Script", "New Script", icon);
    	this.editor = editor;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
    	// A new script only empties the editor. Nothing is saved or asked.
    	editor.setText("");
    }
}
