/*
 * Filters a FileChooser's view by its public extensions array, read on each call so later changes
 * take effect. Directories always pass so browsing still works, and a null or empty list accepts
 * every file.
 */
package org.drarivan;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class ExtensionFileFilter extends FileFilter {

	private FileChooser chooser;

	public ExtensionFileFilter(FileChooser chooser) {
		this.chooser = chooser;
	}

	
	public final boolean accept(File f) {

		if (f.isDirectory()) {
			return true;
		}

		if ((chooser.extensions == null) || (chooser.extensions.length == 0)) {
			return true;
		}

		for (String x : chooser.extensions) {
			// Suffix match ignoring case, with the dot: csv accepts DATA.CSV but not datacsv.
			if (f.getName().toLowerCase().endsWith("." + x.toLowerCase())) {
				return true;
			}
		}

		return false;
	}

	
	/**
	 * Joins the extensions with commas, for example "csv,txt".
	 */
	public final String getDescription() {
		String ret = "";
		if (chooser.extensions != null) {
			for (int i = 0; i < chooser.extensions.length; i++) {
				ret += chooser.extensions[i];
				if (i != chooser.extensions.length - 1)
					ret += ",";
			}
			return ret;
		} else {
			return ret;
		}
	}

}
