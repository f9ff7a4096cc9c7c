package org.drarivan;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.ImageIcon;

/**
 * Loads data from a CSV file into an existing table dataset
 *
 */
public final class ImportDataAction extends BaseAction {

    private static ImageIcon icon = IconLoader.loadIcon("dataset", "import", "png");
    private DatasetBrowserPanel browser;

    public ImportDataAction(MainFrame owner, DatasetBrowserPanel browser) {
        super(owner);
        super.configure("Import Data", "", icon);
        this.browser = browser;
    }

    /**
     * Steps run in order: dataset selection, then file choice, then dataset lookup. Each step can
     * end the action with no message.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            //  load csv file
            Clip clip = browser.getSelectedDataset();

            // quit if no dataset is currently selected
            if (clip == null) {
                return;
            }

            // select csv file
            FileChooser fc = new FileChooser(new String[]{"csv", "txt"});
            File importFile = fc.showDialog(FileChooserMode.Open);
            if (importFile == null) {
                return;
            }

            //  select dataset to load & load it
            DatasetStore store = DatasetRegistry.getStore();
            TableSource dataset = (TableSource) store.lookup(clip.getId(), clip.getGroup());
            if (dataset == null) {
                return;
            }

            // The stream is handed to the import frame; this method does not close it.
            FileInputStream in = new FileInputStream(importFile);

            // launch dataset import frame
            CsvImportFrame ui = new CsvImportFrame(dataset, in);
            getApp().getDesktopManager().addFrame(ui, true);

            // Shown only after it has been added to the desktop.
            ui.setVisible(true);

        } catch (Exception ex) {
            ErrorDialog.showError(ex, "Unable to load dataset");
        }
    }
}
