/*
 * Plots the sample standard deviation of the last period values: one pass computes the mean, and a
 * second sums the squared deviations.
 */
package org.drarivan;

public class StandardDeviation extends AbstractIndicator {
	
    private IndicatorParameter period = new IndicatorParameter(DatasetTypes.doubleType, "Period", 10);
    
    @Override
    protected final void doRefresh() {
    }

    @Override
    protected final void doCalculate() {

    	int n = period.getNumberValue().intValue();
        double sum = 0D;
        double sqsum = 0D;
        
        for (int i = 0; i < n; i++)
            sum += getValueAt(i);
        
        double mean = sum / n;
        
        for (int i = 0; i < n; i++)
            sqsum += Math.pow((getValueAt(i) - mean), 2D);
        
    	// Divides by n-1, e.g. 2, 4, 6 give mean 4 and squared deviations summing to 8, so 8/2 = 4
    	// and the result is 2. A period of 1 yields 0/0, i.e. NaN.
    	setValue("Standard Deviation", Math.sqrt(sqsum / (n-1)));
    }

    @Override
    public final String getName() {
        return "Standard Deviation";
    }
}
