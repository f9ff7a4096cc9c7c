/*
 * Loads icons from class-path resources under resources/icons and keeps each loaded ImageIcon in a
 * static cache keyed by its relative path.
 */
package org.drarivan;

import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;

public final class IconLoader {

	private static Hashtable iconCache = new Hashtable();

	public static ImageIcon loadIcon(String path, String icon, String ext) {

		// Dots in path become folders: ("a.b", "x", "png") gives a/b/x.png.
		String fullPath = path.replace('.', '/') + "/" + icon + "." + ext;

		ImageIcon cachedIcon;
		if ((cachedIcon = (ImageIcon) iconCache.get(fullPath)) != null) { return cachedIcon; }

		String imagePath = "resources/icons/" + fullPath;

		URL imageUrl = AppConfig.mainClass.getResource(imagePath);

		// Missing resources are not cached, so each later call for them looks again and prints the
		// message again.
		if (imageUrl == null) {
			System.out.println("Image '" + fullPath+ "' not found!");
			return null;
		}

		ImageIcon newIcon;
		iconCache.put(fullPath, newIcon = new ImageIcon(imageUrl));
		return newIcon;
	}
}
