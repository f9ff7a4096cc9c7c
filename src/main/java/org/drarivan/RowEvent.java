package org.drarivan;

/**
 * Event for a list containing data rows.
 */
public final class RowEvent {

    /**
     * The row for the event.
     */
    private DataRow item;

    /**
     * Constructs the object.
     */
    public RowEvent(SortedRowList source, DataRow item){
        // Only the row is kept; the source list is not stored.
        this.item = item;
    }

    /**
     * Gets the item being manipulated.
     */
    public final DataRow getItem(){
        return item;
    }


}
