/*
 * Modern Portfolio Theory window built from five tabs in order: inputs, efficient frontier,
 * value-at-risk frontier, Icdf chart and summary report. The input panel receives this frame, and
 * the getters expose the result tabs to code that holds the frame.
 */
package org.drarivan;

/**
 * Modern Portfolio Theory window with input and result tabs.
 *
 */
public final class PortfolioTheoryFrame extends TabbedWorkspaceFrame {
   private ParametersPanel2 inputPanel = new ParametersPanel2(this);
   private EfficientFrontierChart frontierPanel = new EfficientFrontierChart();
   private PortfolioIcdfChart icdfPanel = new PortfolioIcdfChart();
   private ValueAtRiskFrontierChart riskPanel = new ValueAtRiskFrontierChart();
   private SummaryReport summaryPanel = new SummaryReport();

   public PortfolioTheoryFrame() {
      setTitle("Modern Portfolio Theory");
      // The tab order puts the risk panel before the Icdf panel, unlike the field order.
      addTabs(this.inputPanel);
      addTabs(this.frontierPanel);
      addTabs(this.riskPanel);
      addTabs(this.icdfPanel);
      addTabs(this.summaryPanel);
   }

   public final EfficientFrontierChart getFrontierPanel() {
      return frontierPanel;
   }

   public final PortfolioIcdfChart getIcdfPanel() {
      return icdfPanel;
   }

   public final SummaryReport getSummaryPanel() {
      return summaryPanel;
   }

   public final ValueAtRiskFrontierChart getRiskPanel() {
      return riskPanel;
   }

}
