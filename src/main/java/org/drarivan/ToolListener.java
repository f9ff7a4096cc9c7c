package org.drarivan;

/**
 * Interface to the objects that enable and disable editing tool events.
 */
public interface ToolListener
{
    /**
     * Enable the tool listener.
     */
    void enable();

    /**
     * Disable the tool listener.
     */
    void disable();
}
