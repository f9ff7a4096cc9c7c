/*
 * Table that picks its editor and renderer per row from the owning panel's shared row list. Column
 * 0 is always treated as a String; column 1 uses the row's value class, or an editable combo box
 * when the row offers options.
 */
package org.drarivan;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Parameter table class that returns valid cell editor objects.
 */
public final class ParameterTable extends JTable {

    private ParameterTablePanel owner;

    /**
     * Constructor providing the owner control.
     */
    public ParameterTable(ParameterTablePanel owner) {
        this.owner = owner;
    }

    /**
     * Returns appropriate editor object.
     */
    @Override
    public final TableCellEditor getCellEditor(int row, int column) {
        // Reads the owner's package-private rows list directly, so row indices here match those
        // the table model serves from the same list.
        Class cls = column == 0
                        ? String.class
                        : ((AttributeValue)owner.rows.get(row)).getValueClass();

        Object[] options = ((AttributeValue)owner.rows.get(row)).getOptions();
        if (column == 1 && options != null && options.length != 0) {
            final JComboBox combo = new JComboBox();
            for (Object o : options) {
                combo.addItem(o);
            }
            combo.setFont(owner.labelFont);
            // Being editable lets the user type a value not in the option list; a new combo and
            // editor are built on every call.
            combo.setEditable(true);
            return new DefaultCellEditor(combo);
        }
        return super.getDefaultEditor(cls);
    }

    /**
     * Returns appropriate cell renderer.
     */
    @Override
    public final TableCellRenderer getCellRenderer(int row, int column) {
        Class cls = column == 0
                        ? String.class
                        : ((AttributeValue)owner.rows.get(row)).getValueClass();
        return super.getDefaultRenderer(cls);
    }

    /**
     * Prepares the rendering.
     */
    @Override
    public final Component prepareRenderer(
                                TableCellRenderer renderer,
                                int row,
                                int column) {

        return super.prepareRenderer(renderer, row, column);
    }
}
