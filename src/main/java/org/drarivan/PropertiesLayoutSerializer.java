/*
 * Stores a chart theme as a Java properties file. Reading loads the properties, names the theme
 * after its theme key, and wraps them in a ThemeSource together with the file given at
 * construction. Writing stores that ThemeSource's properties back. Two static Swing helpers sit
 * alongside, one centering a window and one building toolbar buttons.
 */
package org.drarivan;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.JButton;

public class PropertiesLayoutSerializer implements LayoutFormat {
	
	public PropertiesLayoutSerializer(File file) {
		this.propertiesFile = file;
	}
	
	@Override
	public final Clip readIdentifier(InputStream input) throws IOException {
		Properties props = new Properties();
		props.load(input);
		String theme = props.getProperty("theme");
		// A missing theme key gives Unnamed as the id, group and description.
		String defaultId = theme == null ? "Unnamed" : theme;
		Clip identifier = new Clip(defaultId, defaultId, defaultId);
		return identifier;
	}

	@Override
	public final DatasetContainer readChartLayout(InputStream input) throws IOException {
		Properties props = new Properties();
		props.load(input);
		String theme = props.getProperty("theme");
		// Unlike readIdentifier, this method does not default a missing theme key.
		Clip identifier = new Clip(theme, theme, theme);
		return new ThemeSource(identifier, props, this.propertiesFile);
	}

	@Override
	public final void writeChartLayout(DatasetContainer container, OutputStream output) throws IOException {
		ThemeSource theme = (ThemeSource) container;
		theme.getProperties().store(output, null);
	}
	// center the specified window.
	public static void centerWindow(Window window) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = window.getSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}

		// Clamping keeps both offsets at zero or above. For example, a 1920 by 1080 screen and an
		// 800 by 600 window give (560, 240), and a 2000-wide window gives x = 0.
		window.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	}
	// returns a list of buttons for the toolbar action array.
	public static JButton[] createButtons(MenuAction[] menuActions, boolean showIcons, boolean labelVisible) {
		JButton[] buttons = new JButton[menuActions.length];
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new JButton(menuActions[i]);
			buttons[i].setRolloverEnabled(true);
			buttons[i].setBorderPainted(showIcons);
			// Each action is also registered as its button's mouse listener, and the border is
			// painted only when showIcons is true.
			buttons[i].addMouseListener(menuActions[i]);
		}
		return buttons;
	}

	public PropertiesLayoutSerializer() {
	}
	
	private File propertiesFile;
}
