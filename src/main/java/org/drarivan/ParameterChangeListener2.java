package org.drarivan;

/**
 * Interface for listeners to parameter change events.
 * 
 */
public interface ParameterChangeListener2 {

    /**
     * Called once for each parameter change event delivered to this listener.
     */
    public void onChanged(ParameterChangeEvent event);
}
