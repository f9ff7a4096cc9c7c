/*
 * Pairs a chart with the identifier under which it is stored as a layout, serving as the
 * DatasetContainer that layout serializers read and write. The class also carries static helpers.
 * Two factories return fresh arrays of distribution and kernel objects. Two builders fill an
 * OutputPanel2 with a summary table for a distribution or for a one-sided Kolmogorov-Smirnov test.
 */
package org.drarivan;

public class ChartLayout implements DatasetContainer {
   private Clip identifier;
   private Chart chart;

   /**
    * Both arguments are required; the no-argument constructor below leaves both fields null.
    */
   public ChartLayout(Clip identifier, Chart chart) {
      if (identifier == null) {
         throw new IllegalArgumentException("Null identifier argument.");
      }
      if (chart == null) {
         throw new IllegalArgumentException("Null chart argument.");
      }
      this.identifier = identifier;
      this.chart = chart;
   }   

   // the chart defining the layout and the content.
   public final Chart getChart() {
      return this.chart;
   }
   
   @Override
   public final Clip getIdentifier() {
      return this.identifier;
   }
   
   @Override
   public final void setIdentifier(Clip identifier) {
      this.identifier = identifier;
   }

   public ChartLayout() {
   }
   
   /**
    * Each call builds ten new instances using their no-argument constructors.
    */
   public static Distribution[] createContinuousDistributions() {
      Distribution[] distributions = {
         new NormalDistribution2(),
         new ExponentialDistribution(),
         new GammaDistribution(),
         new BetaDistribution(),
         new ChiSquaredDistribution(),
         new StudentTDistribution(),
         new FDistribution(),
         new LogNormalDistribution(),
         new LogisticDistribution(),
         new ParetoDistribution(),
      };
      return distributions;
   }
   
   /**
    * Eight new kernels, with explicit arguments wherever the constructor takes them; the order
    * here is the order of the returned array.
    */
   public static Distribution[] createKernels() {
      Distribution[] distributions = {
         new NormalDistribution2(0d, 1d),
         new BetaKernel(0d),
         new BetaKernel(BetaKernel.EPANECHNIKOV),
         new BetaKernel(BetaKernel.BIWEIGHT),
         new BetaKernel(BetaKernel.TRIWEIGHT),
         new TriangularKernel(),
         new LogisticDistribution(0d, 1d),
         new CosineKernel()
      };
      return distributions;
   }
   
   public static void addDistributionTable(OutputPanel2 panel, Distribution dist) {
      DistributionParameter[] params = dist.parameters();
      Object table[][] = {
            { dist.name() + " Distribution ", "Value" },
            { "Mean", dist.mean() },
            { "Median", dist.median() },
            { "Variance", dist.variance() },
            { "Standard Deviation", dist.stdDev() },
            { "<center>Distribution Parameter</center>", "<center>Value</center>" },
      };
      // The result holds the six fixed rows followed by one name and value row per parameter. A
      // distribution with two parameters yields eight rows; one with no parameters yields only the
      // six.
      Object items[][] = new Object[table.length + params.length][2];
      for (int i = 0; i < items.length; i++) {
         if (i < table.length) {
            items[i] = table[i];
         }
         if (i >= table.length) {
            items[i] = new Object[] {
                params[i - table.length].getName(),
                params[i - table.length].getValue() };
         }
      }
      panel.addTable(items);
   }

   public static void addKolmogorovTable(OutputPanel2 panel, EmpiricalDistribution empirical, Distribution theoretical) {
      // LARGER selects the one-sided alternative, yet the table still reports both the D+ and D-
      // deviations beside the statistic and p-value.
      KolmogorovSmirnovTest kolmogorov = new KolmogorovSmirnovTest(empirical, theoretical, KolmogorovAlternative.LARGER);
      Object table[][] = {
            { "Kolmogorov-Smirnov Test", "Value", "Statistic", "Value" },
            { "Test Statistic", kolmogorov.getStatistic(), "D<sub>+</sub>", kolmogorov.getMaxLargerDeviation() },
            { "p-value", kolmogorov.pValue(), "D<sub>-</sub>", kolmogorov.getMaxSmallerDeviation() },
      };
      panel.addTable(table);
   }
}
