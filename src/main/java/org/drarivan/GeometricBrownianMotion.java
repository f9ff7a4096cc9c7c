/*
 * Turns one standard normal draw into a lognormal value, one step of geometric Brownian motion
 * started at initialValue.
 */
package org.drarivan;

public final class GeometricBrownianMotion extends RandomSource {

	private double initialValue;
	private double drift;
	private double volatility;
	private double timeStep;

	public GeometricBrownianMotion() {}

	public GeometricBrownianMotion(double initialValue, double drift, double volatility, double endTime) {

		this.initialValue = initialValue;
		this.drift = drift;
		this.volatility = volatility;
		// The time step is always one period; endTime is not used
		this.timeStep = 1.0;
	}

	@Override
	public final double transform(double normalValue) {

		// The exponent is (drift − volatility²/2)·timeStep + volatility·√timeStep·z; e.g. drift
		// 0.05, volatility 0.2 and z 0 give 0.03, so the result is initialValue·e^0.03. The
		// no-argument constructor leaves every field zero, so transform returns 0.
		double variance = Math.pow(volatility, 2);
		double exponent = (drift - variance / 2) * timeStep + volatility * Math.sqrt(timeStep) * normalValue;
		return initialValue * Math.exp(exponent);
	}
}
