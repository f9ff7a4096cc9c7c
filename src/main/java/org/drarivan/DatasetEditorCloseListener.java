/*
 * When a dataset editor closes with promptOnClose set, asks whether to save. On yes, it runs
 * SaveDatasetAction directly.
 */
package org.drarivan;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

final class DatasetEditorCloseListener extends InternalFrameAdapter {
	private DatasetEditorFrame editor;

	DatasetEditorCloseListener(DatasetEditorFrame editor) {
		this.editor = editor;
  }
	
	@Override
	public final void internalFrameClosed(InternalFrameEvent e) {
		if (editor.promptOnClose) {
			boolean yes = SelectionDialog.confirm("Save Changes?");
			// The event is passed as null; SaveDatasetAction never reads it.
			if (yes) new SaveDatasetAction(editor).actionPerformed(null);
		}
	}
}
