package org.drarivan;

import java.awt.Font;

import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * Vertical toolbar with toggle-buttons for interaction tools.
 */
public final class ToggleButtonToolBar extends JToolBar {
    /** Owner/host chart-frame. */
    AbstractChartToolBar host;

    /**
     * Gets array of the toolbar's buttons.
     * @return array of buttons
     */
    public final JToggleButton[] getButtons() { return this.buttons; }

    /** Array of buttons comprising the toolbar. */
    private JToggleButton[] buttons;

    /** Specifies font for the toggle-buttons. */
    private Font buttonFont = new Font("Dialog", 12, 0);

    /**
     * Constructor.
     * @param host owner/host chart-frame
     * @param items tools to be placed on the toolbar
     */
    public ToggleButtonToolBar(AbstractChartToolBar host, ChartTool2[] items) {
        super(JToolBar.VERTICAL);
        super.setFloatable(false);
        // Host is set before the actions are created, because ToggleAction reads toolBar.host
        // whenever it fires.
        this.host = host;

        buttons = new JToggleButton[items.length];
        for (int i=0; i < buttons.length; ++i) {
            buttons[i] = new JToggleButton(new ToggleAction(this, items[i]));
            buttons[i].setRolloverEnabled(true);
            buttons[i].setBorderPainted(false);
            // Text is cleared so only the icon shows.
            buttons[i].setText(null);
            buttons[i].setFont(buttonFont);
            // All buttons join the host's button group, so at most one tool is selected at a time.
            host.getButtonGroup().add(buttons[i]);
            add(buttons[i]);
        }
    }

    /**
     * Enables/disables buttons in the toolbar.
     * @param flag a value of 'true' enables, 'false' disables buttons
     */
    public final void setButtonsEnabled(boolean flag) {
        // Applies to every tool button. Selection in the button group is left unchanged.
        for (int i=0; i < buttons.length; ++i) buttons[i].setEnabled(flag);
    }
}
