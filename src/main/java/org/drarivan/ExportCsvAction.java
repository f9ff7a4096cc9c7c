/*
 * Writes one indicator series of the current chart to a CSV file the user picks. It does nothing
 * when there is no chart, no series or no choice.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;

/** Exports series to .csv file */
public final class ExportCsvAction extends ChartAction {
	public ExportCsvAction(ChartPanel chartPanel) {
		super(chartPanel);
		
		String description = "Export to CSV";
		super.configure(description, description, null);
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		Chart chart = super.getChart();
		if (chart == null) return;

		TableSource[] series = IndicatorContext.getIndicatorSeries(chart, true);
		if (series.length == 0) return;
		
		TableSource source;
		// A single series is used directly; with several, the user picks one, and cancelling
		// returns null, which ends the action.
		if (series.length == 1)
			source = series[0];
		else 
			source = (TableSource) SelectionDialog.selectValue("Choose Data Source", series);
		if (source == null) return;

		try {
			String[] extensions = new String[] {"csv"};
			FileChooser chooser = new FileChooser(extensions);
			File file = chooser.showDialog(FileChooserMode.Save);
			if (file == null) return;
			
			FileOutputStream outputStream = new FileOutputStream(file);
			
			CsvFormat format = new CsvFormat();			
			format.writeCsv(source, outputStream);
			
		} catch (Exception e) {			
			// A failure while choosing, opening or writing the file is reported in an error
			// dialog, and nothing else happens.
			ErrorDialog.showError(e, "Unable to save dataset");
			return;
		}
	}
}
