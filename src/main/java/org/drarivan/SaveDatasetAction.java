/*
 * Copies the Description tab's text into the dataset identifier, then saves the dataset and
 * commits the store. Any failure, including a dataset not yet loaded, goes to an error dialog.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public final class SaveDatasetAction extends MenuAction {
	private static ImageIcon icon = IconLoader.loadIcon("table", "save", "png");
	private DatasetEditorFrame editor;
	
	public SaveDatasetAction(DatasetEditorFrame editor) {
		this.editor = editor;
		super.configure("Save", "", icon);
  }
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		try {
			
	    DatasetTableModel2 model = editor.getTableModel();
	    
	    // persist model
	    model.getDataset().getIdentifier().setDescription(editor.getDescription());
	    DatasetStore store = DatasetRegistry.getStore();
	    store.save(model.getDataset());
	    // Commit follows save.
	    store.commit();
		}
		catch (Exception ex) { ErrorDialog.showError(ex, "Unable to save dataset"); }
	}

}
