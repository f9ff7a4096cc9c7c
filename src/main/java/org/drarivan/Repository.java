package org.drarivan;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Gives access to the shared indicator registry and to the stores of chart layouts and colour themes,
 * which are kept next to the dataset store.
 */
public final class Repository {
	private static IndicatorRegistry indicatorRegistry = null;
	private static DatasetStore themeStore = null;
	private static DatasetStore layoutStore = null;

	/**
	 * Returns the registry of all technical indicators.
	 */
	public static synchronized IndicatorRegistry getIndicatorRegistry() {
		// The registry is created lazily under the class lock, so concurrent callers share one
		// registry that is filled only once.
		if (indicatorRegistry == null) {
			indicatorRegistry = new IndicatorRegistry();
			indicatorRegistry.registerAll();
		}
		return indicatorRegistry;
	}

	/**
	 * Returns the store of colour themes (folder Themes).
	 */
	public static synchronized DatasetStore getThemeStore() throws IOException {
		if (themeStore == null) {
			File directory = new File(AppConfig.findAppDirectory() + File.separator + "Themes");
			themeStore = new DatasetStore(directory, "theme", new PropertiesLayoutSerializer(directory));
			// The store is refreshed before the lookup so theme files already on disk are seen.
			themeStore.refresh();
			// the default theme ships with the program
			if (themeStore.getClip("Black", "Black") == null) {
				InputStream input = AppConfig.mainClass.getResourceAsStream("resources/themes/Black.theme");
				try {
					// Files.copy throws if the target file exists. The copy runs only when the
					// store lists no Black theme.
					Files.copy(input, new File(directory, "Black.theme").toPath());
				} finally {
					input.close();
				}
				// Refreshed again so the copied file appears in the returned store.
				themeStore.refresh();
			}
		}
		return themeStore;
	}

	/**
	 * Returns the store of chart layouts (folder Layouts).
	 */
	public static synchronized DatasetStore getLayoutStore() throws IOException, IllegalAccessException, InstantiationException {
		if (layoutStore == null) {
			File directory = new File(AppConfig.findAppDirectory() + File.separator + "Layouts");
			DrawingXmlCodec drawingCodec = new DrawingXmlCodec();
			layoutStore = new DatasetStore(directory, "layout", new LayoutSerializer(new ChartXmlCodec(new ChartLayoutXml(drawingCodec), drawingCodec)));
			layoutStore.refresh();
		}
		return layoutStore;
	}
}
