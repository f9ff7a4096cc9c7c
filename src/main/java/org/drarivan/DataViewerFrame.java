/*
 * Standalone window that shows a dataset in a table panel. showDataset wraps the dataset in a
 * DataTableModel2, installs that model, narrows the row-number column and puts the dataset label
 * in the title.
 */
package org.drarivan;

import java.awt.BorderLayout;

import javax.swing.JFrame;

/**
 * Window showing the rows of a dataset in a table.
 *
 */
public final class DataViewerFrame extends JFrame {
    private TablePanel dataPanel = new TablePanel(false, false, false, false);

    public DataViewerFrame() {
        // Closing the window disposes it, not just hides it.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(this.dataPanel, BorderLayout.CENTER);
        setSize(700, 600);
        PropertiesLayoutSerializer.centerWindow(this);
    }

    public final void showDataset(TableSource dataset) {
        DataTableModel2 model = new DataTableModel2(dataset);
        model.fireTableDataChanged();
        this.dataPanel.setTableModel(model);

        // Column 0 is the row-number column of DataTableModel2 and is capped at 50 pixels after
        // the model is installed.
        this.dataPanel.getTable().getColumnModel().getColumn(0).setMaxWidth(50);

        setTitle("Data: " + dataset.getLabel());
    }

}
