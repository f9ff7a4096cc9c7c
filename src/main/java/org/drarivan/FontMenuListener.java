package org.drarivan;

import java.awt.Font;

/**
 * Menu item listener for font style and size selection.
 */
final class FontMenuListener implements StatisticListener
{
   	private FontAction action;

   	/**
   	 * Create this listener with the given font action
   	 * @param act the action to use
   	 */
	FontMenuListener(FontAction act)
   	{
   		this.action = act;
   	}
	
	/**
	 * Handle all menu click events for font selection.
	 */
    @Override
    public final void onStatistic(Statistics value)
    {
        for(int i = 0; i < this.action.fontStyles.length; i++) {
        	// The == check matches only when the menu returns the same String instance as in
        	// fontStyles. Indexes 0 to 2 are styles.
        	if (value.getValue() == this.action.fontStyles[i] && i <= 2)
        	{
               if (i==0)
                	this.action.applyFont(Font.PLAIN, null);
                if (i==1)
                	this.action.applyFont(Font.BOLD, null);
                if (i==2)
                	this.action.applyFont(Font.ITALIC, null);            		            		
        	}
        	// Spaces are stripped before parsing, so " 10" becomes 10.
        	if (value.getValue() == this.action.fontStyles[i] && i > 2)
        		this.action.applyFont(null, Integer.parseInt(this.action.fontStyles[i].replaceAll(" ", "")));
        }
    }
}
