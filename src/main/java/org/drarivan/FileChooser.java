/*
 * Wraps a JFileChooser that shows only files, filtered by the given extensions, and opens it as an
 * open or save dialog. The last approved selection is stored in a static field shared by all
 * instances. That stored selection becomes the starting location for choosers built without a
 * directory, or with a null one.
 */
package org.drarivan;

import java.io.File;

import javax.swing.JFileChooser;

public final class FileChooser {

	private static File lastDirectory = new File("./");
	private JFileChooser chooser;

	public String[] extensions = new String[0]; //array of extensions

	public FileChooser(String[] extensions) {
		this(extensions, lastDirectory);
	}

	public FileChooser(String[] extensions, File currentDirectory) {
		this.extensions = extensions;
		chooser = new JFileChooser(currentDirectory == null ? lastDirectory
				: currentDirectory);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setFileFilter(new ExtensionFileFilter(this));
	}

	
	public final File showDialog(FileChooserMode mode) {
		return showDialogWithPreview(mode, false);
	}

	
	public final File showDialogWithPreview(FileChooserMode mode,
			boolean showPreview) {
		if (showPreview)
			chooser.setAccessory(new FilePreview(this, chooser));
		// Stays CANCEL for a null mode, so no dialog appears and null is returned.
		int returnValue = JFileChooser.CANCEL_OPTION;

		if (mode == FileChooserMode.Open)
			returnValue = chooser.showOpenDialog(null);

		if (mode == FileChooserMode.Save)
			returnValue = chooser.showSaveDialog(null);

		// Cancel, closing the dialog or an error all end in a null result.
		if (returnValue == JFileChooser.APPROVE_OPTION) {

			File f = chooser.getSelectedFile();
			if (f != null) {
				lastDirectory = f;
			}
			return f;
		}
		return null;
	}
}
