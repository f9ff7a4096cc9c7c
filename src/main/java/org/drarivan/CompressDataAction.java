package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Action for invoking a compression menu,
 * that in turn lets the user determine
 * the data-compression style.
 */
public final class CompressDataAction extends ChartAction {
    private ImageIcon icon = IconLoader.loadIcon("charting.window", "compress", "png");
    private MenuPanel compressMenu;

    /**
     * Constructor for this class.
     * @param owner owner/host chart-panel
     */
    public CompressDataAction(final ChartPanel owner) {
        super(owner);
        this.configure("Compress Data", "Compress Data", this.icon);

        // One entry per TimeField value plus a trailing "Disable". For example, 5 values give 6
        // items, and index 5 is "Disable".
        final String[] items = new String[TimeField.values().length + 1];

        final TimeField[] intervals = TimeField.values();

        for (int i=0; i < items.length; i++) items[i] = (i == items.length - 1) ? "Disable" : intervals[i].toString();

        compressMenu = new MenuPanel(items);

        compressMenu.addListener(new CompressionInputListener(this));
    }

    /**
     * Displays the compression menu when called.
     * @param evt action event
     */
    @Override
    public final void actionPerformed(final ActionEvent evt) {
        // from the menu there is no button: show the menu on the chart
        if (!(evt.getSource() instanceof JButton)) { this.compressMenu.showAt(getChartView(), 0, 0); return; }
        final JButton button = (JButton) evt.getSource();
        // Opens at the button's bottom-right corner.
        this.compressMenu.showAt(button, button.getWidth(), button.getHeight());
    }

    /**
     * Applies the chosen compression to every compressible series of the chart and refreshes it.
     * @param interval compression interval
     * @param count compression amount
     */
    void compress(final TimeField interval, final int count) {
        // Series that are not CompressibleSeries are left unchanged. The chart is updated once,
        // after all series are compressed.
        final Labeled[] series = this.getChart().getItems();

        for (final Labeled item : series) {
            if (item instanceof CompressibleSeries) ((CompressibleSeries) item).compress(interval, count);
        }

        this.getChart().update();
    }
}
