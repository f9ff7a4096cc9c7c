/*
 * Accessory for a JFileChooser that previews the selected file as an image. It listens for
 * selection changes, loads the file through ImageIcon, scales images wider than itself down to its
 * width, and paints the result centred.
 */
package org.drarivan;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

final class FilePreview extends JComponent implements PropertyChangeListener {

	private ImageIcon image = null;
	private Dimension previewSize = new Dimension(100, 50);

	public FilePreview(FileChooser chooser, JFileChooser jfc) {
		setPreferredSize(previewSize);
		jfc.addPropertyChangeListener(this);
	}

	
	public final void propertyChange(PropertyChangeEvent e) {

		String prop = e.getPropertyName();

		// Selection changes are ignored while the accessory is not on screen.
		if (prop == JFileChooser.SELECTED_FILE_CHANGED_PROPERTY && isShowing()) {
			File f = (File) e.getNewValue();

			if (f == null) {
				image = null;
			} else {

				ImageIcon tmpIm = new ImageIcon(f.getPath());
				// A height of -1 keeps the aspect ratio: a 400 by 200 image in a 100-wide preview
				// becomes 100 by 50.
				if (tmpIm.getIconWidth() > getWidth())
					image = new ImageIcon(tmpIm.getImage().getScaledInstance(
							getWidth(), -1, Image.SCALE_DEFAULT));
				else
					image = tmpIm;
			}
			repaint();
		}
	}

	
	public final void paint(Graphics g) {
		if (image != null) {
			int x = getWidth() / 2 - image.getIconWidth() / 2;
			int y = getHeight() / 2 - image.getIconHeight() / 2;

			// The image is kept at least 5 pixels from the left edge and never above the top.
			if (x < 5)
				x = 5;
			if (y < 0)
				y = 0;

			image.paintIcon(this, g, x, y);
		}
	}
}
