/*
 * Builds the CAPM window from three tabs in order: parameters, capital market line, security
 * market line. The parameters panel receives this frame, so its Determine action can reach both
 * chart panels through the getters.
 */
package org.drarivan;

/**
 * Capital Asset Pricing Model window with parameter table and market line charts.
 *
 */
public final class CapmFrame extends TabbedWorkspaceFrame {
   private ParametersPanel parametersPanel = new ParametersPanel(this);
   private SecurityMarketLinePanel securityMarketLinePanel = new SecurityMarketLinePanel();
   private CapitalMarketLinePanel capitalMarketLinePanel = new CapitalMarketLinePanel();

   public CapmFrame() {
      setTitle("Capital Asset Pricing Model"); // NOI18N
      addTabs(this.parametersPanel);
      addTabs(this.capitalMarketLinePanel);
      addTabs(this.securityMarketLinePanel);
   }

   public final SecurityMarketLinePanel getSecurityMarketLinePanel() {
      return securityMarketLinePanel;
   }

   public final CapitalMarketLinePanel getCapitalMarketLinePanel() {
      return capitalMarketLinePanel;
   }
   
}
