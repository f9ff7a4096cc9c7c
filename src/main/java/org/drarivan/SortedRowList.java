package org.drarivan;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * A list of data rows kept sorted by row key, notifying listeners of changes.
 */
public final class SortedRowList {


    /**
     * List of listeners for list changes.
     */
    private transient List<RowListener> listeners = new Vector<RowListener>();

    /**
     * The stored items.
     */
    private List items = new ArrayList();

    /**
     * The maximum size of the list.
     */
    private int maxSize = Integer.MAX_VALUE;

    /**
     * True if an item with an existing key is silently not added,
     * false if it is rejected with an exception.
     */
    private boolean allowDuplicates = true;


    /**
     * Appends the item to the end of list if the item is greater
     * than all of the items already in the list. Otherwise add the item
     * in the appropriate spot in the list as defined by the sort order.
     */
    public final synchronized boolean add(DataRow item){
        // Null rows are rejected before any comparison.
        if(item == null){
            throw new IllegalArgumentException("Null 'item' argument.");
        }
        boolean didAdd = false;
        int count = items.size();
        // An empty list, or a key above the last key, appends without a search, so adding keys in
        // ascending order needs no binary search.
        if(count==0){
            items.add(item);
            fireAdded(item);
            didAdd = true;
        }else if(item.compareToRow(((DataRow)items.get(count-1))) > 0){
            items.add(item);
            fireAdded(item);
            didAdd = true;
        }else{
            // A negative result encodes the insertion point, e.g. -3 means insert at index 2.
            int pos = binarySearch((Comparable)item.getValue().getValue());
            if(pos < 0){
                items.add(-pos-1, item);
                fireAdded(item);
                didAdd = true;
            }else{
                // With allowDuplicates true an existing key leaves the list unchanged and returns
                // false; otherwise adding it throws.
                if(allowDuplicates){
                    didAdd = false;
                }else{
                    throw new IllegalArgumentException(
                        "Duplicates are not permitted."
                    );
                }
            }
        }
        if(didAdd){
            // When the size passes maxSize the lowest-keyed row at index 0 is dropped, firing a
            // removal after the add event.
            if(items.size() > maxSize){
                removeRange(0,0);
            }
        }
        return didAdd;
    }

    /**
     * Replaces the existing row with the same key, or performs and add
     * if the key does not exist in the list.
     */
    public final synchronized boolean replace(DataRow item){
        // The new row has the same key, so putting it at the old index keeps the list sorted.
        int indx = findIndex((Comparable)item.getValue().getValue());
        if(indx >= 0){
            items.set(indx, item);
            fireReplaced(item);
            return true;
        }else{
            // An unknown key falls through to add, with its duplicate and size rules.
            return add(item);
        }
    }

    /**
     * Returns the row at the index position.
     * @param indx the position.
     */
    public final synchronized DataRow get(int indx){
        return (DataRow)items.get(indx);
    }

    /**
     * Removes the items from the start index to the end index inclusive.
     * @param start the start index.
     * @param end the end index.
     */
    public final synchronized void removeRange(int start, int end){
        // Both ends are inclusive, so removeRange(2,4) removes three rows.
        if(end < start){
            throw new IllegalArgumentException("Requires start <= end.");
        }
        for(int i=0; i<=(end-start); i++){
            // Later rows shift down after each removal, so index start is removed every time; each
            // removal fires its own event.
            fireRemoved((DataRow)items.remove(start));
        }
    }

    /**
     * Searches for the key and removes the row found.
     * @param  key the search key.
     * @return the removed row, otherwise null.
     */
    public final synchronized DataRow remove(Comparable key){
        DataRow item = null;
        int pos = findIndex(key);
        if(pos >= 0){
            item = removeAt(pos);
        }
        return item;
    }

    /**
     * Remove the item at the specified index.
     * @param index the index position.
     */
    public final synchronized DataRow removeAt(int index){
        // An index out of range throws IndexOutOfBoundsException before any event fires.
        DataRow item = (DataRow)items.remove(index);
        fireRemoved(item);
        return item;
    }

    /**
     * Removes all of the elements from this list.
     */
    public final synchronized void clear(){
        // Clearing fires one onCleared and no onRemoved per row.
        items.clear();
        fireCleared();
    }

    /**
     * Returns the size of the list.
     */
    public final synchronized int size(){
        return items.size();
    }

    /**
     * Returns the index position of this key otherwise -1.
     */
    public final synchronized int findIndex(Comparable key){
        // The last row is checked first, matching the append path in add.
        int pos = -1;
        int len = items.size();
        if(len != 0){
            int cmp = ((DataRow)items.get(len-1)).compareToKey(key);
            if(cmp == 0){
                pos = len-1;
            }else{
                int tmp = binarySearch(key);
                // Every negative search result is reported as -1, dropping the insertion point.
                if(tmp < 0){
                    pos = -1;
                }else{
                    pos = tmp;
                }
            }
        }
        return pos;
    }

    /**
     * Returns the index position of key, otherwise -(insertion point + 1).
     * @param needle the search key.
     * @return  the index position.
     */
    public final synchronized int indexOf(Object needle){
        // A needle that is not Comparable throws ClassCastException.
        return binarySearch((Comparable)needle);
    }

    /**
     * Binary search for key.
     * @param  key the search key.
     * @return  the index position of the key, otherwise -(insertion point + 1).
     */
    public final synchronized int binarySearch(Comparable key){
        // Requires the rows to be sorted ascending by key, which add and replace keep.
        int low = 0;
        int high = items.size()-1;
        while(low <= high){
            // The unsigned shift gives the midpoint without overflow even when low plus high
            // exceeds the int range.
            int mid = (low+high)>>>1;
            DataRow row = (DataRow)items.get(mid);
            // A negative result means the row key is below the search key, so the search moves
            // right.
            int cmp = row.compareToKey(key);
            if(cmp < 0){
                low = mid+1;
            }else if(cmp > 0){
                high = mid -1;
            }else{
                return mid;
            }
        }
        // E.g. with three rows all below the key, low ends at 3 and the result is -4.
        return -(low+1);
    }

    /**
     * Adds a row listener if it is not already registered.
     */
    public final synchronized void addListener(RowListener listener){
        // contains uses equals, so a listener equal to one already added is skipped.
        if(!listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    /**
     * Fires an add event.
     */
    private synchronized void fireAdded(DataRow row){
        // Listeners run on the caller's thread while this list's lock is held, each with its own
        // event object.
        for(RowListener listener : listeners){
            listener.onAdded(new RowEvent(this, row));
        }
    }

    /**
     * Fires a delete row event.
     */
    private synchronized void fireRemoved(DataRow row){
        for(RowListener listener : listeners){
            listener.onRemoved(new RowEvent(this, row));
        }
    }

    /**
     * Fire replace row event.
     */
    private synchronized void fireReplaced(DataRow row){
        for(RowListener listener : listeners){
            listener.onReplaced(new RowEvent(this, row));
        }
    }

    /**
     * Clear data event.
     */
    private synchronized void fireCleared(){
        for(RowListener listener : listeners){
            listener.onCleared();
        }
    }

}
