package org.drarivan;

/**
 * Modern Portfolio Theory window with input and result tabs.
 *
 */
public final class PortfolioTheoryFrame extends TabbedWorkspaceFrame {
   private ParametersPanel2 inputPanel = new ParametersPanel2(this);
   private EfficientFrontierChart frontierPanel = new EfficientFrontierChart();
   private PortfolioIcdfChart weightsPanel = new PortfolioIcdfChart();
   private ValueAtRiskFrontierChart riskPanel = new ValueAtRiskFrontierChart();
   private SummaryReport covariancePanel = new SummaryReport();

   public PortfolioTheoryFrame() {
      setTitle("Modern Portfolio Theory");
      addTabs(this.inputPanel);
      addTabs(this.frontierPanel);
      addTabs(this.riskPanel);
      addTabs(this.weightsPanel);
      addTabs(this.covariancePanel);
   }

   public final EfficientFrontierChart getFrontierPanel() {
      return frontierPanel;
   }

   public final PortfolioIcdfChart getWeightsPanel() {
      return weightsPanel;
   }

   public final SummaryReport getCovariancePanel() {
      return covariancePanel;
   }

   public final ValueAtRiskFrontierChart getRiskPanel() {
      return riskPanel;
   }

}
