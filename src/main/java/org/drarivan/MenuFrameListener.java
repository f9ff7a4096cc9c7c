package org.drarivan;

import java.io.IOException;
import java.net.URL;

import javax.swing.JInternalFrame;

/**
 * MenuFrameListener class.
 *
 */
public class MenuFrameListener implements WindowSelectionListener
{


    private MainMenuBar menuBar;

    /**
     * MenuFrameListener constructor.
     *
     * @param menuBar the <code>MainMenuBar</code>
     */
    public MenuFrameListener(MainMenuBar menuBar)
    {
        this.menuBar = menuBar;
    }

    /**
     * Performs an action when a <code>Window</code> is activated.
     *
     * @param frame the <code>JInternalFrame</code>
     */
    @Override
    public final void onFrameActivated(JInternalFrame frame)
    {
        menuBar.updateMenus(frame);
    }

    /**
     * MenuFrameListener constructor.
     *
     */
    public MenuFrameListener()
    {
        // With this constructor menuBar stays null, so the frame callbacks must not be invoked on
        // such an instance.
        super();
    }

    /**
     * Performs an action when a <code>Window</code> is deactivated.
     *
     */
    @Override
    public final void onFrameDeactivated()
    {
        menuBar.updateMenus(null);
    }

    /**
     * Dots in pkg become slashes. ("license","about","txt") gives
     * "resources/text/license/about.txt".
     */
    public static String loadText(String pkg, String file, String ext)
                                  throws IOException
    {
        pkg = pkg.replace('.', '/');
        String path = pkg + "/" + file + "." + ext;
        path = "resources/text/" + path;
        // A path without a leading slash resolves relative to the package of mainClass.
        URL url = AppConfig.mainClass.getResource(path);
        // A missing resource becomes an IOException, so callers handle it like a read failure.
        if (url==null)
        {
            throw new IOException("Text file '" + path + "' not found!");
        }

        return ScriptMenus.readAll(url.openStream());
    }
}
