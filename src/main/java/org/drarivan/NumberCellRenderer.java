/*
 * Right-aligned cell renderer that formats numbers with grouping separators and up to six
 * decimals, and shows null as an empty cell. For example, 12345.6789 displays as 12,345.6789, with
 * separators following the default locale.
 */
package org.drarivan;

import java.text.DecimalFormat;

import javax.swing.table.DefaultTableCellRenderer;

public final class NumberCellRenderer extends DefaultTableCellRenderer
{
	public NumberCellRenderer()
	{
		super();
		this.setHorizontalAlignment(RIGHT);
	}
	
	private DecimalFormat formatter = new DecimalFormat("#,##0.######");
	
	public final void setValue(Object value)
	{
		this.setText( (value == null) ? "" : formatter.format(value));
	}
}
