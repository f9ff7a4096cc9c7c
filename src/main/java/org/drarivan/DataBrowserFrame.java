/*
 * Internal frame that wraps a DatasetBrowserPanel and wires the dataset actions into the browser's
 * toolbar, its right-click menu and the File and Edit menus from getMenus. The action fields are
 * package-private so DataBrowserMouseListener can enable or disable them as the tree selection
 * changes. That listener is built with this frame before the constructor body assigns the actions,
 * and reads them only later, on mouse events.
 */
package org.drarivan;

import java.awt.BorderLayout;

/**
 * Frame hosting the dataset browser.
 *
 */
public class DataBrowserFrame extends BaseFrame {

    /**
     * Package-private; DataBrowserMouseListener reaches the tree through this field.
     */
    DatasetBrowserPanel browser = new DatasetBrowserPanel();
    private DataBrowserMouseListener mouseListener = new DataBrowserMouseListener(this);
    private NewDatasetAction newDatasetAction;
    private NewDatasetFromListAction newFromListAction;
    EditDatasetAction editAction;
    @SuppressWarnings("FieldMayBeFinal")
    DeleteDatasetAction deleteAction;
    ImportDataAction importAction;
    ImportUrlAction importUrlAction;
    ExportDatasetAction exportAction;

    /**
     * Creates a new data browser frame.
     *
     * @param f main frame
     */
    public DataBrowserFrame(MainFrame f) {
        super("Data Browser");
        setMainFrame(f);

        // add child controls
        this.add(browser, BorderLayout.CENTER);

        // plug in mouse lister
        browser.getTreePanel().getTree().addMouseListener(mouseListener);

        // actions
        importUrlAction = new ImportUrlAction(f, browser);
        // The URL import created above is kept off the toolbar and appears only in the Import
        // submenu.
        browser.getToolBar().addAction(newDatasetAction = new NewDatasetAction(f, browser));
        browser.getToolBar().addAction(newFromListAction = new NewDatasetFromListAction(f));
        browser.getToolBar().addAction(editAction = new EditDatasetAction(f, browser));
        browser.getToolBar().addAction(deleteAction = new DeleteDatasetAction(browser));
        browser.getToolBar().addAction(importAction = new ImportDataAction(f, browser));
        browser.getToolBar().addAction(exportAction = new ExportDatasetAction(f, browser));
        // The downloader action is not kept in a field, so the mouse listener never enables or
        // disables it.
        browser.getToolBar().addAction(new DataDownloaderAction(f));

        // popup menu
        browser.getPopupMenu().addItems(
                this.newDatasetAction,
                this.editAction,
                this.deleteAction);
    }

    /**
     * @return the browser
     */
    public final DatasetBrowserPanel getBrowser() {
        return browser;
    }

    @Override
    public final ActionMenu[] getMenus() {
        // Builds fresh menu objects on every call but reuses the action instances created in the
        // constructor.
        ActionMenu fileMenu = new ActionMenu("File");
        ActionMenu editMenu = new ActionMenu("Edit");
        ActionMenu myMenuNew = new ActionMenu("New");
        ActionMenu myMenuImport = new ActionMenu("Import");
        ActionMenu myMenuExport = new ActionMenu("Export");

        myMenuNew.addActions(newDatasetAction, newFromListAction);

        myMenuImport.addActions(importAction, importUrlAction);

        myMenuExport.addAction(exportAction);

        editMenu.addActions(editAction, deleteAction);

        fileMenu.add(myMenuNew);
        fileMenu.addSeparator();
        fileMenu.add(myMenuImport);
        fileMenu.add(myMenuExport);
        fileMenu.addSeparator();

        ActionMenu[] menus = new ActionMenu[]{fileMenu, editMenu};
        return menus;
    }

    @Override
    public final ToolBarProvider[] getToolBars() {
        // Returns null rather than an empty array; the browser's own toolbar sits inside the frame
        // content.
        return null;
    }

}
