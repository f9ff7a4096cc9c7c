/*
 * Starts a new dataset from a CSV file. The user picks an existing file and sets the delimiter,
 * text qualifier and skip counts in a dialog. The file is then parsed into a NewDatasetFrame,
 * which is shown on the desktop. Unlike the browser's other dataset actions, it holds no browser
 * reference.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.ImageIcon;

/**
 * Genrates a new dataset and loads csv data into it.
 *
 */
public final class NewDatasetFromListAction extends BaseAction {

    private static ImageIcon icon = IconLoader.loadIcon("dataset", "new2", "png");

    public NewDatasetFromListAction(MainFrame owner) {
        super(owner);
        super.configure("New Dataset from List", "New Dataset from List", icon);
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            FileChooser chooser = new FileChooser(new String[]{"csv"});

            // select the csv file and import parameters
            File importFile = chooser.showDialog(FileChooserMode.Open);
            // Null means the chooser was cancelled; a typed name for a file that does not exist
            // also ends the action.
            if (importFile == null || !importFile.exists()) {
                return;
            }

            // get import parameters
            AttributeValue separator = new AttributeValue(ValueTypeRegistry.stringType, "Data delimiter", ";");
            AttributeValue qualifier = new AttributeValue(ValueTypeRegistry.stringType, "Text qualifier", "NONE");
            AttributeValue skipFirst = new AttributeValue(ValueTypeRegistry.longType, "Skip first rows", 0l);
            AttributeValue skipLast = new AttributeValue(ValueTypeRegistry.longType, "Skip last rows", 0l);
            // The delimiter defaults to ';' here, while the CSV settings panel defaults to ','.
            separator.setOptions(new String[]{";", ",", "TAB", "SPACE"});
            qualifier.setOptions(new String[]{"NONE", "\"", "'"});

            boolean doImport = Dialogs.showDialog(true, "CSV Parameters",
                    separator, qualifier, skipFirst, skipLast);
            if (!doImport) {
                return;
            }

            // read cvs parameterss
            String sepChar = ((String) separator.getValue());
            String qualifierText = ((String) qualifier.getValue());
            // The first character is taken as is; TAB and SPACE are replaced by the checks below.
            Character separatorChar = sepChar.charAt(0);
            // Empty text gives null directly; otherwise the first character is kept unless a check
            // below clears it.
            Character qualifierChar = qualifierText.isEmpty() ? null : qualifierText.charAt(0);
            // Both skip counts are read through Number and narrowed to int.
            int skipFirstLines = ((Number) skipFirst.getValue()).intValue();
            int skipLastLines = ((Number) skipLast.getValue()).intValue();

            if (sepChar.trim().equalsIgnoreCase("TAB")) {
                separatorChar = '\t';
            }
            if (sepChar.trim().equalsIgnoreCase("SPACE")) {
                separatorChar = ' ';
            }
            // no text qualifier
            if (qualifierText.trim().equalsIgnoreCase("NONE")) {
                // NONE in any case, such as ' none ', hands the parser a null qualifier, while a
                // quote option keeps its character.
                qualifierChar = null;
            }
            // Whitespace-only text also means no qualifier: charAt(0) above gave a space, which
            // this check clears.
            if (qualifierText.trim().equalsIgnoreCase("")) {
                qualifierChar = null;
            }

           
            // parse the CSV
            FileInputStream fis = new FileInputStream(importFile);
            NewDatasetFrame ui = new NewDatasetFrame();
           
            // Try-with-resources on the existing stream closes the file right after loadData, even
            // if parsing throws, and before the frame is shown.
            try (fis) {
                ui.loadData(fis, separatorChar, qualifierChar, skipFirstLines, skipLastLines);
            }
            getApp().getDesktopManager().addFrame(ui, true);

            ui.setVisible(true);

        } catch (IOException ex) {
            ErrorDialog.showError(ex, "Unable to load data");
        }

    }
}
