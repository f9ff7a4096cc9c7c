package org.drarivan;

import java.awt.event.ActionEvent;

/**
 * Action to display the network options dialog.
 */
public final class NetworkOptionsAction extends BaseAction {
	/**
	 * Creates a display action.
	 */	
	public NetworkOptionsAction(MainFrame app) {
		super(app);
		configure("Network Options", "Network Options", null);
	}
	
	/**
	 * This method is called when the item is selected.
	 */	
	@Override
	public final void actionPerformed(ActionEvent e) {
		Dialogs.showDialog(false, "Network Options", LayoutSerializer.getProxySettings());
		// The proxy settings are applied after showDialog returns, without checking how the dialog
		// was closed.
		LayoutSerializer.applyProxySettings();
	}
}
