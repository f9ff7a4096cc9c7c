/*
 * Computes the regularized incomplete beta function I_x(a, b) as a log-gamma front factor times a
 * continued fraction. When x lies at or beyond (a+1)/(a+b+2), it uses I_x(a,b) = 1 - I_{1-x}(b,a)
 * so the fraction is always evaluated where it converges quickly.
 */
package org.drarivan;

public class IncompleteBeta {

	
	public static double regularizedIncompleteBeta(double x, double a, double b) {
		double y;
		// At x = 0 or 1 the front factor is zero, so the result is 0 at x = 0 and 1 at x = 1.
		if ((x == 0.0) | (x == 1.0)) 
            y = 0.0;
		else
			y = Math.exp(DataTable.logGamma(a + b) - DataTable.logGamma(a)
					- DataTable.logGamma(b) + a * Math.log(x) + b
					* Math.log(1.0 - x));

		if (x < (a + 1.0) / (a + b + 2.0)) 
            return y * betaContinuedFraction(x, a, b) / a;

		return 1.0 - y * betaContinuedFraction(1.0 - x, b, a) / b;
	}

	


    private static double betaContinuedFraction(double x, double a, double b)
    {
        double maxIter = 10000;

        double eps = 0.00000000000001;

        int m;
        double h = 1.0;

        double Qab = a + b;
        double Qap = a + 1.0;
        double Qam = a - 1.0;

        double c = 1.0;
        double d = 1.0;
        double bz = 1.0 - Qab*x/Qap;

        for ( m = 1; m <= maxIter; m++)
        {
            double m2 = m;
            double m3 = m2 + m2;
            double aa = m2*(b - m)*x/((Qam + m3)*(a + m3));
            double ap = h + aa*c;
            double bp = bz + aa*d;

            aa = -(a + m2)*(Qab + m2)*x/((a + m3)*(Qap + m3));

            double app = ap + aa*h;
            double bpp = bp + aa*bz;
            double hOld = h;

            // renormalize to keep the terms bounded
            c = ap/bpp;
            d = bp/bpp;
            h = app/bpp;
            bz = 1.0;

            // Stops when successive convergents agree to a relative 1e-14, or after 10000
            // iterations.
            if (Math.abs(h - hOld) < eps*Math.abs(h))
                break;
        }
        return h;
  
    }

  


}
