/*
 * Base for indicators that react to data changes. One table listener is attached to the source
 * dataset and to each dataset-valued parameter, and a parameter listener moves it when a
 * parameter's dataset is replaced. Added rows call onDataChanged; other table events and parameter
 * changes call redraw. Parameters are found by reflection over the subclass's IndicatorParameter
 * fields.
 */
package org.drarivan;

public abstract class IndicatorBase extends ChartIndicator {

	/**
	 * Package-visible so DatasetChangeHandler can move it between datasets.
	 */
	IndicatorListener listener = new IndicatorListener(this);
	private DatasetChangeHandler datasetListener = new DatasetChangeHandler(this);
	//----------
	protected final synchronized void attachDatasets(DataSource2 source, IndicatorParameter[] parameters) {
		source.addListener(listener);
		//----------
		for (IndicatorParameter parameter: parameters) {
			parameter.addListener(datasetListener);
			if (parameter.getValue() instanceof DataSource2) {
				DataSource2 table = parameter.getDatasetValue();				
				table.addListener(listener);
			}
		}
		//----------
	}
	//----------
	protected final synchronized void detachDatasets(DataSource2 source, IndicatorParameter[] parameters) {
		// Removes the listeners that attachDatasets adds for the same source and parameters.
		source.removeListener(listener);
		//----------
		for (IndicatorParameter parameter: parameters) {
			parameter.removeListener(datasetListener);
			if (parameter.getValue() instanceof DataSource2) {
				DataSource2 table = parameter.getDatasetValue();
				table.removeListener(listener);		
			}
		}
	}
	//----------
	public final IndicatorParameter[] getParameters() {
		return SeriesData.getParameters(this);
	}
	//----------
	public final void setParameterValues(IndicatorParameter[] newParameters) {
		IndicatorParameter[] parameters = SeriesData.getParameters(this);
		//----------
		for (int n0 = 0; n0 < newParameters.length; n0++) {
			for (IndicatorParameter parameter: parameters) {
				if (parameter.getName().equalsIgnoreCase(newParameters[n0].getName())) {
					parameter.setContent(newParameters[n0].getContent());
					break;
				}
			}
		}
		//----------		
	}
	//----------
    protected abstract void redraw();
    protected abstract void onDataChanged();
    //----------
    public final String describe() {
    	return getName() + " ( " + SeriesData.describeParameters(this) + " )";
    }
    //----------
}
//======================================================================
