/*
 * Opens the owning button's popup menu below and to the right of the button whenever the mouse is
 * pressed on it.
 */
package org.drarivan;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener for handling button drop-down-menus.
 */
final class DropDownMouseAdapter extends MouseAdapter {
    private DropDownButton button;

    DropDownMouseAdapter(DropDownButton button) {
        super();
        this.button = button;
    }

    @Override
    public final void mousePressed(MouseEvent evt) {
        // Reacts to press rather than click, and only for events from its own button.
        if (evt.getSource() == this.button) this.button.popupMenu.show(this.button, this.button.getWidth(), this.button.getHeight());
    }
}
