/*
 * Adds a Date lookup by item index to the XY dataset contract.
 */
package org.drarivan;

import java.util.Date;

public interface DateXYDataset extends XYDataset {
	public Date getDate(int index);
}
