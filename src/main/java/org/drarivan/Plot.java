/*
 * Holds the series collections, annotations, background bounds and axis mapper for one chart.
 * addCollection accepts a new collection only when none of its series labels matches a label
 * already in the plot, and throws otherwise.
 */
package org.drarivan;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class Plot {
	private List collections = new Vector();
	private DecorationList annotations = new DecorationList();
	private Bounds background = new Bounds(1, 1, 1, 1);
	private AxisMapper axis = new AxisMapper();

	public final void addCollection(SeriesCollection collection) {
		// check for uniqueness of labels (Series)
		boolean uniqueLabels = true;
		for (Iterator i = collections.iterator(); i.hasNext();) {
			SeriesCollection col = (SeriesCollection) i.next();
			for (Iterator k = col.getSeries().iterator(); k.hasNext();) {
				PlotItem existingSeries = (PlotItem) k.next();
				for (Iterator j = collection.getSeries().iterator(); j.hasNext();) {
					PlotItem newSeries = (PlotItem) j.next();
					// get label
					String newLabel = newSeries.getSeries().getLabel();
					// compare labels
					if (existingSeries.getSeries().getLabel().equalsIgnoreCase(newLabel)) {
						uniqueLabels = false;
						break;
					}
				}
				// The flag breaks out of all three loops at the first clash.
				if (!uniqueLabels)
					break;
			}
			if (!uniqueLabels)
				break;
		}
		if (uniqueLabels) {
			collections.add(collection);
		} else {
			// The message uses toString, which gives the first series label or '-'.
			throw new IllegalArgumentException("Duplicate series label: " + this.toString());
		}
	}

	public final AxisMapper getAxis() {
		return axis;
	}

	public final DecorationList getAnnotations() {
		return annotations;
	}

	public final Bounds getBackground() {
		return background;
	}

	public final List getCollections() {
		return collections;
	}

	@Override
	public final String toString() {
		// Returns "-" when there is no collection or the first collection has no series.
		if (collections.size() == 0 || ((SeriesCollection) collections.get(0)).getSeries().size() == 0) {
			return "-";
		} else {
			return ((PlotItem) ((SeriesCollection) collections.get(0)).getSeries().get(0)).getSeries().getLabel();
		}
	}
}
