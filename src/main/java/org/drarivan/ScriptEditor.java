package org.drarivan;

import java.awt.Font;

import javax.swing.JTabbedPane;

/**
 * A script editor.
 */
public class ScriptEditor extends BaseFrame {

	/**
	 * The tab list.
	 */
	private JTabbedPane tabs = new JTabbedPane(JTabbedPane.TOP);

	/**
	 * The editor panel.
	 */
	private EditorPanel editorPanel = new EditorPanel();

	/**
	 * The output panel.
	 */
	private OutputPanel outputPanel = new OutputPanel();

	/**
	 * The menu builder.
	 */
	private ScriptMenus menuBuilder = new ScriptMenus(this);

	/**
	 * Script editor.
	 */
	public ScriptEditor() {

		// load the frame
		super("Script Editor");

		// script editor tab
		tabs.add("Editor", editorPanel);

		// script editor output tab
		tabs.add("Output", outputPanel);

		// set the tabs font
		tabs.setFont(new Font("Dialog", Font.PLAIN, 10));

		// add to the frame
		add(tabs);
	}

	/**
	 * Get the editor panel.
	 * @return the panel
	 */
	public final EditorPanel getEditor() {
		// Fields are initialised before this body runs, so menuBuilder already holds this frame.
		return editorPanel;
	}

	/**
	 * Get the output panel.
	 * @return the panel
	 */
	public final OutputPanel getOutput() {
		return outputPanel;
	}

	/**
	 * Show the output panel.
	 */
	public final void showOutput() {
		// This switches the visible tab to the output panel, which the constructor has already
		// added to tabs.
		tabs.setSelectedComponent(outputPanel);
	}

   /**
    * Get the menus.
    * @return the menus
    */
	@Override
	public final ActionMenu[] getMenus() {
		// Each call builds new menus and new action objects, all bound to the same editor panel.
		return new ActionMenu[] {
			menuBuilder.fileMenu(),
			menuBuilder.editMenu()
		};
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public final ToolBarProvider[] getToolBars() {
    	// The frame has no toolbars of its own. The editor's toolbar lives inside EditorPanel.
    	return null;
    }
}
