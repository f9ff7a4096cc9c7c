/*
 * Listens to an indicator's parameters and, when a dataset-typed parameter changes, moves the
 * owner's table listener from the old dataset to the new one before redrawing. Two static helpers
 * also add a line or a rectangle shape to an indicator's secondary decorations.
 */
package org.drarivan;

import java.awt.Color;
import java.util.Date;

public class DatasetChangeHandler implements ParameterChangeListener2 {
	
	IndicatorBase owner;
	//----------
	public DatasetChangeHandler() {
	}
	//----------

	public static void addFirstSeries(ChartIndicator indicator, float width, Color color, Date x1, double y1, Date x2, double y2) {
		LineShape line = new LineShape();
		indicator.addStyledSeries(line, width, color, x1, y1, x2, y2);
	}
	//----------
	public static void addSecondSeries(ChartIndicator indicator, float width, Color color, Date x1, double y1, Date x2, double y2) {
		RectangleShape rectangle = new RectangleShape();
		float strokeWidth = 0.4F;
		// Rectangle outlines use a fixed thin stroke of 0.4.
		indicator.addStyledSeries(rectangle, strokeWidth, color, x1, y1, x2, y2);
	}
	//----------
	DatasetChangeHandler(IndicatorBase indicator) {
		this.owner = indicator;
	}
	//----------
	public synchronized void onChanged(ParameterChangeEvent change) {
		// Compared by identity with the shared datasetType instance; other parameters only reach
		// the redraw below.
		if (change.getParameter().getValueType() == DatasetTypes.datasetType) {
			Object oldValue = change.getOldValue();
			Object newValue = change.getNewValue();
			//----------
			if (oldValue instanceof DataSource2) {
				DataSource2 table = (DataSource2)oldValue;
				table.removeListener(owner.listener);
			}
			//----------
			if (newValue instanceof DataSource2) {
				DataSource2 table = (DataSource2)newValue;
				table.addListener(owner.listener);				
			}
			//----------			
		}
		//----------
		owner.redraw();
	}
	//----------
}
//======================================================================
