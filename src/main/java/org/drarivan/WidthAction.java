package org.drarivan;

import java.awt.BasicStroke;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * Action to adjust the width of all selected stroke items.
 */
public final class WidthAction extends ToolBarAction
{
    /**
     * The labels are padded with spaces for the menu.
     */
    String[] widthNames = new String[] {
        " 1 ",
        " 2 ",
        " 3 ",
        " 4 ",
        " 5 ",
        " 6 ",
        " 7 ",
        " 8 ",
        " 9 ",
        " 10"};
    private MenuPanel chooser;

    /**
     * Creates a new action for making a chart selection.
     * @param bars the host chart tool bar
     */
    public WidthAction(AbstractChartToolBar bars)
    {
    	super(bars);
        // set default values
        this.chooser = new MenuPanel(this.widthNames);
        // attach this action to the menu
        super.configure("Select Width", "Select Width", 
        		IconLoader.loadIcon("charting.toolbar", "lwidth", "png"));
        this.chooser.addListener(new ToggleSelectionListener(this));
    }

    /**
     * Shows the width menu at the pressed button.
     * @param evt the action event to process
     */
    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        JButton button = (JButton)evt.getSource();
        this.chooser.showAt(button, button.getWidth(), button.getHeight());
    }

    /**
     * Apply the given width to an existing stroke object.
     * @param width the stroke width
     */
    public final void applyWidth(float width)
    {
        ChartPanel chart = super.getToolBar().getChartView();
        HitResult selected = SelectColorAction.findSelectedStyle(chart);
        // attach stroke style to object
        if(selected != null) {
            Object styled = selected.getTarget();
            if(styled instanceof StyledElement) {
                StyledElement se = (StyledElement)styled;
                BasicStroke s = se.getStroke();
                // Only the width changes, and the cap, join, miter limit and dash pattern are
                // copied. For example, width 4 on a dashed stroke keeps the dashes.
                se.setStroke(new BasicStroke(width, s.getEndCap(), s.getLineJoin(),
                        s.getMiterLimit(), s.getDashArray(), s.getDashPhase()));
            }
            // The repaint happens whenever something is selected, even if it is not styled.
            chart.repaint();
        }
    }
}
