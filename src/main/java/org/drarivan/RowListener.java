package org.drarivan;

/**
 * Listener for data rows.
 */
public interface RowListener {

    /**
     * A row item has been added to the list.
     */
    public void onAdded(RowEvent event);

    /**
     * A row has replaced an existing item in the list.
     */
    public void onReplaced(RowEvent event);

    /**
     * A row has been removed from the list.
     */
    public void onRemoved(RowEvent event);

    /**
     * All data has been cleared from the list.
     */
    public void onCleared();

}
