/*
 * Chart image annotation for a trade signal at a date and price, ordered by date. The constructor
 * picks an icon and label side from the action: entries and buys use the buy icon with the label
 * below, exits and sells use the sell icon with the label above, and hold and the warning kinds
 * have their own icons. Icons are loaded once per class and shared by all markers.
 */
package org.drarivan;

import java.util.Date;

import javax.swing.ImageIcon;

public final class TradeMarker extends ImageAnnotation implements Orderable {
	
	private static final ImageIcon buyIcon = IconLoader.loadIcon("charting.marker", "buy", "png");
	private static final ImageIcon sellIcon = IconLoader.loadIcon("charting.marker", "sell", "png");
	private static final ImageIcon holdIcon = IconLoader.loadIcon("charting.marker", "hold", "png");
	private static final ImageIcon buyWarningIcon = IconLoader.loadIcon("charting.marker", "buy-warning", "png");
	private static final ImageIcon sellWarningIcon = IconLoader.loadIcon("charting.marker", "sell-warning", "png");
	private static final ImageIcon holdWarningIcon = IconLoader.loadIcon("charting.marker", "hold-warning", "png");
	//----------
	private Date date; 
	//----------
	public TradeMarker(String name, TradeAction action, Date date, double value) {
		// Every TradeAction value matches exactly one branch below; a null action matches none and
		// leaves this empty content.
		super(name, null, null, 0.0, 0.0);
		this.date = date;
		// x is the date in epoch milliseconds, as a double.
		double x = date.getTime();
		//----------
		if (action == TradeAction.EnterLong || action == TradeAction.EnterShort || action == TradeAction.Buy)
			setContent(name, buyIcon.getImage(), LabelPosition.Bottom, x, value);
		//----------
		if (action == TradeAction.ExitLong || action == TradeAction.ExitShort || action == TradeAction.Sell)
			setContent(name, sellIcon.getImage(), LabelPosition.Top, x, value);
		//----------
		if (action == TradeAction.Hold)
			setContent(name, holdIcon.getImage(), LabelPosition.Top, x, value);
		//----------
		if (action == TradeAction.BuyWarning)
			setContent(name, buyWarningIcon.getImage(), LabelPosition.Bottom, x, value);
		//----------
		if (action == TradeAction.SellWarning)
			setContent(name, sellWarningIcon.getImage(), LabelPosition.Top, x, value);
		//----------
		if (action == TradeAction.HoldWarning)
			setContent(name, holdWarningIcon.getImage(), LabelPosition.Top, x, value);
		//---------- 									
	}
	//----------
	public final int compareTo(Object obj) {
		// A non-TradeMarker argument throws ClassCastException; equal dates compare as 0.
		TradeMarker marker = (TradeMarker)obj;
		//----------
		return this.date.compareTo(marker.date);
	}
	//----------
}
//======================================================================
