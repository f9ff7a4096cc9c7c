package org.drarivan;

/**
 * Type of model parameter's contribution to response (or dependent) variable(s) or other parameters
 *
 */
public final class Contribution {

	public static int NEGATIVE = -1;//  when multiplied by value produces relative sign change
	public static int POSITIVE = 1;

	private int index;
	private double weight;

	/**
	 * The optimizer receives the index and weight unchanged; neither is checked here.
	 */
	public Contribution(int index, double weight) {
		this.index = index;
		this.weight = weight;
	}

	public final int getIndex() {
		return index;
	}

	public final double getWeight() {
		return weight;
	}
}
