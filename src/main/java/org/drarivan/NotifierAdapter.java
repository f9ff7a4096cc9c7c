/*
 * Bridges FieldSet and SortedRowList callbacks into the owning TableNotifier, one method per
 * event, passing on only the field or row the event carries. TableNotifier registers one instance
 * with both sources, so all field and row changes reach table listeners through this object. A
 * replaced row is reported as a row change.
 */
package org.drarivan;

final class NotifierAdapter implements FieldListener, RowListener {

    private TableNotifier owner;

    NotifierAdapter(TableNotifier owner) {
        this.owner = owner;
    }

    @Override
    public final void onFieldAdded(FieldEvent event) {
        this.owner.fireFieldAdded(event.getField());
    }

    @Override
    public final void onFieldRemoved(FieldEvent event) {
        this.owner.fireFieldRemoved(event.getField());
    }

    @Override
    public final void onAdded(RowEvent event) {
        this.owner.fireRowAdded(event.getItem());
    }

    @Override
    public final void onReplaced(RowEvent event) {
        this.owner.fireRowChanged(event.getItem());
    }

    @Override
    public final void onRemoved(RowEvent event) {
        this.owner.fireRowRemoved(event.getItem());
    }

    @Override
    public final void onCleared() {
        this.owner.fireRowsCleared();
    }
}
