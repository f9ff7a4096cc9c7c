/*
 * Menu action that lets the user pick datasets, transform them, and turn each transformed series
 * into a mean return, a volatility and a pairwise correlation matrix for the parameters panel.
 * Cancelling either dialog ends the action with nothing changed. The panel is only updated when
 * more than one asset was chosen.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public final class BuildPortfolioAction extends MenuAction {

	private ImageIcon icon = IconLoader.loadIcon("portfolio", "portfolio", "png");

	private ParametersPanel2 parameters;

	public BuildPortfolioAction( final ParametersPanel2 parameters ) {
		configure("Portfolio Builder", "Portfolio Builder", icon);
		this.parameters = parameters;		
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}

	@Override
	public final void actionPerformed( final ActionEvent event ) {
		// Select dataset for portfolio construction
		TableSource selection[];
		
		// A null selection means the user cancelled, so the action stops before any
		// transformation.
		if ((selection = DatasetSelectionDialog.selectDatasets()) == null) {
			return;
		}
		// Transform selected data
		SeriesSet transformed;
		
		if ((transformed = DatasetTransformationDialog.showTransformationDialog(
			selection, 1, Integer.MAX_VALUE)) == null) {
			return;
		}
		// prepare data to be send to parameters panel
		String names[] = new String[selection.length];
		double returns[] = new double[selection.length];
		double risks[] = new double[selection.length];
		// Row i of data is read as the series for the i-th selected dataset, so returns, risks and
		// names stay aligned by index.
		double data[][] = transformed.getValues(false);

		for (int i = 0; i < selection.length; i++) {
			returns[i] = Statistics.mean(data[i]);
			// Volatility is the square root of the variance, e.g. a variance of 0.0004 gives 0.02.
			risks[i] = Math.sqrt(Statistics.variance(data[i]));
			names[i] = transformed.getLabel(i);
		}
		// Prepare correlation matrix
		double correlations[][] = new double[selection.length][selection.length];

		// Only the upper triangle is computed and each result is mirrored, so each pair is
		// correlated once and the matrix stays symmetric with ones on the diagonal.
		for (int i = 0; i < correlations.length; i++) {
			for (int j = 0; j < correlations.length; j++) {
				if (i == j) {
					correlations[i][j] = 1;
				}
				// select pairs of datasets for calculation
				if (i < j) {
					// compute correlations values for selected dataset
					double values[][]  = transformed.getSelectedValues(
						true, i, j);

					correlations[i][j] = Statistics.correlation(
						values[0], values[1]);
					correlations[j][i] = correlations[i][j];
				}
			}
		}
		// send data to the parameters panel
		if (names.length > 1) {
			// A single asset would give a 1×1 matrix, which is not passed on.
			parameters.setAssetData(names ,correlations ,returns, risks);
		}	
	}
}
