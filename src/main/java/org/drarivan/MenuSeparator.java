/*
 * Horizontal separator type that MenuBarManager recognises when pruning repeated or edge
 * separators.
 */
package org.drarivan;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public final class MenuSeparator extends JSeparator {

	public MenuSeparator() {
		super(SwingConstants.HORIZONTAL);
	}

}
