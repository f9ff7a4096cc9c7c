package org.drarivan;

import java.awt.event.ActionEvent;

/**
 * NewScriptAction2 class.
 *
 */
public final class NewScriptAction2 extends BaseAction
{


    /**
     * NewScriptAction2 constructor.
     *
     * @param f the parent <code>MainFrame</code>
     */
    public NewScriptAction2(MainFrame f)
    {
        super(f);
        super.setup("New Script", "", null);
    }

    /**
     * Shows a new script editor window.
     *
     * @param e the <code>ActionEvent</code>
     */
    public final void actionPerformed(ActionEvent e)
    {
        ScriptEditorWindow window = new ScriptEditorWindow();
        // Size and position are fixed before the window is added: 800x500 at (10,10).
        window.setSize(800, 500);
        window.setLocation(10,10);
        getApp().getDesktopManager().addFrame(window, true);
        // The window is made visible last, once it is on the desktop.
        window.setVisible(true);
    }
}
