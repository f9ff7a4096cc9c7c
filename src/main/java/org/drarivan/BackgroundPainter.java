/*
 * Paints a plot background: a solid colour fill, then an optional image that is stretched over the
 * bounds, centred, or tiled. configure reads the colour, the image and the layout from a
 * ThemeSource and stores them. paint uses whatever configure last stored, so before any configure
 * call it fills black with no image.
 */
package org.drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;

import javax.swing.ImageIcon;

/**
 * Background of plot.
 */
//-------------------------------------------------------------------------------------------------
public final class BackgroundPainter
{
	// Background image layout: "Center", "Stretch" or "Tile".
	private String position   = "Center";
	private Image  image      = null;
	private Color  background = Color.BLACK;


	//-------------------------------------------------------------------------------------------------
	public final void paint(Graphics2D g, Rectangle bounds)
	{
		final int x = bounds.x;
		final int y = bounds.y;
		final int width = bounds.width;
		final int height = bounds.height;

		// The colour fill runs only when there is no image or the layout is Center. With an image
		// and a layout that is none of the three names, paint draws nothing at all.
		if ((null == image) || position.equalsIgnoreCase("Center"))
		{
			g.setColor(background);
			g.fillRect(x, y, width, height);
		}

		if (image == null)
			return;

		if (position.equalsIgnoreCase("Stretch"))
		{
			g.drawImage(image, x, y, width, height, null);
		}
		else
		{
			final int iWidth = image.getWidth(null);
			final int iHeight = image.getHeight(null);

			if (position.equalsIgnoreCase("Center"))
			{
				// Example: bounds x = 0, width = 200 and an image 50 wide give rightX = 0 + 100 -
				// 25 = 75.
				final int rightX = x + width / 2 - image.getWidth(null) / 2;
				final int rightY = y + height / 2 - image.getHeight(null) / 2;
				g.drawImage(image, rightX, rightY, iWidth, iHeight, null);
			}
			else if (position.equalsIgnoreCase("Tile"))
			{
				int i = x;
				
				// Tiles start at the bounds' top-left corner and step by the image size. The last
				// row and column are drawn at full size, so they can extend past the bounds.
				while (i < x + width)
				{
					int j = y;
					
					while (j < y + height)
					{
						g.drawImage(image, i, j, iWidth, iHeight, null);
						
						j += iHeight;
					}
					
					i += iWidth;
				}
			}
		}
	}


	//-------------------------------------------------------------------------------------------------
	public final void configure(ThemeSource theme)
	{
		final ImageIcon iconImage = theme.getImage("background");

		final Color backgroundColor = theme.getColor("background");

		// If the key is missing the layout defaults to "Center"; the theme value is looked up
		// twice.
		position = (theme.getValue("background.image.position") == null) ? "Center" : theme.getValue("background.image.position");
		// An icon whose load status is not MediaTracker.COMPLETE is treated as no image, so paint
		// falls back to the plain colour fill.
		image = (iconImage == null || iconImage.getImageLoadStatus() != MediaTracker.COMPLETE) ? null : iconImage.getImage();
		background = (backgroundColor == null) ? Color.BLACK : backgroundColor;
	}
}
