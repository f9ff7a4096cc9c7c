/*
 * Opens a DatasetEditorFrame on the desktop for the dataset selected in the browser, loading the
 * selected Clip into it before the frame is added.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Edits the properties of an existing dataset.
 *
 */
public final class EditDatasetAction extends BaseAction {

    private static ImageIcon icon = IconLoader.loadIcon("dataset", "edit", "png");
    private DatasetBrowserPanel browser;

    public EditDatasetAction(MainFrame owner, DatasetBrowserPanel browser) {
        super(owner);
        super.configure("Edit Dataset", null, icon);
        this.browser = browser;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Clip selectedClip = browser.getSelectedDataset();
        // With a group node or nothing selected the action does nothing; exceptions from building
        // the editor are not caught in this method.
        if (selectedClip != null) {
            // open the editor for the selected dataset
            DatasetEditorFrame editor = new DatasetEditorFrame();
            editor.loadDataset(selectedClip);
            getApp().getDesktopManager().addFrame(editor, true);
        }
    }
}
