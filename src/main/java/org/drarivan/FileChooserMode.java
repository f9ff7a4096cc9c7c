/*
 * Selects whether FileChooser shows an open dialog or a save dialog.
 */
package org.drarivan;

public enum FileChooserMode {

	Open, Save
}
