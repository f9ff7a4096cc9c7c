/*
 * Runs the text of a script editor window through the ECMAScript engine and writes the result or
 * the error into the window's output panel. The constructor takes the editor, the output panel and
 * the window from the ScriptEditorWindow and prints the available script engines to standard
 * output.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineFactory;
import javax.script.ScriptEngineManager;
import javax.swing.ImageIcon;

/**
 * ExecuteScriptAction class.
 *
 */

public final class ExecuteScriptAction extends MenuAction
{


    private ImageIcon icon = IconLoader.loadIcon("scripteditor", "execute", "png");
    /**
     * One manager per action; actionPerformed asks it for an engine on every run.
     */
    private ScriptEngineManager engineManager = new ScriptEngineManager();
    private EditorPanel editor;
	private OutputPanel output;
	private ScriptEditor scriptWindow;


    /**
     * ExecuteScriptAction constructor.
     */
    public ExecuteScriptAction(ScriptEditorWindow window)
    {
    	// Uses the icon field, which is already loaded because field initializers run before the
    	// constructor body.
    	setup("Execute Script","Execute Script", icon);
    	this.editor = window.getEditor();
		this.output = window.getOutput();
		this.scriptWindow = window;
        // Only writes diagnostics to standard output and does not affect which engine is used.
        listScriptEngines();
    }

    /**
     * Executes a script.
     *
     * @param e the <code>ActionEvent</code>
     */
    public final void actionPerformed(ActionEvent e)
    {


        try
        {

            // If no engine answers to "ECMAScript", engine is null and eval throws; the catch
            // below then reports a NullPointerException in the output panel.
            ScriptEngine engine = engineManager.getEngineByName("ECMAScript");
            String script = editor.getText();
            // The old output is cleared and the panel shown before eval, so a long script runs
            // with an empty output.
            output.setOutputText("");
            scriptWindow.showOutput();
            Object o = engine.eval(script);

            // A null result prints nothing; a result of 42 prints "42", two line breaks and the
            // prompt ">>>".
            output.setOutputText(o==null ? "" : o + "\n\n>>>");


        }
        catch (Exception e1)
        {
            // Errors appear as the simple class name and message, for example "--- ERROR ---" then
            // "ScriptException: ...".
            String name = e1.getClass().getSimpleName();
            String msg = e1.getMessage();
            output.setOutputText("--- ERROR ---\n" + name + ": " + msg);
        }

    }



    /**
     * Uses its own manager, separate from the action's field, and changes no state.
     */
    private static void listScriptEngines()
    {
        // get the script engine manager
        ScriptEngineManager manager = new ScriptEngineManager();

        // get the script engine factories and iterate
        List<ScriptEngineFactory> factories = manager.getEngineFactories();
        for(ScriptEngineFactory factory : factories)
        {
            System.out.println("ScriptEngineFactory Info");
            String engineName = factory.getEngineName();
            String version = factory.getEngineVersion();
            String langName = factory.getLanguageName();
            String langVersion = factory.getLanguageVersion();
            System.out.printf("\tScript Engine: %s (%s)\n",engineName,version);

            List<String> engNames = factory.getNames();
            for(String name : engNames)
            {
                System.out.printf("\tEngine Alias: %s\n", name);
            }
            System.out.printf("\tLanguage: %s (%s)\n",langName,langVersion);
        }
    }
}
