/*
 * Samples a distribution by drawing a standard normal value from a replaceable generator and
 * passing it to the subclass transform.
 */
package org.drarivan;

public abstract class RandomSource {

	private NormalRandom generator = new NormalRandom();

	public final void setGenerator(NormalRandom value) { generator = value; }

	public final double sample() { return transform(generator.nextValue()); }

	public abstract double transform(double normalValue);
}
