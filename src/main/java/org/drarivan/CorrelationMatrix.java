/*
 * Computes pairwise correlations, covariances and optional significance statistics for every pair
 * of series in a SeriesSet, and shows either correlations or covariances in its table. update
 * reads the METHOD parameter, fills the upper triangle from the values selected for each pair and
 * mirrors it to the lower triangle. onChanged reruns update on the last source. The getters return
 * the current arrays themselves, which CorrelationUpdateListener hands to other tables.
 */
package org.drarivan;

/**
 * Displays a table of correlation coefficients 
 * between different observation series.
 * A correlation coefficient provides a numerical index of the relationship 
 * that is observed between two variables.
 */
public final class CorrelationMatrix extends MatrixResultPanel implements AnalysisComponent
{
	// <editor-fold defaultstate="collapsed" desc=" Fields ">

	private String[] names = new String[0];
	private double[][] correlations = new double[0][0];
	private double[][] covariances = new double[0][0];
	private double[][] observations = new double[0][0];
	private double[][] standardErrors = new double[0][0];
	private double[][] tStatistics = new double[0][0];
	private double[][] pValues = new double[0][0];
	private SeriesSet source = null;
	private boolean significance = false;
	private boolean covarianceMode;
	private CorrelationMethod method = CorrelationMethod.Pearson;

	// </editor-fold>
	
	/**
	 * Construct correlation matrix.
	 */
	public CorrelationMatrix()
	{
		this(false);		
	}
	
	/**
	 * Construct correlation or covariance matrix.
	 */
	public CorrelationMatrix(boolean covarianceMode)
	{
		super((covarianceMode) ? "Covariance Matrix" : "Correlation Matrix", 1, false, false);
		this.covarianceMode = covarianceMode;
		
		CorrelationMethod[] methods = CorrelationMethod.values();
		// The default method is the first enum constant, Pearson; the WEIGHT option offers only
		// None and is not read by update.
		this.addParameterOptions(0, "METHOD", "Method", methods[0], methods);
		this.addParameterOptions(0, "WEIGHT", "Weighting", "None", new String[] {"None"});
	}
	
	public final void computeWithSignificance(SeriesSet source, boolean computeSignificance)
	{
		// Significance is switched on here and stays on for every later update, including reruns
		// from onChanged.
		this.significance = true;
		this.update(source);
	}
	
	protected final void onChanged(String reason)
	{
		// Recomputes from the series set last passed to update, so a new METHOD choice takes
		// effect.
		this.update(source);
	}
	
