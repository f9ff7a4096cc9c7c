package org.drarivan;

/**
 * Name and value of a distribution parameter.
 */
public final class DistributionParameter {

	/**
	 * Both fields are set only by the constructor.
	 */
	private String name;
	private double value;

	public DistributionParameter(String name, double value) {
		this.name = name;
		this.value = value;
	}

	public final String getName() {
		return name;
	}

	public final double getValue() {
		return value;
	}
}
