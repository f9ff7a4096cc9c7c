package org.drarivan;

/**
 * Repaints the ChartPanel upon model changes.
 */
final class ComponentRepaintListener implements ChangeListener2 {

    private ChartPanel component;

    /**
     * Constructs a ComponentRepaintListener object.<P>
     *
     * Holds a reference to the parent chart component, will notify component of
     * all changes.
     *
     * @param p unowned reference to the chart component
     */
    ComponentRepaintListener(ChartPanel p) {
        this.component = p;
    }

    /**
     * Both events only request a repaint; Swing may coalesce repeated requests.
     */
    @Override
    public final void onChange() {
        component.repaint();
    }

    @Override
    public final void onUpdate() {
        component.repaint();
    }
}
