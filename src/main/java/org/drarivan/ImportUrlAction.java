package org.drarivan;

import java.awt.event.ActionEvent;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Loads CSV data from a URL into an existing table dataset
 *
 */
public final class ImportUrlAction extends BaseAction {

    private static ImageIcon icon = IconLoader.loadIcon("dataset", "import", "png");
    private DatasetBrowserPanel browser;

    public ImportUrlAction(MainFrame owner, DatasetBrowserPanel browser) {
        super(owner);
        super.configure("Import Data from URL", "", icon);
        this.browser = browser;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            //  load csv file
            Clip clip = browser.getSelectedDataset();

            // quit if no dataset is currently selected
            if (clip == null) {
                return;
            }

            // ask for the URL of the csv file
            String urlName = JOptionPane.showInputDialog(
                    "Please enter the URL or IP address of the CSV file.",
                    "http://");

            // quit if the dialog was cancelled
            if (urlName == null) {
                // Cancel gives null and ends quietly. An empty entry carries on and fails as a
                // malformed URL in the error dialog.
                return;
            }

            // connect to remote url
            URL url = new URL(urlName);
            // openConnection does not contact the server yet; that happens when getInputStream is
            // called for the import frame.
            URLConnection connection = url.openConnection();          
            
            //  select dataset to load & load it
            DatasetStore store = DatasetRegistry.getStore();
            // The dataset is looked up after the connection is opened but before any data is read,
            // so a missing dataset ends without reading.
            TableSource dataset = (TableSource) store.lookup(clip.getId(), clip.getGroup());
            if (dataset == null) {
                return;
            }

            // launch dataset import frame
            CsvImportFrame ui = new CsvImportFrame(dataset, connection.getInputStream());
            getApp().getDesktopManager().addFrame(ui, true);

            ui.setVisible(true);

        } catch (Exception ex) {
            ErrorDialog.showError(ex, "Unable to load dataset");
        }
    }
}
