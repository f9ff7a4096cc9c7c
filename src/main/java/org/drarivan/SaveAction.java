/*
 * Writes the editor's text to a file the user picks. It shows a save dialog, returns quietly on
 * cancel, prints the text through a PrintWriter, and reports any failure in an error dialog. It is
 * bound to Ctrl+S.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * Save action.
 */
public final class SaveAction extends MenuAction {

	/**
	 * The action icon.
	 */
	private ImageIcon icon = IconLoader.loadIcon("scripteditor", "save", "png");

	/**
	 * The owner.
	 */
	private EditorPanel editor;

	/**
	 * Constructor.
	 */
    public SaveAction(EditorPanel editor) {
    	configure("Save", "Save", icon);
    	this.editor = editor;
    	super.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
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
	          // The text is written exactly as the editor holds it, with no extra trailing
	          // newline.
	          out.print(editor.getText());        
	          out.flush();
	          out.close();
	          // PrintWriter records write failures instead of throwing them. Checking its error
	          // flag after close turns a failed write into an IOException for the catch below.
	          if (out.checkError()) throw new IOException("Unable to write " + file);

	    } catch (IOException e) {
	        // This catches both a file that cannot be opened, since FileNotFoundException is an
	        // IOException, and the failed write raised above.
	        ErrorDialog.showError(e, "Unable to save script");
	    }
    }
}
