package org.drarivan;

/**
 * Listener notified of changes to a chart model.
 */
public interface ChangeListener2 {

    /**
     * ComponentRepaintListener repaints on either call.
     */
    void onChange();

    void onUpdate();
}
