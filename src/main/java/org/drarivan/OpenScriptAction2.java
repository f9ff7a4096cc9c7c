/*
 * Lets the user pick a .js file in the scripts directory, reads it, and opens it in a new 800×500
 * script editor window on the current desktop.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * OpenScriptAction2 class.
 *
 */

public final class OpenScriptAction2 extends BaseAction {


    /**
     * OpenScriptAction2 constructor.
     *
     * @param f the parent <code>MainFrame</code>
     */
    public OpenScriptAction2(MainFrame f)
    {
    	super(f);

    	setup("Open Script","", null);
    }

    /**
     * Reads a script from a file and opens it in the script editor.
     *
     * @param e the <code>ActionEvent</code>
     */
    public final void actionPerformed(ActionEvent e) {
        try
        {

            // Only "js" files are offered, starting in the application's Scripts directory.
            FileChooser chooser =
                   new FileChooser(new String[]{"js"}, ScriptDirectory.directory);

            File file = chooser.showDialog(FileChooserMode.Open);
            // A null file means the dialog was cancelled, and no window is opened.
            if (file==null)
            {
                return;
            }

            InputStream is = new FileInputStream(file);
            String script = ScriptMenus.readAll(is);

            ScriptEditorWindow window = new ScriptEditorWindow();
            // The text is loaded before the window is added and shown.
            window.getEditor().setText(script);
            window.setSize(800,500);
            getApp().getDesktopManager().addFrame(window, true);
            window.setVisible(true);

        }
        catch (IOException ex)
        {
            // Only IOException is caught here, so read failures are shown as a dialog.
            ErrorDialog.showError(ex, "Unable to open script");
        }

    }

}
