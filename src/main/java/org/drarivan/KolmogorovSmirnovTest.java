package org.drarivan;

/**
 * Kolmogorov Smirnov dnD test computation class.
 * 
 */
public final class KolmogorovSmirnovTest {

    private EmpiricalDistribution sample;
    private KolmogorovAlternative alternative;

    /**
     * All maxima start at 0.0, so a deviation is recorded only when it is positive.
     */
    private double maxDeviation;
    private double maxLargerDeviation;
    private double maxSmallerDeviation;
    private double statistic;

    /**
     * Constructor providing the Empirical and testing distributions.
     */
    public KolmogorovSmirnovTest(
            EmpiricalDistribution sample,
            Distribution target,
            KolmogorovAlternative alternative) {

        this.sample = sample;
        this.alternative = alternative;
        // Zero is the empirical CDF just below the first observation.
        double prevEmpiricalCDF = 0.0;

        // Estimate max. deviation from empirical dist.
        for (int p = 0; p < sample.size(); p++) {
            // The previous CDF acts as the left limit only when observations come in ascending
            // order.
            double observation = sample.observation(p);

            // Empirical and theoretical cumulative functions
            double empiricalCDF = sample.cdf(observation);
            double theoreticalCDF = target.cdf(observation);

            double delta, deltaDiscrete = 0.0;

            // Discrete case
            if (target.getSupportType() == SupportType.DISCRETE) {
                // For continuous targets the supremum can also occur just before a jump, so the
                // previous empirical value is compared too. Discrete targets are compared only at
                // the jump.
                deltaDiscrete = 0.0;
            } else {
                // Use the previous Empirical CDF value to calculate deviation
                deltaDiscrete = prevEmpiricalCDF - theoreticalCDF;
            }
            delta = empiricalCDF - theoreticalCDF;

            // The max. deviation is the maximum of two values
            double value1 = Math.abs(deltaDiscrete);
            double value2 = Math.abs(delta);
            // For example, with previous 0.2, current 0.4 and theoretical 0.3, the overall, larger
            // and smaller deviations are all 0.1.
            double newDeviation = Math.max(value1, value2);
            double largerDeviation = Math.max(deltaDiscrete, delta);
            double smallerDeviation = Math.max(-deltaDiscrete, -delta);

            // Update the previous Empirical CDF
            prevEmpiricalCDF = empiricalCDF;

            // Keep records of deviations in all directions
            if (newDeviation > maxDeviation) {
                maxDeviation = newDeviation;
            }
            if (largerDeviation > maxLargerDeviation) {
                maxLargerDeviation = largerDeviation;
            }
            if (smallerDeviation > maxSmallerDeviation) {
                maxSmallerDeviation = smallerDeviation;
            }
        }

        // Keep the appropriate statistic
        if (alternative == KolmogorovAlternative.UNEQUAL) {
            statistic = maxDeviation;
        }
        if (alternative == KolmogorovAlternative.LARGER) {
            statistic = maxLargerDeviation;
        }
        if (alternative == KolmogorovAlternative.SMALLER) {
            statistic = maxSmallerDeviation;
        }
    }

    /**
     * Returns the p-value of the test.
     */
    public final double pValue() {
        int n = sample.size();
        double d = statistic;

        if (d < 0 || d > 1.0) {
            throw new IllegalArgumentException("Invalid D value.");
        }
        if (n <= 0) {
            throw new IllegalArgumentException("Ivalid degree: n < 1.");
        }
        // These cases have closed forms: d = 0 gives 1.0 and d = 1 gives 0.0.
        if (n == 1 || d == 0.0 || d == 1.0) {
            return 1.0 - d;
        }

        double sum = 0.0;
        double n2 = n;
        double g = MenuBarManager.logFactorial(n2);
        // Sums the exact one-sided tail in log space, so factorials of large n do not overflow
        // before exponentiation.
        for (int i = 0; i < n2 * (1.0 - d) && i < n; i++) {
            double xi = i / n2;
            double lf = g - MenuBarManager.logFactorial(
                                    i) - MenuBarManager.logFactorial(
                                                n - i)
                                            + (n - i) * Math.log(1.0 - d - xi) + (i - 1)
                                            * Math.log(d + xi);

            sum += Math.exp(lf);
        }

        double prob = d * sum;
        if (alternative == KolmogorovAlternative.UNEQUAL) {
            if (prob > 0.5) {
                // The two-sided value is folded at 0.5 before doubling, so it never exceeds 1. For
                // example 0.7 becomes 0.3 and then 0.6.
                prob = 1.0 - prob;
            }
            prob *= 2.0;
        }
        return prob;
    }

    /**
     * Returns the largest deviation in the 'larger' direction.
     */
    public final double getMaxLargerDeviation() {
        return maxLargerDeviation;
    }

    /**
     * Returns the largest deviation in the 'smaller' direction.
     */
    public final double getMaxSmallerDeviation() {
        return maxSmallerDeviation;
    }

    /**
     * Returns the D-n test statistic.
     */
    public final double getStatistic() {
        return statistic;
    }
}
