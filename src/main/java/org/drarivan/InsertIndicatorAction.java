package org.drarivan;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Activates a menu on which the user can select from a list
 * of available technical indicators.
 */
public final class InsertIndicatorAction extends ChartAction {
    /** Icon associated with this task. */
    private ImageIcon icon = IconLoader.loadIcon("charting.window", "function", "png");

    /** Indicator selection panel. */
    private SearchableListPanel indicatorMenu = new SearchableListPanel("Technical Indicators");

    /**
     * Constructor.
     * @param owner owner/host chart-panel
     */
    public InsertIndicatorAction(final ChartPanel owner) {
        super(owner);
        this.configure("Insert Technical Indicator", "Insert Technical Indicator", this.icon);
        this.indicatorMenu.addListener(new IndicatorSelectionListener(this));
        // The list area is 300 by 350 pixels.
        this.indicatorMenu.setListSize(new Dimension(300, 350));
    }

    /**
     * Task method.
     * @param evt action event
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Reloaded from the registry on every invocation, so indicators registered later are
        // listed.
        final Clip[] selections = Repository.getIndicatorRegistry().getIndicatorNames();
        this.indicatorMenu.setItems(selections, true);
        // Anchors at the source component while it is showing; otherwise, for example from a
        // closed menu item, anchors at the chart view.
        this.indicatorMenu.showAt(((JComponent) evt.getSource()).isShowing() ? (JComponent) evt.getSource() : getChartView(), 0, 0);
    }
}
