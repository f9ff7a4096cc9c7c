/*
 * Holds application-wide static settings: a version string, the main class, and the application
 * directory with the license file path inside it. applyLookAndFeel forces the English locale,
 * applies proxy settings and installs the look and feel named by a registered theme setting.
 */
package org.drarivan;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**	
 *	Class provides various settings specific to this application.
 */
public final class AppConfig {
	public static String version = "0.1";
  private static char separator = File.separatorChar;
  public static Class mainClass = Drarivan.class;
  /**
   * Static fields initialize in declaration order, so separator must come first because
   * findAppDirectory's fallback uses it.
   */
  private static File appDir = new File(findAppDirectory());
  public static File licenseFile = new File(appDir.getAbsolutePath() + separator + "drarivan.lic");
  
  public static void applyLookAndFeel() {
  	Locale.setDefault(Locale.ENGLISH);
  	JComponent.setDefaultLocale(Locale.ENGLISH);
		LayoutSerializer.applyProxySettings();
	  try {
  		AttributeValue val = ChartThemes.register(ChartThemes.lookAndFeelSetting);
  		// The registered setting's value, as a string, is used as the look-and-feel class name.
  		UIManager.setLookAndFeel(val.getValue().toString());
		}
		catch (Exception e) { ErrorDialog.showError(e, "Unable to initialize: 'look and feel'");	}
  }
	
  /**
   *  Method returns path to application directory (the parent
   *  directory of the application's code source).   
   */
	public static String findAppDirectory() {
		try {
			URI uri = Drarivan.class.getProtectionDomain().getCodeSource().getLocation().toURI();
			File f = new File(uri); 
			// For a jar this gives the folder holding the jar; for a classes directory it gives
			// that directory's parent.
			return f.getParent();
		} catch (URISyntaxException e) { e.printStackTrace(); }
		// Falls back to the current working directory.
		return "." + separator;
	}
}
