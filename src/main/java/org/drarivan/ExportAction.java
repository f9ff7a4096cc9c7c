/*
 * Shows a popup menu of chart export choices when its button is pressed. The constructor builds a
 * single popup whose listener forwards back to this action. Each press refills it with new CSV,
 * dataset and image export actions for the same chart and opens it at the button's bottom-right
 * corner.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Chart export action.
 * 
 */
public final class ExportAction extends MenuAction {

    private ImageIcon exportIcon = IconLoader.loadIcon("charting.window", "export", "png");

    private ChartPanel chart;
    private MenuPanel popupMenu;

    /**
     * Constructor providing the chart to export.
     */
    public ExportAction(ChartPanel chart) {
        configure("Export", "Export", exportIcon);
        this.chart = chart;
        popupMenu = new MenuPanel();
        popupMenu.addListener(new ActionForwarder(this));
    }

    /**
     * Performs the action.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        final MenuAction[] actions = {
                                        new ExportCsvAction(chart),
                                        new ExportDatasetAction2(chart),
                                        new ExportImageAction(chart),
                                     };
        // The cast expects the event to come from a JButton; any other source throws
        // ClassCastException.
        JButton source = (JButton)e.getSource();
        popupMenu.setValues(actions);
        popupMenu.showAt(source, source.getWidth(), source.getHeight());
    }
}
