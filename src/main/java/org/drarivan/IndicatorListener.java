/*
 * Forwards table events to its owning indicator: an added row calls onDataChanged, while changed
 * or removed rows, clears and field additions or removals all call redraw.
 */
package org.drarivan;

final class IndicatorListener implements TableListener {

	private IndicatorBase owner;
	//----------
	IndicatorListener(IndicatorBase indicator) {
		this.owner = indicator;
	}
	//----------
	public final void onRowAdded(DataTable source, RowEvent row) {
		owner.onDataChanged();
	}
	//----------
	public final void onRowChanged() {
		owner.redraw();
	}
	//----------
	public final void onRowRemoved() {
		owner.redraw();
	}
	//----------
	public final void onRowsCleared() {
		owner.redraw();
	}
	//----------
	public final void onFieldAdded() {
		owner.redraw();
	}
	//----------
	public final void onFieldRemoved() {
		owner.redraw();
	}
	//----------
}
//======================================================================
