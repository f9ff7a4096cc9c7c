package org.drarivan;

import java.awt.BasicStroke;

/**
 * Menu item listener for stroke selection.
 */
final class StrokeMenuListener implements StatisticListener
{
   	private StrokeAction action;

   	/**
   	 * Create this listener with the given stroke action
   	 * @param act the action to use
   	 */
	StrokeMenuListener(StrokeAction act)
   	{
   		this.action = act;
   	}
	
	/**
	 * Handle all menu click events for stroke selection.
	 */
    @Override
    public final void onStatistic(Statistics value)
    {
        Object choice = value.getValue();
        // The == check matches only the same String instance that the menu was built from.
        if(choice == this.action.strokeNames[0]) {
            // The 1.0 width is ignored by applyStroke. With no dash array, the line is solid.
            this.action.applyStroke(new BasicStroke(1.0F));
        }
        if(choice == this.action.strokeNames[1]) {
            // This gives 10-unit dashes and 10-unit gaps with a phase of 10.
            this.action.applyStroke(new BasicStroke(
            		1.0F,  
            		BasicStroke.CAP_BUTT, 
            		BasicStroke.JOIN_ROUND, 
            		10.0f, 
            		new float[]{10.0f}, 
            		10.0f));
        }
        if(choice == this.action.strokeNames[2]) {
            // This gives 2-unit dashes and 2-unit gaps with a phase of 2.
            this.action.applyStroke(new BasicStroke(
            		1.0F,  
            		BasicStroke.CAP_BUTT, 
            		BasicStroke.JOIN_ROUND, 
            		2.0F, 
            		new float[]{2.0F}, 
            		2.0F));
        }
    }
}
