/*
 * Asks for a dataset type, id, group, subgroup and description, then builds an empty dataset of
 * the chosen type. It saves that dataset in the shared store and refreshes the browser so the
 * dataset appears. The type list comes from DatasetRegistry's format names, and the store's
 * XmlDatasetFormat turns the chosen name back into a class.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Creates a new dataset and saves it to the dataset store.
 *
 */
public final class NewDatasetAction extends BaseAction {

    private static ImageIcon icon = IconLoader.loadIcon("dataset", "new", "png");
    private DatasetBrowserPanel browser;

    public NewDatasetAction(MainFrame owner, DatasetBrowserPanel browser) {
        super(owner);
        super.configure("New Dataset", "New Dataset", icon);
        this.browser = browser;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            // show dialog to collect dataset parameters
            AttributeValue type = new AttributeValue(ValueTypeRegistry.stringType, "Dataset Type", "");
            AttributeValue id = new AttributeValue(ValueTypeRegistry.stringType, "ID", "New ID");
            AttributeValue group = new AttributeValue(ValueTypeRegistry.stringType, "Group", "New Group");
            AttributeValue subgroup = new AttributeValue(ValueTypeRegistry.stringType, "Subgroup", "/");
            AttributeValue description = new AttributeValue(ValueTypeRegistry.stringType, "Short Description", "New Dataset");

            // The list comes from the five format classes in DatasetRegistry, and the first name
            // becomes the preselected type.
            String[] formatNames = DatasetRegistry.getFormatNames();
            type.setValue((Object) formatNames[0]);
            type.setOptions(formatNames);


            // Show dialog to edit a new dataset.
            boolean result = Dialogs.showDialog(true, "Create New Dataset", type, id, group, subgroup, description);
            if (!result) {
                return;
            }
            // Only the id is checked; a blank group or description is saved as entered.
            if (id.getText().trim().isEmpty()) {
                ErrorDialog.showMessage("ID is not set.");
                return;
            }

            // instantiate new dataset
            Clip clip = new Clip("ID", "GROUP");
            // These setters replace the constructor arguments of the Clip with the values from the
            // dialog.
            clip.setId(id.getValue().toString());
            clip.setGroup(group.getValue().toString());
            clip.setSubgroup(subgroup.getValue().toString());
            clip.setShortDescription(description.getValue().toString());
            DatasetStore store = DatasetRegistry.getStore();
            // The cast holds because DatasetRegistry.getStore creates the store with an
            // XmlDatasetFormat and registers each format class with it, which lets getDatasetClass
            // map the type name back to a class.
            XmlDatasetFormat registry = (XmlDatasetFormat) store.getFormat();
            TableSource dataset = (TableSource) registry.getDatasetClass(type.getValue().toString()).newInstance();

            // The entered id, group, subgroup and description are attached to the dataset before
            // it is saved.
            dataset.setIdentifier(clip);
            // plug in the new dataset to the store
            store.save(dataset);


            // reloads the browser with the saved dataset
            RefreshAction refreshAction = new RefreshAction(browser);
            // A fresh RefreshAction refreshes the store and reloads the whole tree, so the saved
            // dataset shows up without a separate refresh.
            refreshAction.actionPerformed(e);

        } catch (Exception ex) {
            ErrorDialog.showError(ex, "Unable to create dataset");
        }


    }
}
