package org.drarivan;

import java.util.Random;

/**
 * Source of standard normal draws.
 */
public final class NormalRandom {

	private Random random = new Random();

	public NormalRandom() {}

	/**
	 * @return a draw of the standard normal distribution
	 */
	public final double nextValue() { return random.nextGaussian(); }
}
