/*
 * Collects parameter and weight pairs plus a Contribution that ParametricModel.estimate turns into
 * an optimizer restriction; entries keep insertion order, and weight(i) and parameterAt(i) read
 * the same entry.
 */
package org.drarivan;

import java.util.ArrayList;
import java.util.List;

/**
 * Weighted sum of model parameters with a coefficient, used as a restriction.
 */
public final class LinearTerm {

	private List entries = new ArrayList();
	private Contribution coefficient;

	public LinearTerm(final Contribution coefficient) {
		this.coefficient = coefficient;
	}

	/**
	 * The parameter must be the same instance registered with the model, because estimate locates
	 * it with List.indexOf.
	 */
	public final void addEntry(final ModelParameter param, final double weight) {
		this.entries.add(new WeightedParameter(param, weight));
	}

	public final Contribution getCoefficient() {
	  return coefficient;
  }

	public final double weight(final int index) {
	  return ((WeightedParameter)entries.get(index)).getWeight();
  }

	public final ModelParameter parameterAt(final int index) {
	  return ((WeightedParameter)entries.get(index)).getParameter();
  }

	public final int size() {
	  return entries.size();
  }

}