	/**
	 * Computes the correlation matrix from the input data.
	 * @param data The input data series.
	 */
	public final void update(SeriesSet data)
	{
		this.source = data;
		this.names = data.getLabels();
		
		// All six arrays are reallocated at n x n for n series, so arrays returned by the getters
		// before this call are left as they were.
		correlations = new double[names.length][names.length];
		covariances = new double[names.length][names.length];
		observations = new double[names.length][names.length];
		standardErrors = new double[names.length][names.length];
		tStatistics = new double[names.length][names.length];
		pValues = new double[names.length][names.length];
		
		// The cast relies on METHOD holding a CorrelationMethod, as set up in the constructor.
		this.method = (CorrelationMethod) this.getParameterValue("METHOD");
		
		for (int i=0; i<correlations.length; i++)
		{
			for (int j=0; j<correlations.length; j++)
			{
				// Only pairs with i <= j are computed; e.g. 3 series give 6 pairs (00, 01, 02, 11,
				// 12, 22), and the other 3 cells are mirrored copies.
				if (i > j) continue;
													
				// v[0] and v[1] are the two series' selected values for this pair; the length of
				// v[0] is later taken as the observation count.
				double[][] v = data.getSelectedValues(true, i, j);
				
				if (this.method == CorrelationMethod.Pearson)
				{
					correlations[i][j] = Statistics.correlation(v[0], v[1]);
					covariances[i][j] = Statistics.covariance(v[0], v[1]);
				}
				if (this.method == CorrelationMethod.UncenteredPearson)
				{
					// Uncentered coefficient: the pair's uncentered covariance divided by the
					// square root of the product of each series' uncentered covariance with
					// itself.
					correlations[i][j] = Statistics.uncenteredCovariance(v[0], v[1]) 
										/
										(Math.sqrt(Statistics.uncenteredCovariance(v[0], v[0]) * Statistics.uncenteredCovariance(v[1], v[1])));

					covariances[i][j] = Statistics.uncenteredCovariance(v[0], v[1]);
				}
				
				if (this.significance)
				{
					// Number of paired observations.
					observations[i][j] = v[0].length;
					
					// Standard error of the correlation coefficient.
					standardErrors[i][j] = Math.sqrt( (1 - correlations[i][j] * correlations[i][j]) / (observations[i][j] - 2.0));
					
					// t-statistic of the correlation coefficient.
					tStatistics[i][j] = Statistics.correlationToT(correlations[i][j], (int) observations[i][j]);
					
					// p-value from the t-distribution with n - 2 degrees of freedom.
					double t = -Statistics.correlationToT(correlations[i][j], (int) observations[i][j]);
					// Degrees of freedom are n - 2; with two or fewer observations this is 0 or
					// less, and the exception ends the whole update.
					int degrees = ((int) observations[i][j]) - 2;
					if (degrees <= 0) throw new IllegalArgumentException("Ivalid degree: n < 1.");
					// With df = degrees, x = df / (df + t^2) feeds the regularized incomplete beta
					// I_x(df/2, 1/2), which gives the Student-t lower-tail probability at t, so p
					// = P(T < -tStatistic). Example: correlation 0 gives t = 0, x = 1, I = 1, p =
					// 0.5 and a stored p-value of 1.0.
					double x = degrees / (degrees + t * t);
					double p = (t > 0.0)
						? 1.0 - 0.5 * IncompleteBeta.regularizedIncompleteBeta(x, 0.5 * degrees, 0.5)
						: 0.5 * IncompleteBeta.regularizedIncompleteBeta(x, 0.5 * degrees, 0.5);
					pValues[i][j] = 2.0 * p;
				}
				
				// The diagonal is set to exactly 1 only after the significance step has used the
				// computed value; the covariance diagonal keeps each series' variance.
				if (i == j) correlations[i][j] = 1.0;
					
				// The matrix is symmetric: only the upper triangle
				// is computed and then mirrored to the lower one.
				
				covariances[j][i] = covariances[i][j];
				correlations[j][i] = correlations[i][j];
				observations[j][i] = observations[i][j];
				tStatistics[j][i] = tStatistics[i][j];
				standardErrors[j][i] = standardErrors[i][j];
				pValues[j][i] = pValues[i][j];
			}
		}
		
		// Series labels serve as both row and column headers.
		if (this.covarianceMode) this.setMatrix(names, names, covariances); 
		else this.setMatrix(names, names, correlations);
	}

	/**
	 * The accepted series count is two or more, with no upper limit.
	 */
	public final int getMaxDimension() 
	{
		return Integer.MAX_VALUE;
	}

	public final int getMinDimension() 
	{
		return 2;
	}
	
	public final String[] getNames()
	{
		return this.names;
	}
	
	/**
	 * These getters return the arrays themselves, not copies; the next update replaces them with
	 * new arrays.
	 */
	public final double[][] getCovariances()
	{
		return this.covariances;
	}
	
	public final double[][] getObservations()
	{
		return this.observations;
	}
	
	public final double[][] getStandardErrors()
	{
		return this.standardErrors;
	}
	
	public final double[][] getTStatistics()
	{
		return this.tStatistics;
	}
	
	public final double[][] getPValues()
	{
		return this.pValues;
	}
}
