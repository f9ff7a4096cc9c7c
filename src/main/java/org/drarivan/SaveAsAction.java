package org.drarivan;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Save as action.
 */
public final class SaveAsAction extends MenuAction {

	/**
	 * The owner.
	 */
	private EditorPanel editor;

	/**
	 * Constructor.
	 */
	public SaveAsAction(EditorPanel editor) {
		configure("Save As...", "", null);
		this.editor = editor;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {

		try {

	   	   // grab the file from the user
	 	   FileChooser fc = new FileChooser(null);
	  	   File file = fc.showDialog(FileChooserMode.Save);

	      // see if the user cancelled
	      if (file == null) return;

	      // write the script to the file
	      PrintWriter out = new PrintWriter(new FileOutputStream(file));
	      out.print(editor.getText());        
	      out.flush();
	      out.close();
	      // PrintWriter hides write errors. checkError turns them into an IOException so the catch
	      // below reports them.
	      if (out.checkError()) throw new IOException("Unable to write " + file);

	} catch (IOException e) { 
	    ErrorDialog.showError(e, "Unable to save script");
	}
	}
}
