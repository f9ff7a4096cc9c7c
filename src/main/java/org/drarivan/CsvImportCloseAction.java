/*
 * Menu action labelled Close that disposes the CSV import frame and has no icon.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

public final class CsvImportCloseAction extends MenuAction {
	private CsvImportFrame frame;
	
	public CsvImportCloseAction(CsvImportFrame frame) {
		super.configure("Close", "Close", null);
		this.frame = frame;
  }
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		frame.dispose();			
	}

}
