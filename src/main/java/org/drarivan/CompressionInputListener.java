/*
 * Turns a chosen time unit into a compression request on the owning action. "Disable" sends no
 * unit and a count of 0; any other unit first asks the user how many to compress.
 */
package org.drarivan;

import javax.swing.JOptionPane;

final class CompressionInputListener implements StatisticListener {

	private CompressDataAction	owner;

	CompressionInputListener(CompressDataAction caller) {
		owner	=	caller;
	}

	@Override
	public final void onStatistic(Statistics stat) {
		
		String value	=	(String)stat.getValue();
		
		//	"Disable" turns compression off without asking for a count
		boolean disable	=	value.equalsIgnoreCase("Disable");

		// The prompt starts at 1. Cancelling the dialog yields null.
		String	selVal = disable ? "0" : JOptionPane.showInputDialog("Enter " + value + "s to Compress", 1);

		// A cancelled prompt leaves compression unchanged.
		if(value != null && selVal != null) {

			// The entered text must parse as an int.
			owner.compress(disable ? null : TimeField.valueOf(value), Integer.parseInt(selVal));
		}
	}
}
