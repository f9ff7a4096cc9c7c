/*
 * Ordered list of DataField definitions whose first entry is the key field, with registered
 * FieldListeners told of each addition and removal. Names are matched through
 * DataField.matchesName, so case and surrounding spaces do not matter. Adding a name that is
 * already present is ignored without an event. Removing the key field's name returns null and
 * leaves the set unchanged. Listeners are called synchronously while the set's lock is held.
 */
package org.drarivan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class FieldSet {

    /**
     * Vector of FieldListener; addListener refuses duplicates, so each listener is called once per
     * event.
     */
    private transient List listeners;
    private List fields;

    public FieldSet(DataField keyField) {
        this.listeners = new Vector();
        this.fields = new ArrayList();

        // The constructor's field becomes index 0, which getKeyField treats as the key.
        this.addField(keyField);
    }

    public final synchronized void addField(DataField field) {
        if (field == null) {

            throw new IllegalArgumentException("Null data field argument.");
        }
        // A duplicate name is skipped silently, with no event and no exception.
        if (!this.hasField(field.getName())) {

            this.fields.add(field);
            this.fireFieldAdded(field);
        }
    }

    public final synchronized DataField getField(String name) {

        int index = this.indexOfField(name);

        if (index < 0) {

            throw new IllegalArgumentException(new StringBuilder()
                    .append("Field name \'")
                    .append(name)
                    .append("\' is not found.")
                    .toString());
        }

        return (DataField) this.fields.get(index);
    }

    public final synchronized DataField getKeyField() {

        // Index 0 holds the constructor's field, because removeField refuses to remove a field
        // matching the key's name.
        return (DataField) this.fields.get(0);
    }

    public final synchronized DataField removeField(String name) {

        int indexOf = indexOfField(name);

        if (indexOf >= 0) {
            // The key field's name returns null without removing anything or firing an event.
            if (this.getKeyField().matchesName(name)) {
                return null;
            }
            DataField removedField = (DataField) this.fields.remove(indexOf);
            this.fireFieldRemoved(removedField);
            return removedField;
        }
        return null;
    }

    private synchronized int indexOfField(String name) {

        for (int i = 0; i < this.fields.size(); i++) {

            DataField field = (DataField) this.fields.get(i);

            if (field.matchesName(name)) {
                return i;
            }
        }

        return -1;
    }

    public final synchronized boolean hasField(String name) {

        int index = this.indexOfField(name);

        if (index >= 0) {
            return true;
        }
        return false;
    }

    public final synchronized List getFields() {

        // A read-only view rather than a copy, so it reflects fields added or removed later.
        return Collections.unmodifiableList(this.fields);
    }

    public final synchronized void addListener(FieldListener listener) {

        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    private synchronized void fireFieldAdded(DataField field) {

        for (Iterator i = this.listeners.iterator(); i.hasNext();) {
            FieldListener listener = (FieldListener) i.next();
            // A new event is built for each listener.
            listener.onFieldAdded(new FieldEvent(this, field));

        }
    }

    private synchronized void fireFieldRemoved(DataField field) {

        for (Iterator i = this.listeners.iterator(); i.hasNext();) {
            FieldListener listener = (FieldListener) i.next();
            listener.onFieldRemoved(new FieldEvent(this, field));

        }
    }

    public FieldSet() {}
}
