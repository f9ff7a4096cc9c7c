package org.drarivan;

/**
 * Dialogs that edit attribute values in place.
 */
public final class Dialogs {

	/**
	 * Shows the values in an editable table; returns whether OK was pressed.
	 * Without a Cancel button the dialog always returns true.
	 */
	public static boolean showDialog(boolean showCancel, String title, AttributeValue... values) {
		// The table edits the given values themselves; the caller reads the results from them.
		ParameterTablePanel panel = new ParameterTablePanel(values);
		// an edit in progress is kept when OK is pressed
		panel.getTable().putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		MessageDialog dialog = new MessageDialog(showCancel, title, "", panel);
		dialog.setVisible(true);
		return dialog.isOkPressed();
	}

	public static boolean showProperties(boolean showCancel, String title, Attributes2 attributes) {
		// Values are shown in the order in which they were put.
		return showDialog(showCancel, title, attributes.getAll());
	}
}
