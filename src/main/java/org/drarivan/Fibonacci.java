package org.drarivan;

/**
 * Class for calculating Fibonacci numbers.
 * 
 */
public final class Fibonacci {

    /**
     * Binet's formula (phi^n - (-phi)^-n) / sqrt(5). For example n = 10 gives about 55.0, which
     * rounds to 55.
     */
    public static final double GOLDEN_RATIO = (1.0 + Math.sqrt(5.0)) / 2.0;

    /**
     * Returns the nth Fibonacci number.
     */
    public static int fibonacci(int n) {
        // Golden ratio to the nth power
        double term1 = Math.pow(GOLDEN_RATIO, n);
        // Golden ratio to the -nth power
        double term2 = Math.pow(-GOLDEN_RATIO, -n);
        // Difference between the two, divided by sqrt(5)
        double total = (term1 - term2) / Math.sqrt(5.0);
        // Round the result to an integer
        return (int)Math.round(total);
    }
}
