/*
 * Internal frame for editing one stored dataset. A toolbar holds the Options and Save actions. The
 * Data tab shows the table with add and remove actions for rows and columns, and the Description
 * tab holds an editable description. loadDataset looks the dataset up by its clip, wraps it in a
 * DatasetTableModel2 and fills both tabs. Until that succeeds, tableModel stays null: RemoveAction
 * checks for this, but the other actions call getTableModel directly. Closing the frame goes
 * through DatasetEditorCloseListener, which may save.
 */
package org.drarivan;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public final class DatasetEditorFrame extends BaseFrame {
	private JTabbedPane tabs = new JTabbedPane(JTabbedPane.TOP);
	private JPanel dataPanel = new JPanel(new BorderLayout());
	private TablePanel dataTable = new TablePanel(false, false, false, false);
	private ActionToolBar toolbar = new ActionToolBar();
	private DescriptionPanel descriptionEditor = new DescriptionPanel();
	private Font font = new Font("Dialog", Font.PLAIN, 11);
	
	/**
	 * These actions are built in a field initializer with this; they only keep the reference, so
	 * the frame need not be fully built yet.
	 */
	private MenuAction[] actions = new MenuAction[] {
			new AddRowAction(this), new RemoveAction("Remove Row", "delrow", true),
			new AddDataFieldAction(this), new RemoveAction("Remove Column", "delcol", false) };
	private DatasetTableModel2 tableModel;
	
	/**
	 * Read by DatasetEditorCloseListener; true means closing asks whether to save.
	 */
	boolean promptOnClose = true;

	public DatasetEditorFrame() {
	  super("Dataset Editor");
	  
	  add(toolbar, BorderLayout.NORTH);
	  addInternalFrameListener(new DatasetEditorCloseListener(this));
	  
	  add(tabs, BorderLayout.CENTER);
	  tabs.add("Data", dataPanel);
	  tabs.add("Description", descriptionEditor);
	  tabs.setFont(font);
	  dataPanel.add(dataTable, BorderLayout.CENTER);
	  
	  toolbar.addAction(new DatasetOptionsAction(this));
	  toolbar.addAction(new SaveDatasetAction(this));
	  
	  // attach actions to table
	  for (MenuAction action : actions) dataTable.addAction(action);
  }
	
	public final void loadDataset(Clip clip) {
		try {
			
			// load dataset
	    DatasetStore store = DatasetRegistry.getStore();
			TableSource dataset = (TableSource)store.lookup(clip.getId(), clip.getGroup());
			
			// An unknown clip closes the editor instead of leaving an empty one open.
			if (dataset == null) {
				ErrorDialog.showMessage("Dataset '" + clip + "' is not found.");
				dispose();
				return;
			}
			
	    // set dataset
	    tableModel = new DatasetTableModel2(dataset);
	    dataTable.setTableModel(tableModel);
	    // Tells the freshly attached table to read all rows.
	    tableModel.fireTableDataChanged();
	    descriptionEditor.setText("Description:", dataset.getIdentifier().getDescription());
	    setTitle("Dataset Editor: " + dataset.toString());
    }
		catch (Exception ex) { ErrorDialog.showError(ex, "Unable to load dataset"); }
	}
	
	public final DatasetTableModel2 getTableModel() {
		return tableModel;
	}

	/**
	 * Returns the description as edited on the Description tab.
	 */
	public final Description getDescription() {
		return descriptionEditor.getDescription();
	}

	/**
	 * Removes the selected row or the selected field of the dataset.
	 */
	private final class RemoveAction extends MenuAction {
		private boolean row;

		RemoveAction(String name, String icon, boolean row) {
			this.row = row;
			configure(name, name, IconLoader.loadIcon("table", icon, "png"));
		}

		@Override
		public final void actionPerformed(java.awt.event.ActionEvent e) {
			// The row path uses the view index as it stands; the column path converts to a model
			// index below, because columns can be reordered in the view.
			int index = row ? dataTable.getTable().getSelectedRow() : dataTable.getTable().getSelectedColumn();
			// Does nothing before a dataset is loaded or when nothing is selected.
			if (tableModel == null || index < 0) return;
			if (row) tableModel.removeRows(index, index);
			else tableModel.removeField(dataTable.getTable().convertColumnIndexToModel(index));
		}
	}

	@Override
  public final ActionMenu[] getMenus() {
	  return null;
  }

	@Override
  public final ToolBarProvider[] getToolBars() {
	  return null;
  }
}
