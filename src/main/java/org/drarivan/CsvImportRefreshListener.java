/*
 * Rebuilds the CSV column-index choices of every field mapping in the import frame. It ignores the
 * event it receives.
 */
package org.drarivan;

final class CsvImportRefreshListener implements ParameterChangeListener2 {
	private CsvImportFrame frame;
	
	CsvImportRefreshListener(CsvImportFrame frame) {
		this.frame = frame;
  }

	@Override
  public final void onChanged(ParameterChangeEvent event) {
		// Index 0 stays null as a blank choice and column numbers are 1-based; for example, 3
		// parsed columns give {null, 1, 2, 3}.
		Integer[] index_options = new Integer[frame.textView.getDataModel().getColumnCount() + 1];
		for (int i = 1; i < index_options.length; i++) index_options[i] = i;
		
		for (int i = 0; i < frame.columnProperties.length; i++)
			frame.columnProperties[i].setOptions(index_options);
  }
}
