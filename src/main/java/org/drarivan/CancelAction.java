/*
 * Menu action labelled Cancel that closes its NewDatasetFrame by disposing it, without reading or
 * saving anything.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

final class CancelAction extends MenuAction {

	private NewDatasetFrame dialog;
	
	public CancelAction( final NewDatasetFrame dialog ) {
		super();
		this.dialog = dialog;
		configure("Cancel", "Cancel", null);
	}

	@Override
	public final void actionPerformed( final ActionEvent event ) {
		dialog.dispose();
	}
}
