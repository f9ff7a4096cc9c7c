package org.drarivan;

import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

/**
 * WindowStateTracker class.
 *
 */

final class WindowStateTracker implements WindowStateListener {


    private ClosableDialog window;

    /**
     * WindowStateTracker constructor.
     *
     * @param window the reference <code>ClosableDialog</code>
     */
    WindowStateTracker(ClosableDialog window)
    {
        super();
        this.window = window;
    }

    /**
     * Tracks the state of a <code>Window</code>.
     *
     * @param e the <code>WindowEvent</code>
     */
    public final void windowStateChanged(WindowEvent e)
    {
        // Because of &=, this can only clear active and never set it. A WINDOW_CLOSED event clears
        // it.
        window.active &= e.getID()!=WindowEvent.WINDOW_CLOSED;
    }

}
