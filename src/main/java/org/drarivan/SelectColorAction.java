/*
 * Sets the colour of the selected styled element from a tool-bar button. A right click opens a
 * colour chooser, and any other click takes the screen pixel under the pointer. The element's
 * existing alpha is kept. The static selection lookup is shared with SelectAlphaAction.
 */
package org.drarivan;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JColorChooser;
import javax.swing.JFrame;

public final class SelectColorAction extends ToolBarAction
{
	public SelectColorAction(AbstractChartToolBar toolBar)
	{
		super(toolBar);
		this.configure("Select Color", "Select Color", IconLoader.loadIcon("charting.toolbar", "colors", "png"));
	}

	public final void actionPerformed(ActionEvent event){}

	public final void mouseClicked(MouseEvent event)
	{
		ChartPanel view;
		view = super.getToolBar().getChartView();

		if (view == null)return;

		if (event.getButton() == MouseEvent.BUTTON3)
		{
			applyColor(null);

		}
		else
		{
			try
			{
				Point    location;
				Robot robot;
				Color color;
				location = MouseInfo.getPointerInfo().getLocation();
				robot    = new Robot();
				// Robot reads the screen pixel at the pointer's position at the moment of the
				// click.
				color    = robot.getPixelColor(location.x, location.y);
				applyColor(color);
			}
			catch (AWTException exception)
			{
				exception.printStackTrace();
			}
		}
		view.repaint();
	}

	private void applyColor(Color color)
	{
		ChartPanel view;
		HitResult hit;
		view = super.getToolBar().getChartView();
		hit  = findSelectedStyle(view);

		if (hit != null)
		{
			// Only a null colour opens the chooser, which starts at gray. Cancelling returns null,
			// and then nothing changes.
			if (color == null) color = JColorChooser.showDialog(new JFrame(), "", Color.GRAY);
			// the color dialog was cancelled
			if (color == null) return;
			Object object;
			object = hit.getTarget();

			if (object instanceof StyledElement)
			{
				StyledElement style;
				Color         current;
				style = (StyledElement) object;
				current = style.getColor();
				// The new RGB takes the current alpha, so picking 10, 20, 30 over a colour with
				// alpha 127 gives 10, 20, 30, 127.
				if (current != null)
					color = new Color(color.getRed(), color.getGreen(), color.getBlue(), current.getAlpha());

				style.setColor(color);
			}
		}
	}

	/**
	 * Returns the cursor tool's selection, or null when another tool is active.
	 */
	public static HitResult findSelectedStyle(ChartPanel view)
	{
		Object object;
		object = view.getInteraction().getTool();

		if (object instanceof CursorTool)
		{
			return ((CursorTool) object).getSelection();
		}
		return null;
	}
}
