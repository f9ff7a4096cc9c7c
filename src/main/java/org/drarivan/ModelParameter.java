/*
 * Named, mutable parameter value with a list of Contributions; ParametricModel.estimate reads the
 * value as a starting point, forwards each contribution to the optimizer, then overwrites the
 * value with the solution.
 */
package org.drarivan;

import java.util.ArrayList;
import java.util.List;

/**
 * Model parameter.
 */
public final class ModelParameter {

	private List contributions = new ArrayList();
	private String name; 
	private double value;

	public ModelParameter(final String name, final double value) {
		this.name = name;
		this.value = value;
	}

	public final void addContributions(final Contribution ... contributions) {
		for (final Contribution contrib : contributions) {
			this.contributions.add(contrib);
		}
	}

	/**
	 * Returns the live list, so changes made through it reach the model.
	 */
	public final List getContributions() {
		return contributions;
	}

	public final String getName() {
		return name;
	}

	public final double getValue() {
		return value;
	}

	public final void setValue(double value) {
		this.value = value;
	}
}
