package org.drarivan;

import java.awt.event.ActionEvent;

/**
 * Action to display preferences dialog.
 */
public final class PreferencesAction extends BaseAction {
	/**
	 * Creates a display action.
	 */	
	public PreferencesAction(MainFrame app) {
		super(app);
		configure("Preferences", "Preferences", null);
	}
	
	/**
	 * This method is called when the item is selected.
	 */	
	@Override
	public final void actionPerformed(ActionEvent e) {
		Dialogs.showDialog(false, "Preferences", ChartThemes.getDefaults());
		// The configuration is saved after showDialog returns, without checking how the dialog was
		// closed.
		ConfigurationManager.saveConfiguration();
	}
}
