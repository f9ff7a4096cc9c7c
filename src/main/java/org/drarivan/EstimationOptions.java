/*
 * Snapshots an optimizer's outcome at construction and lays it out as a display table; later
 * changes to the optimizer are not reflected.
 */
package org.drarivan;

/**
 * Estimation of the model coefficients and model parameters
 */
public final class EstimationOptions {

	private String method = "Nelder-Mead";
	private String type;
	private boolean converged;
	private double tolerance;
	private double functionValue;
	private int maxIterations;
	private int functionEvaluations;

	public EstimationOptions(final EstimationMethod type, final Optimizer opt) {
		// The function type is the enum constant name, so LS or ML.
		this.type = type.name();
		converged = opt.isConverged();
		maxIterations = opt.getMaxIterations();
		functionEvaluations = opt.getFunctionEvaluations();
		tolerance = opt.getTolerance();
		functionValue = opt.getFunctionValue();
	}

	/**
	 * Five rows of four cells, each row holding two label and value pairs after a header row; the
	 * last row pads its second pair with empty strings.
	 */
	public final Object[][] summaryTable() {
		return new Object[][] {
		    { "Estimation Options", "Value", "Estimation Options", "Value" },
		    { "Method", method, "Function Evaluations", Integer.valueOf(functionEvaluations) },
		    { "Convergence Tolerance", Double.valueOf(tolerance), "Function Type", type },
		    { "Convergence Archived", Boolean.valueOf(converged), "Function Value", Double.valueOf(functionValue) },
		    { "Maximum Iterations", Integer.valueOf(maxIterations), "", "" }
		};
	}

	public final boolean isConverged() {
		return converged;
	}
}
