/*
 * Runs ordinary least squares on the transformed variable u = 1/x. The coefficients are stored in
 * an InverseFunction that getFit returns.
 */
package org.drarivan;

/**
 * Estimates the function y = a / x + b
 * 
 * 
 */
public final class InverseRegression {
  private DensityEstimator fit = null;

  public InverseRegression(double[] xs, double[] ys) {
    /*
     * Least squares estimation
     */
    double n = xs.length;
    double ey_x = 0;
    double ey = 0;
    double e1_x = 0;
    double e1_x2 = 0;
    for (int i = 0;i < n;i++) {
      double _1divx = 1 / xs[i];
      double y = ys[i];
      ey_x += _1divx * y;
      e1_x2 += (_1divx * _1divx);
      e1_x += _1divx;
      ey += y;
    }
    // Slope a = (Σuy − ΣuΣy/n) / (Σu² − (Σu)²/n) and b = (Σy − aΣu)/n. If every x is equal, the
    // denominator is zero.
    double a = (ey_x - 1 / n * e1_x * ey) / (e1_x2 - 1 / n * (e1_x * e1_x));
    double b = 1 / n * (ey - a * e1_x);
    fit = new InverseFunction(this,b,a);
  }
  public final DensityEstimator getFit() {
    return fit;
  }
}
