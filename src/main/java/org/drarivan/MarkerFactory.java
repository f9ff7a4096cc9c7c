/*
 * Static helpers that place trade markers on an indicator's primary decoration list, all sharing
 * one 9-point Dialog font and one color. Buy and sell markers carry no label text, while the three
 * warning kinds carry the caller's text.
 */
package org.drarivan;

import java.awt.Color;
import java.awt.Font;
import java.util.Date;

public final class MarkerFactory {
	
	private static Font font = new Font("Dialog", Font.PLAIN, 9);
	private static Color color = new Color(100, 0, 150);
	//----------
	private static void addMarker(ChartIndicator indicator, TradeAction action, String labelText, Date date, double value) {
		TradeMarker triangle = new TradeMarker(labelText, action, date, value);
		triangle.setColor(color);
		triangle.setFont(font);
		// Markers go to the primary list, apart from the lines and bands on the secondary one.
		indicator.addPrimaryItem(triangle);
	}
	//----------
	public static void addBuyMarker(ChartIndicator indicator, Date date, double value) {
		addMarker(indicator, TradeAction.Buy, null, date, value);
	}
	//----------
	public static void addSellMarker(ChartIndicator indicator, Date date, double value) {
		addMarker(indicator, TradeAction.Sell, null, date, value);
	}
	//----------
	public static void addSellWarningMarker(ChartIndicator indicator, String text, Date date, double value) {
		addMarker(indicator, TradeAction.SellWarning, text, date, value);
	}
	//----------
	public static void addBuyWarningMarker(ChartIndicator indicator, String text, Date date, double value) {
		addMarker(indicator, TradeAction.BuyWarning, text, date, value);
	}
	//----------
	public static void addHoldWarningMarker(ChartIndicator indicator, String text, Date date, double value) {
		addMarker(indicator, TradeAction.HoldWarning, text, date, value);
	}
	//----------
}
//======================================================================
