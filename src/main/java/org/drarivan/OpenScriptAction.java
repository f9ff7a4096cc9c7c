package org.drarivan;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.ImageIcon;

/**
 * Open script action.
 */
public final class OpenScriptAction extends MenuAction {

	/**
	 * The action icon.
	 */
	private ImageIcon icon = IconLoader.loadIcon("scripteditor", "open", "png");

	/**
	 * The owner.
	 */
	private EditorPanel editor;

	/**
	 * Constructor.
	 */
    public OpenScriptAction(EditorPanel editor) {
    	configure("Open Script", "Open Script", icon);
		this.editor = editor;
	}

	/**
	 * {@inheritDoc}
	 */
    @Override
    public final void actionPerformed(ActionEvent event) {

    	try {

      	    // grab the file from the user
      	    FileChooser fc = new FileChooser(new String[]{"js"}, ScriptDirectory.directory);
      	    File file = fc.showDialog(FileChooserMode.Open);

      	    // see if the user cancelled
      	    if (file == null) return;

      	    // read the content of a file and a string
      	    FileInputStream in = new FileInputStream(file);

      	    // readAll closes the stream and rejoins lines with "\n". On an IOException the dialog
      	    // is shown and the editor text is left as it was.
      	    String script = ScriptMenus.readAll(in);

          	editor.setText(script);

    	} catch (IOException e) {
    		ErrorDialog.showError(e, "Unable to open script");
    	}
    }
}
