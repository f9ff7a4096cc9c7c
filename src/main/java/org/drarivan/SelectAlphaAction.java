/*
 * Tool-bar action that opens a menu of four opacity levels and applies the chosen one to the
 * selected styled element, keeping its RGB values.
 */
package org.drarivan;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
*Handling the selected alpha action.
*/
public final class SelectAlphaAction extends ToolBarAction
{
	String[] alphaLabels =
		new String[] {"100%","75% ","50% ","25% "};

	/**
	 * alphaLabels is declared above, so it is already set when this initialiser builds the menu
	 * from it.
	 */
	private MenuPanel alphaChooser = new MenuPanel(this.alphaLabels);

	public SelectAlphaAction(AbstractChartToolBar toolBar)
	{
		super(toolBar);
		this.configure("Select Alpha","Select Alpha",IconLoader.loadIcon("charting.toolbar", "alpha", "png"));
		this.alphaChooser.addListener(new AlphaSelectionListener(this));
	}

	public final void actionPerformed(ActionEvent event)
	{
		// The event source must be a JButton. The menu is placed using the button's width and
		// height.
		JButton button = (JButton) event.getSource();
		this.alphaChooser.showAt(button, button.getWidth(), button.getHeight());
	}

	public final void setAlpha(int value)
	{
		ChartPanel view;
		HitResult hit;
		view = super.getToolBar().getChartView();
		hit  = SelectColorAction.findSelectedStyle(view);

		if (hit != null)
		{
			Object object;
			StyledElement         style;
			Color            color;

			object = hit.getTarget();

			if (object instanceof StyledElement)
			{
				style = (StyledElement) object;
				color = style.getColor();

				if (color != null)
				{
					// Only alpha changes: a colour of 200, 100, 50 with value 127 becomes 200,
					// 100, 50, 127. A null colour is left alone, and the view is repainted only
					// when something is selected.
					style.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), value));
				}
			}
			view.repaint();
		}
	}
}
