/*
 * Hodrick–Prescott trend extraction: builds the banded matrix I + lambda times the
 * second-difference penalty for a series. It then solves that system by forward elimination and
 * back substitution, returning a trend of the input's length.
 */
package org.drarivan;

public final class HodrickPrescottFilter2 {
private double lambda = 1600;

public HodrickPrescottFilter2(double lambda) {
super();

this.lambda = lambda;
}

public double[] filter(double[] x) {
int n = x.length;

double[] a = new double[n];
double[] b = new double[n];
double[] c = new double[n];


if (n <= 3)
return new double[n];

a[0] = 1 + lambda;
b[0] = -2 * lambda;
c[0] = lambda;

for (int i = 1; i < n - 2; i++) {
a[i] = 6 * lambda + 1;
b[i] = -4 * lambda;
c[i] = lambda;
}

// These end rows overwrite values set by the interior loop, so the order matters: for n = 4, a[1]
// goes from 6·lambda + 1 to 5·lambda + 1.
a[1] = 5 * lambda + 1;
a[n - 1] = 1 + lambda;
a[n - 2] = 5 * lambda + 1;

b[0] = -2 * lambda;
b[n - 2] = -2 * lambda;
b[n - 1] = 0;

// Zeroing the bands past the last row keeps elimination from reaching beyond the matrix.
c[n - 2] = 0;
c[n - 1] = 0;

// Solve the symmetric pentadiagonal system (diagonal a, first and second off-diagonals b and c)
double[] trend = new double[x.length];

double f1 = 0, f2 = 0, y = 0, s = 0, cPrev = 0;
double prevF2 = 0, prevY = 0, prevS = 0;

for (int i = 0; i < n; i++) {
// pivot removes the two earlier rows' contributions. b[i] and c[i] are then overwritten with this
// row's multipliers, and a[i] with the eliminated right-hand side.
double pivot = a[i] - s * f1 - prevS * prevF2;
double bi = b[i];
double prevF1 = f1;

f1 = (bi - s * f2) / pivot;
b[i] = f1;

double ci = c[i];
prevF2 = f2;
f2 = ci / pivot;
c[i] = f2;

a[i] = (x[i] - prevY * prevS - y * s) / pivot;
prevY = y;
y = a[i];

// s becomes the next row's reduced first lower-band entry, and prevS its second lower-band entry
// c[i-1].
s = bi - cPrev * prevF1;
prevS = cPrev;
cPrev = ci;
}

// Back substitution
double next2 = 0;
double next1 = a[n - 1];
trend[n - 1] = next1;

for (int i = n - 2; i >= 0; i--) {
// next2 starts at 0, which reaches only trend[n - 2], where c is already 0.
trend[i] = a[i] - b[i] * next1 - c[i] * next2;
next2 = next1;
next1 = trend[i];
}

return trend;

}
}
