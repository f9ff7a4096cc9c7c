package org.drarivan;

import java.awt.event.ActionEvent;

/**
 * Action behind a tool toggle-button.
 */
public final class ToggleAction extends MenuAction {
    /**
     * Gets the associated drawing-item.
     * @return drawing-item
     */
    public final ChartTool2 getItem() { return this.item; }

    /** Owner/host tool-bar. */
    private ToggleButtonToolBar toolBar;

    /** Associated drawing-item. */
    private ChartTool2 item;

    /**
     * Constructor.
     * @param toolBar owner/host tool-bar
     * @param item associated drawing-item
     */
    public ToggleAction(ToggleButtonToolBar toolBar, ChartTool2 item) {
        super();
        this.toolBar = toolBar;
        this.item = item;
        // Label, tooltip text and icon are all taken from the tool itself.
        this.configure(item.getName(), item.getName(), item.getIcon());
    }

    /**
     * Handles 'selection' of a toggle-button.
     * @param evt action event
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        ChartPanel panel;

        // Does nothing when the host has no chart view. The tool is set with the host toolbar as
        // its owner.
        if ((panel = this.toolBar.host.getChartView()) != null) {
            panel.getInteraction().setTool(this.toolBar.host, this.item);
        }
    }
}
