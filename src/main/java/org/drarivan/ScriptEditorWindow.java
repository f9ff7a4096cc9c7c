package org.drarivan;

/**
 * The script editor.
 */
public final class ScriptEditorWindow extends ScriptEditor {

	/**
	 * Constructor.
	 */
	public ScriptEditorWindow() {

	    // get editor
	    EditorPanel editor = getEditor();

	    // add the execute script action
	    editor.getToolBar().addAction(new ExecuteScriptAction(this));
	}
}
