package org.drarivan;

import java.io.File;

/**
 * ScriptDirectory class.
 *
 */
public final class ScriptDirectory
{


    /**
     * The directory where the application stores all scripts.
     */
    public static File directory = new File(AppConfig.findAppDirectory() +
                                             File.separator + "Scripts");

    static {
        // This runs once, on first use of the class. An existing directory is left as it is.
        directory.mkdirs();
    }
}
