/*
 * Button action for the CAPM parameters panel. It reads correlations, volatilities and returns
 * from matrix columns 0-2, and the market and interest-rate values from the panel's named
 * parameters. It runs CapmCalculator, writes six result columns 3-8, refreshes the table and
 * replots both market line charts. Any exception is shown in an error dialog, so a failure partway
 * keeps any columns already written.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

final class DetermineAction extends MenuAction {
    private ParametersPanel panel;

    public DetermineAction(ParametersPanel panel) {
        this.panel = panel;
        configure("Determine", "Determine", null);
    }



    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            MatrixTableModel tableModel = panel.getMatrixPanel().getModel();
            StatisticsTableModel matrix = tableModel.getMatrix();

            // The row names serve as asset labels on both charts.
            String[] names = tableModel.getRowNames();
            double[] correlations = matrix.getColumn(0);
            double[] volatilities = matrix.getColumn(1);
            double[] returns = matrix.getColumn(2);

            // The keys MPV, MPR and INR are the ones registered in ParametersPanel.
            double marketVolatility= panel.getNumber("MPV").doubleValue();
            double marketReturn = panel.getNumber("MPR").doubleValue();
            double riskFreeReturn = panel.getNumber("INR").doubleValue();

            CapmCalculator calculator = new CapmCalculator(correlations, volatilities,
                                                           marketReturn,
                                                           marketVolatility,
                                                           riskFreeReturn
            );

            // Columns 3-8 follow ParametersPanel.parameterNames: Expected Return, Beta, Alpha,
            // Risk Premium, Treynor Ratio, Sharpe Ratio.
            matrix.setColumn(3, calculator.getExpectedReturns());
            matrix.setColumn(4, calculator.getBetas());
            matrix.setColumn(5, calculator.getAlphas(returns));
            matrix.setColumn(6, calculator.getRiskPremiums());
            matrix.setColumn(7, calculator.getTreynorRatios(returns));
            matrix.setColumn(8, calculator.getSharpeRatios(returns));
            // The view is refreshed once, after all six columns are written.
            tableModel.fireTableDataChanged();

            // Both charts get the same calculator, names and returns, reached through the panel's
            // frame field.
            panel.frame.getSecurityMarketLinePanel().plot(calculator, names, returns);
            panel.frame.getCapitalMarketLinePanel().plot(calculator, names, returns);
          return;
        }
        catch(Exception ex) {
          ErrorDialog.showError(ex, "CAPM calculation error");
        }
    }
}
