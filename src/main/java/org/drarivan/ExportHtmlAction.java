package org.drarivan;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.ImageIcon;

/**
 * Action to export the report as an HTML document.
 */
public final class ExportHtmlAction extends MenuAction {
	private ImageIcon icon = IconLoader.loadIcon("charting.window", "export", "png"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	private OutputPanel2 output;
	
	/**
	 * Creates an export action.
	 */
	public ExportHtmlAction(OutputPanel2 output) {
		configure("Export to HTML", "Export to HTML", icon); //$NON-NLS-1$ //$NON-NLS-2$
		this.output = output;
	}
	
	/**
	 * Export the content as an HTML document
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		try {
			File f = new FileChooser(new String[] {
				"html" //$NON-NLS-1$
			}).showDialogWithPreview(FileChooserMode.Save, true);
			// A null file ends the action without writing anything.
			if (f == null) {
				return;
			}
			String html = output.getEditor().getText();
			FileOutputStream fos = new FileOutputStream(f);
			// The editor's HTML text is written with the platform default charset. Any exception
			// from choosing or writing the file is shown in an error dialog.
			fos.write(html.getBytes());
			fos.close();
		} catch (Exception ex) {
			ErrorDialog.showError(ex, "Unable to save file");
		}
	}
}
