package org.drarivan;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

/**
 * Drop-down button.
 */
public final class DropDownButton extends JButton {
    /** Drop down menu. */
    JPopupMenu popupMenu = new JPopupMenu();

    /**
     * Constructor.
     * @param icon button's icon
     * @param bar toolbar to associate with drop-down menu
     */
    public DropDownButton(ImageIcon icon, JToolBar bar) {
        setIcon(icon);
        setBorderPainted(false);
        // The popup opens on mouse press rather than on action events.
        addMouseListener(new DropDownMouseAdapter(this));
        // The toolbar is shown inside the popup. It is made non-floatable so it cannot be dragged
        // out of it.
        this.popupMenu.add(bar);
        bar.setFloatable(false);
    }
}
