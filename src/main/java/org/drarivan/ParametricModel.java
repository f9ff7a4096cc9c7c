/*
 * Base for models whose parameters are estimated by minimizing a subclass-supplied objective.
 * Subclasses register parameters and linear restrictions, then call estimate, which translates
 * them into optimizer positions, starts from the current values, writes the solution back into the
 * parameters and records options and statistics. The parameter list order defines the index of
 * every value passed to or read from the optimizer.
 */
package org.drarivan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Model with named parameters estimated by minimizing an objective function.
 */
public abstract class ParametricModel {

	private List parameters = new ArrayList();
	private List restrictions = new ArrayList();
	private EstimationOptions estimationOptions;
	private ModelStatistics statistics;

	protected final void addParameter(final ModelParameter modelParam, final Contribution ...contributions) {
		// Names are unique ignoring case and surrounding spaces on the stored name; a duplicate is
		// rejected before its contributions are attached.
		if (indexOf(modelParam.getName()) != -1) {
			throw new IllegalArgumentException("Duplicate parameter name: " + modelParam.getName());
		}
		modelParam.addContributions(contributions);
		parameters.add(modelParam);
	}

	protected final void addRestriction(final LinearTerm term) {
		restrictions.add(term);
	}

	public final int indexOf(final String parameterName) {
		for (int i = 0; i < parameters.size(); i++) {
			final String currentName = ((ModelParameter)parameters.get(i)).getName();
			// Only the stored name is trimmed, so a lookup of "alpha" finds a parameter named
			// "Alpha " but a lookup of " alpha" does not.
			if (currentName.trim().equalsIgnoreCase(parameterName)) {
				return i;
			}
		}
		return -1;
	}

	private void setParameterValues(final double[] lambdas) {
		if (lambdas.length != parameters.size()) {
			throw new IllegalArgumentException("Parameters array length missmath.");
		}
		for (int i = 0; i < lambdas.length; i++) {
			((ModelParameter)parameters.get(i)).setValue(lambdas[i]);
		}
	}

	public final double[] getParameterValues() {
		double[] vals = new double[parameters.size()];
		for (int i = 0; i < vals.length; i++) {
			vals[i] = ((ModelParameter)parameters.get(i)).getValue();
		}
		return vals;
	}

	private String[] getParameterNames() {
		String[] names = new String[parameters.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((ModelParameter)parameters.get(i)).getName();
		}
		return names;
	}

	/**
	 * Estimation options and statistics from an earlier estimate are kept.
	 */
	protected final void clear() {
		parameters.clear();
		restrictions.clear();
	}

	protected final void estimate(final EstimationMethod method, final Objective objective, final ConvergenceCriteria options) {

		Optimizer optimizer = new Optimizer();

		//-- set parameters
		double[] p0 = new double[parameters.size()];
		for (int pIndex = 0; pIndex < p0.length; pIndex++) {
			ModelParameter modelParam = (ModelParameter)parameters.get(pIndex);
			p0[pIndex] = modelParam.getValue();
			for (final Iterator contribIter = modelParam.getContributions().iterator(); contribIter.hasNext();) {
				final Contribution contribution = (Contribution)contribIter.next();
				// Contributions are keyed by the parameter's position in the list, so registration
				// order matters.
				optimizer.addContribution(pIndex, contribution.getIndex(), contribution.getWeight());
			}
		}

		//-- restrictions
		for (final Iterator ii = restrictions.iterator(); ii.hasNext();) {
			final LinearTerm term = (LinearTerm)ii.next();
			Contribution contrib = term.getCoefficient();
			int[] pIndices = new int[term.size()];
			double[] weight = new double[term.size()];

			for (int i = 0; i < pIndices.length; i++) {
				ModelParameter modelParam = term.parameterAt(i);
				// List.indexOf uses equals, which ModelParameter does not override, so the term
				// must hold the registered instance itself.
				pIndices[i] = parameters.indexOf(modelParam);
				if (pIndices[i] < 0) {
					throw new IllegalArgumentException("Parameter " + modelParam.getName() + " is not found.");
				}
				weight[i] = term.weight(i);
			}

			optimizer.addRestriction(pIndices, weight, contrib.getIndex(), contrib.getWeight());
		}

		// The iteration cap is narrowed from long to int.
		optimizer.minimize(objective, p0, options.getTolerance(), (int)options.getMaxIterations());

		// Values must be written back before the statistics below, which read them through
		// getParameterValues.
		setParameterValues(optimizer.getSolution());

		double functionValue = 0.0;
		if (EstimationMethod.ML == method) {// use original Likelihood value
			// For ML the objective is a negated log-likelihood, so the sign is flipped back before
			// the information criteria use it.
			functionValue = -optimizer.getFunctionValue();
		}
		if (EstimationMethod.LS == method) {
			functionValue = optimizer.getFunctionValue();
		}

		//-- estimation options
		this.estimationOptions = new EstimationOptions(method, optimizer);
		//--- statistics
		this.statistics = new ModelStatistics(method, initialValues(), getParameterNames(), getParameterValues(), functionValue);
	}

	public final EstimationOptions getEstimationOptions() {
		return this.estimationOptions;
	}

	public final ModelStatistics getStatistics() {
		return this.statistics;
	}

	public final double[] getTransformedParameters() {
		return transform(getParameterValues());
	}

	public double[] deviationFromInitial() {
		double[] init = initialValues();
		double[] transformedParams = getTransformedParameters();
		double[] deviation = new double[init.length];
		for (int i = 0; i < deviation.length; i++) {
			// transform must return at least as many values as initialValues, since the loop runs
			// over the initial values.
			deviation[i] = init[i] - transformedParams[i];
		}
		return deviation;
	}

	public abstract double[] transform(double[] lambdas);

	public abstract double[] initialValues();
}
