/*
 * Panel that owns the name/value rows read by its ParameterTable and ParameterTableModel, which
 * both use its package-private rows, labelFont and column titles. The shorter constructors default
 * to the titles "Parameter" and "Value" and to a scroll pane. Adding rows fires a structure change
 * so the table rebuilds its row count and columns.
 */
package org.drarivan;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Class representing a parameter table with name and value fields.
 * 
 */
public final class ParameterTablePanel extends JPanel {

    Font labelFont = new Font("Dialog", Font.PLAIN, 11);
    private Font headerFont = new Font("Dialog", Font.BOLD, 9);

    /**
     * Raw list whose elements the table and model cast to AttributeValue, so only AttributeValue
     * objects may go in.
     */
    List rows = new ArrayList();

    /**
     * Built during field initialization, before the constructor body runs and before the column
     * titles are assigned.
     */
    private ParameterTable table = new ParameterTable(this);
    private ParameterTableModel model = new ParameterTableModel(this);

    String nameColumnTitle = "";
    String valueColumnTitle = "";

    /**
     * Constructor providing table rows
     */
    public ParameterTablePanel(AttributeValue... rows) {
        this(true, rows);
    }

    /**
     * Constructor providing rows and scroll pane flag.
     */
    public ParameterTablePanel(boolean addScrollPane, AttributeValue... rows) {
        this("Parameter", "Value", addScrollPane, rows);
    }

    /**
     * Constructor providing column titles, rows and scroll pane flag.
     */
    public ParameterTablePanel(
            String nameColumnTitle,
            String valueColumnTitle,
            boolean addScrollPane,
            AttributeValue... rows) {
        table.setModel(model);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        table.setFont(labelFont);
        table.getTableHeader().setFont(headerFont);

        setLayout(new BorderLayout());
        if (addScrollPane) {
            add(new JScrollPane(table), BorderLayout.CENTER);
        } else {
            // Without a scroll pane the header is not shown by itself, so it is placed above the
            // table explicitly.
            add(table, BorderLayout.CENTER);
            add(table.getTableHeader(), BorderLayout.NORTH);
        }

        table.setDefaultRenderer(Double.class, new NumberCellRenderer());

        this.rows.clear();
        this.nameColumnTitle = nameColumnTitle;
        this.valueColumnTitle = valueColumnTitle;
        addParameters(rows);
    }

    /**
     * Adds rows to the table model.
     */
    public final void addParameters(AttributeValue... newRows) {
        for (AttributeValue row : newRows) {
            rows.add(row);
        }
        model.fireTableStructureChanged();
    }

    /**
     * Returns the underlying table.
     */
    public final JTable getTable() {
        return table;
    }
}
