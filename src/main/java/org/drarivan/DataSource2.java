package org.drarivan;

/**
 * A dataset whose rows are keyed by date: the source series of charts and indicators.
 */
public abstract class DataSource2 extends SeriesBase implements DateXYDataset {

	public DataSource2(DataField keyField) {
		super(keyField);
	}

	/**
	 * Returns the name of the series, its short description.
	 */
	public String getName() {
		return getIdentifier().getShortDescription();
	}
}
