/*
 * Writes the dataset selected in the browser to a CSV file the user picks. It resolves the
 * selected Clip to its full TableSource in the shared store, then writes it with a default
 * CsvFormat. Any failure along the way is shown in an error dialog.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.ImageIcon;

/**
 * Exports the selected dataset to a CSV file.
 *
 */
public final class ExportDatasetAction extends BaseAction {

    private static ImageIcon icon = IconLoader.loadIcon("dataset", "export", "png");
    private DatasetBrowserPanel browser;

    public ExportDatasetAction(MainFrame owner, DatasetBrowserPanel browser) {
        super(owner);
        super.configure("Export Dataset", "", icon);
        this.browser = browser;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            Clip clip = browser.getSelectedDataset();

            // quit if no dataset is currently selected
            if (clip == null) {
                return;
            }

            //  select dataset to load & load it
            DatasetStore store = DatasetRegistry.getStore();
            // The Clip in the tree only identifies the dataset; lookup by id and group fetches the
            // object that holds the data, and a null result ends the action without a message.
            TableSource dataset = (TableSource) store.lookup(clip.getId(), clip.getGroup());
            if (dataset == null) {
                return;
            }

            // selct file for writing
            FileChooser fc = new FileChooser(new String[]{"csv"});
            // Null means the save dialog was cancelled.
            File file = fc.showDialog(FileChooserMode.Save);
            if (file == null) {
                return;
            }

            // init stream & perform export
            FileOutputStream fs = new FileOutputStream(file);
            // Uses CsvFormat's no-argument constructor, so the export follows that constructor's
            // settings and not the options of any import panel.
            CsvFormat format = new CsvFormat();
            format.writeCsv(dataset, fs);
        } catch (Exception ex) {
            ErrorDialog.showError(ex, "Unable to export dataset");
        }
    }
}
