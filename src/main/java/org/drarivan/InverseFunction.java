/*
 * Evaluates y = intercept + scale / x; e.g. intercept 1 and scale 4 give 3 at x = 2.
 */
package org.drarivan;

final class InverseFunction implements DensityEstimator {
  private final double intercept;
  private final double scale;
  InverseFunction(InverseRegression fit,double intercept,double scale) {
    this.intercept = intercept;
    this.scale = scale;
  }
  @Override
  public final double evaluate(double x) {
    return intercept + scale / x;
  }
}
