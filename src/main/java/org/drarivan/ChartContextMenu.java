package org.drarivan;

import java.awt.Font;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
*Popup menu built from chart actions.
*/
public final class ChartContextMenu extends JPopupMenu
{
	private Font font;
	/**
	 * The view argument is not stored. Only the item font is set up.
	 */
	public ChartContextMenu(ChartPanel menuView)
	{
		this.font = new Font("Dialog",Font.PLAIN,11);
	}

    /**
     * Replaces all items, and a null entry becomes a separator. Each step adds exactly one
     * component, so index i is always the current end of the menu.
     */
    public final void addActions(ChartAction ...actions)
    {
		ChartAction action;
        this.removeAll();
        for (int i = 0; i < actions.length; i++)
        {
			action = actions[i];
            if (action != null)addAction(action, i);
            else this.addSeparator();
        }
    }

    /**
    *Inserts a menu item for the action at the given index, or a separator if the action is null.
    *@param action is the action that will be called
    *@param index position of the new menu item
    */
    public final void addAction(ChartAction action, int index)
    {
		JMenuItem item;

        if (action != null)
        {
        	item = new JMenuItem(action);
            item.setBorderPainted(false);
            item.setFont(this.font);
            this.add(item, index);
        }
        else this.addSeparator();
    }
}
