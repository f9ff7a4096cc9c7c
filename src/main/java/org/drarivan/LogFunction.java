/*
 * Evaluates y = intercept + scale · ln x; e.g. intercept 1 and scale 2 give 3 at x = e.
 */
package org.drarivan;

final class LogFunction implements DensityEstimator {
  private final double intercept;
  private final double scale;
  LogFunction(LogRegression fit,double intercept,double scale) {
    this.intercept = intercept;
    this.scale = scale;
  }
  @Override
  public final double evaluate(double x) {
    return intercept + scale * Math.log(x);
  }
}
