package org.drarivan;

final class ExponentialFunction implements DensityEstimator {
  private final double scale;
  private final double offset;
  ExponentialFunction(PowerLawFitter fit,double scale,double offset) {
    this.scale = scale;
    this.offset = offset;
  }
  @Override
  public final double evaluate(double x) {
    return  Math.exp(scale) * Math.exp(offset * x);
  }
}
