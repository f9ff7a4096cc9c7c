package org.drarivan;

public enum TradeAction {
	/**
	 * TradeMarker uses the buy icon for Buy and both Enter values, and the sell icon for Sell and
	 * both Exit values. Each warning has its own icon.
	 */
	Buy, Sell, Hold, EnterLong, ExitLong, EnterShort, ExitShort, BuyWarning, SellWarning, HoldWarning;
}
//======================================================================
