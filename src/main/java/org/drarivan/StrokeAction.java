package org.drarivan;

import java.awt.BasicStroke;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * Action to set the stroke dash style of the object(s).
 */
public final class StrokeAction extends ToolBarAction
{
   	/**
   	 * StrokeMenuListener compares menu values with these exact String instances.
   	 */
   	String[] strokeNames = new String[] {
         	"Solid",
         	"Dash",
         	"Dot"};
   	private MenuPanel chooser = new MenuPanel(strokeNames);

   	/**
     * Creates a new action for making a chart selection.
     * @param bars the host chart tool bar
     */
    public StrokeAction(AbstractChartToolBar bars)
    {
    	super(bars);
        super.configure("Select Stroke", "Select Stroke", 
    		IconLoader.loadIcon("charting.toolbar", "stroke", "png"));
        // set up menu options for this window
        this.chooser.addListener(new StrokeMenuListener(this));
    }

    /**
     * Apply the dash style of the given stroke to a selection.
     * @param stroke the new stroke to apply
     */
    public final void applyStroke(BasicStroke stroke)
    {
        ChartPanel chart = super.getToolBar().getChartView();
        HitResult selected = SelectColorAction.findSelectedStyle(chart);
        // attach stroke style to object
        if(selected != null) {
            Object styled = selected.getTarget();
            if(styled instanceof StyledElement) {
                StyledElement se = (StyledElement)styled;
                // The element's current line width is kept.
                BasicStroke s = se.getStroke();
                // End cap, join, miter limit, dash array and phase come from the given stroke. For
                // example, width 3 with Dash gives a 3-wide line with 10-unit dashes.
                se.setStroke(new BasicStroke(s.getLineWidth(), 
                		stroke.getEndCap(), 
                		stroke.getLineJoin(),
                        stroke.getMiterLimit(), 
                        stroke.getDashArray(), 
                        stroke.getDashPhase()));
            }
            // The repaint happens whenever something is selected, even if it is not styled.
            chart.repaint();
        }
    }

    /**
     * Shows the stroke menu at the pressed button.
     * @param evt the action event to process
     */
    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        JButton button = (JButton)evt.getSource();
        this.chooser.showAt(button, button.getWidth(), button.getHeight());
    }
}
