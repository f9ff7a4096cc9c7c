package org.drarivan;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.util.Properties;

import javax.swing.ImageIcon;

/**
 * Represents a source for wrapping style data for chart components.  
 */ 
public class ThemeSource implements DatasetContainer
{
	//external fields
	private Properties properties;
	private File directory;
	
	private final ColorType colorParser;
	private final FontType fontParser;
	
	
	/**
	 * Gets image by code name
	 * @param name binding name
	 * @return image or null 
	 */
	public ImageIcon getImage(final String name)
	{
		// Keys are built as "chart." + name + a kind suffix. For example, getImage("logo") reads
		// "chart.logo.image".
		final String fileName = properties.getProperty("chart." + name + ".image");
		if (fileName == null) return null;
		
		try
		{
			// A missing directory or image file gives null. Load failures are printed and also
			// give null.
			if (directory == null) return null;
			if (!directory.exists()) return null;
			
			File imageFile = new File(
					directory.getAbsolutePath() + 
					File.separator + 
					fileName);
			
			if (imageFile.exists())
			{
				return new ImageIcon(imageFile.toURI().toURL());
			}
			else
				return null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}		
	}
	
	/**
	 * Gets color by code name
	 * @param name binding name
	 * @return color or null 
	 */
	public Color getColor(final String name)
	{
		// A missing key gives null. A present value is passed to the color parser and the result
		// is cast to Color.
		final String attr = properties.getProperty("chart." + name + ".color");
		if (attr == null) return null;
		
		return (Color)this.colorParser.parseValue(attr);
	}
	
	/**
	 * Gets font by code name
	 * @param name binding name
	 * @return font or null 
	 */
	public Font getFont(final String name)
	{
		final String value = this.properties.getProperty("chart." + name + ".font");
		if (value == null) return null;
		
		return (Font)fontParser.parseValue(value);
	}
	
	/**
	 * Gets string value by code name.
	 * @param name binding name
	 * @return value or null 
	 */
	public String getValue(final String name)
	{
		return this.properties.getProperty("chart." + name);	
	}

	
	/**
	 * Gets text described theme
	 * 
	 * @return theme name
	 */
	public String getName()
	{
		// The theme name is the owner's id, so an owner must be set.
		return this.owner.getId();
	}
	
	/**
	 * The only constructor.
	 * 
	 * @param owner Artifact instance which is theme owner 
	 * @param properties style properties
	 * @param resourcesDir source directory
	 */
	public ThemeSource(Clip owner, Properties properties, File resourcesDir)
	{
		// instance is created but not kept
		new StrokeType();
		this.colorParser = new ColorType();
		this.fontParser = new FontType();
		this.owner = owner;
		this.properties = properties;
		this.directory = resourcesDir;
	}

	
	/**
	 * Gets style properties
	 * @return properties
	 */
	public Properties getProperties() 
	{
		return this.properties;
	}
	
	
	/**
	 * Settable owner.
	 */
	private Clip owner;

	/**
	 * @return Theme owner
	 */
	@Override
	public Clip getIdentifier() 
	{
		return owner;
	}

	/**
	 * Sets theme owner
	 * 
	 * @param owner new or current artifact
	 */
	@Override
	public void setIdentifier(Clip owner) 
	{
		this.owner = owner;
	}
}
