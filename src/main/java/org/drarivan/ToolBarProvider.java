/*
 * Supplies one toolbar; module frames return these from getToolBars.
 */
package org.drarivan;

import javax.swing.JToolBar;

public interface ToolBarProvider {
	
	 public JToolBar getToolBar();
}
