/*
 * Callbacks for table changes. Only onRowAdded receives the table and its event; the other
 * callbacks take no arguments.
 */
package org.drarivan;

public abstract interface TableListener {

    public abstract void onRowAdded(DataTable grid, RowEvent event);

    public abstract void onRowRemoved();

    public abstract void onRowChanged();

    public abstract void onRowsCleared();

    public abstract void onFieldAdded();

    public abstract void onFieldRemoved();
}
