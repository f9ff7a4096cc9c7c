/*
 * Draws candlestick formations onto the chart bar by bar. Each enabled check looks at the current
 * bar (offset 0) and earlier bars by offset. A match either places a labelled buy, sell or hold
 * warning marker through MarkerFactory or adds short line segments through DatasetChangeHandler.
 * The checks are independent, so one bar can receive several markers and lines. The shared
 * tolerance only feeds the doji test.
 */
package org.drarivan;

import java.awt.Color;
import java.util.Date;

/**
 * Marks gap, doji, star, harami, engulfing and inside-day candlestick
 * formations on the chart.
 */
public class CandlestickPatterns2 extends CandlestickPatterns {
    
	/**
	 * Passed as the first argument of isSmallBody in the doji test; no other check reads it.
	 */
	private IndicatorParameter tolerance = new IndicatorParameter(DatasetTypes.doubleType, "Toleranz (%)", 15);
    private IndicatorParameter gapEnabled = new IndicatorParameter(DatasetTypes.booleanType, "Gap", true);
    private IndicatorParameter dojiEnabled = new IndicatorParameter(DatasetTypes.booleanType, "Doji (DJ)", true);
    private IndicatorParameter starEnabled = new IndicatorParameter(DatasetTypes.booleanType, "Star ([])", true);
    private IndicatorParameter haramiEnabled = new IndicatorParameter(DatasetTypes.booleanType, "Harami (HI)", true);
    private IndicatorParameter engulfingEnabled = new IndicatorParameter(DatasetTypes.booleanType, "Engulfing (EG)", true);
    private IndicatorParameter insideDaysEnabled = new IndicatorParameter(DatasetTypes.booleanType, "Inside Days (=)", true);
    
    @Override
    protected final void doRefresh() {
    	// The series gets a fully transparent color (alpha 0), so the line it plots stays
    	// invisible.
    	addStyledSeries("Candlestick Patterns", PlotStyle.Line, new Color(0, 0, 0, 0), 0);
    }
    
    @Override
    protected final void doCalculate() {
    	// Each bar writes its close into that invisible series.
    	setValue("Candlestick Patterns", getClose());
    	
    	double factor = tolerance.getNumberValue().doubleValue();
    	
    	// Gaps
    	if (gapEnabled.getBooleanValue()) {
    		Date yesterday = getDateAt(1);
    		Date today = getDate();
    		
    		// Gap up after a bar that is not bullish: the previous high lies below today's low.
    		// Two green lines from yesterday to today mark the edges of the empty band; e.g.
    		// previous high 10 and today's low 11 mark the band 10 to 11.
    		if (!isBullish(1) && getHigh(1) < getLow()) {
    			DatasetChangeHandler.addFirstSeries(this, 0.5f, Color.green, today, getHigh(1), yesterday, getHigh(1));
    			DatasetChangeHandler.addFirstSeries(this, 0.5f, Color.green, today, getLow(), yesterday, getLow());
    		}
    		// Gap down after a bullish bar, drawn in red from today's high up to the previous low.
    		if (isBullish(1) && getLow(1) > getHigh()) {
    			DatasetChangeHandler.addFirstSeries(this, 0.5f, Color.red, today, getHigh(), yesterday, getHigh());
    			DatasetChangeHandler.addFirstSeries(this, 0.5f, Color.red, today, getLow(1), yesterday, getLow(1));
    		}
    	}
        
    	// Doji
    	if (dojiEnabled.getBooleanValue() && isSmallBody(factor, 0)) {
    		// Midpoint of the bar, e.g. high 10 with a getRange(0) of 4 gives 8. A body entirely
    		// above it gives a buy marker under the low, entirely below a sell marker over the
    		// high, and crossing it a hold marker. A body edge exactly at the midpoint matches
    		// none of the three.
    		double mid = getHigh() - getRange(0) / 2D;
    		if (Math.min(getOpen(), getClose()) > mid) {
    			MarkerFactory.addBuyWarningMarker(this, "\nDJ", getDate(), getLow());
    		}
    		if (Math.max(getOpen(), getClose()) < mid) {
    			MarkerFactory.addSellWarningMarker(this, "DJ\n", getDate(), getHigh());
    		}
    		if ((getOpen() > mid && getClose() < mid) || (getOpen() < mid && getClose() > mid)) {
    			MarkerFactory.addHoldWarningMarker(this, "DJ\n", getDate(), getHigh());
    		}
    	}
    	
    	// Star
    	if (starEnabled.getBooleanValue()) {
    		if (isStarShape(0)) {
    			// Green segment from two bars back, at the top of the previous bar's body, to
    			// today at the previous bar's low.
    			double y = Math.max(getClose(1), getOpen(1));
    			DatasetChangeHandler.addSecondSeries(this, 0.4f, Color.green, getDateAt(2), y, getDate(), getLow(1));
    		}
    		if (isInverseStarShape(0)) {
    			// Red counterpart, from the previous bar's high to the bottom of its body.
    			double y = Math.min(getClose(1), getOpen(1));
    			DatasetChangeHandler.addSecondSeries(this, 0.4f, Color.red, getDateAt(2), getHigh(1), getDate(), y);
    		}	
    	}
    	
    	// Harami
    	if (haramiEnabled.getBooleanValue()) {
    		if (isBodyExceedsRange(0)) {
    			boolean b1 = isBullish(1);
    			boolean b2 = isBullish(0);
    			
    			// Harami and engulfing markers fire only on a change of direction between the
    			// previous and the current bar; two bars of the same direction give no marker.
    			if (!b1 && b2)
    				MarkerFactory.addBuyWarningMarker(this, "\n\nHI", getDate(), getLow());
    			if (b1 && !b2)
    				MarkerFactory.addSellWarningMarker(this, "HI\n\n", getDate(), getHigh());
    		}
    	}

    	// Engulfing pattern
    	if (engulfingEnabled.getBooleanValue()) {
    		if (isRangeBelowBody(0)) {
    			if (!isBullish(1) && isBullish(0)) {
    				MarkerFactory.addBuyWarningMarker(this, "EG", getDate(), getLow());
    			}
    			if (isBullish(1) && !isBullish(0)) {
    				MarkerFactory.addSellWarningMarker(this, "EG", getDate(), getHigh());
    			}
    		}
    	}

    	// Inside days
    	if (insideDaysEnabled.getBooleanValue()) {
    		// Horizontal blue lines at the low and high of the bar three back, spanning from that
    		// bar to the current one.
    		if (isThreeBarDowntrend(3, 0)) {
        		Color alphaColor = new Color(100,100,255);
        		DatasetChangeHandler.addFirstSeries(this, 0.8f, alphaColor, getDate(), getLow(3), getDateAt(3), getLow(3));
        		DatasetChangeHandler.addFirstSeries(this, 0.8f, alphaColor, getDate(), getHigh(3), getDateAt(3), getHigh(3));
        	}
    	}
    }
    
    @Override
    public final String getName() {
        return "Candlestick Patterns";
    }
}
