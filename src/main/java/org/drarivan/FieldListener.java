/*
 * Callbacks a FieldSet makes after a field is added to it or removed from it.
 */
package org.drarivan;

public abstract interface FieldListener {
    public abstract void onFieldAdded(FieldEvent fe);
    public abstract void onFieldRemoved(FieldEvent fe);
}
