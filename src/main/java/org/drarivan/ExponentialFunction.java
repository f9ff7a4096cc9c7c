/*
 * Evaluates y = exp(logScale) * exp(rate * x); with logScale 0 and rate 1, x = 1 gives e.
 */
package org.drarivan;

final class ExponentialFunction implements DensityEstimator {
  private final double logScale;
  private final double rate;
  ExponentialFunction(ExponentialFit fit,double logScale,double rate) {
    this.logScale = logScale;
    this.rate = rate;
  }
  @Override
  public final double evaluate(double x) {
    return  Math.exp(logScale) * Math.exp(rate * x);
  }
}
