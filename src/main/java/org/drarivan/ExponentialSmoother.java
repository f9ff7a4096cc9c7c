/*
 * Exponential smoothing of a fixed series whose weight Alpha is fitted by least squares. configure
 * sets the starting level from the first values, registers Alpha with contributions built from 0
 * and 1, and runs the estimator with this object as the objective. logLikelihood scores each
 * candidate through transform.
 */
package org.drarivan;

public final class ExponentialSmoother extends ParametricModel implements Objective {
private double[] values;
private double startLevel = 0;

private int windowSize = 1;

public ExponentialSmoother(double alpha, double[] values) {
super();

if (Math.abs(alpha) > 1)
throw new IllegalArgumentException("0 < lambda < 1");

this.values = values;

// The default window is half the series, rounded up, so 7 values give 4.
configure(alpha, (values.length + 1) / 2);
}

public void configure(double alpha, int window) {
int n = values.length;

// The window is clamped to 1..n. An empty series forces 0, so the start level below becomes 0/0,
// which is NaN.
if (window > n) window = n;
if (window <= 0) window = 1;
if (n == 0) window = 0;

double level = 0;
int i;

for (i = 0; i < window; i++)
level += values[i];

// The start level is the mean of the first window values: a window of 2 over 4 and 6 gives 5.
startLevel = level / window;

windowSize = window;

clear();

Contribution lowerBound = new Contribution(Contribution.NEGATIVE, 0);
Contribution upperBound = new Contribution(Contribution.POSITIVE, 1);

addParameter(new ModelParameter("Alpha", alpha), lowerBound, upperBound);

estimate(EstimationMethod.LS, this, new ConvergenceCriteria());
}

@Override
public double[] transform(double params[]) {
int n = values.length;
// A new array starts at zero, so += at index i acts as assignment.
double[] smoothed = new double[n];
int i = 0;

for (i = 0; i < smoothed.length; i++) {
if (i > 0) {
// Each entry forecasts values[i] from values[i-1] and the previous entry: alpha 0.5, a previous
// entry of 10 and a value of 12 give 11.
smoothed[i] += params[0] * values[i - 1];
smoothed[i] += (1 - params[0]) * smoothed[i-1];
}
else {
smoothed[i] = startLevel;
}
}

return smoothed;
}

public int getWindowSize() {
return windowSize;
}

@Override
public double[] initialValues() {
// Returns the constructor's array itself, not a copy.
return this.values;
}

@Override
public void setModel(ParametricModel model, int startIndex) {
}

/**
 * Least squares: the sum of squared residuals of the smoothing with the given alpha.
 */
@Override
public double logLikelihood(double[] params) {
double[] smoothed = transform(params);
double sum = 0;

for (int i = 0; i < values.length; i++)
sum += (values[i] - smoothed[i]) * (values[i] - smoothed[i]);

return sum;
}

@Override
public ModelParameter[] getParameters() {
return new ModelParameter[0];
}

@Override
public EstimationMethod getEstimationMethod() {
return EstimationMethod.LS;
}

}
