/*
 * Input tab of the CAPM window: a matrix of two default assets by nine parameters. The first three
 * columns are typed in, and the other six are filled by the Determine button at the bottom. It
 * also registers three named inputs (interest rate, market portfolio return and volatility), each
 * starting at 1, which DetermineAction reads by key. The frame reference lets that action reach
 * the chart tabs.
 */
package org.drarivan;

import java.awt.BorderLayout;

import javax.swing.JButton;

/**
 * Table of asset parameters for the CAPM calculation.
 *
 */
public final class ParametersPanel extends MatrixResultPanel implements TabContent {
    /**
     * ParameterValidator and DetermineAction use this in the same package; its order fixes the
     * column indexes both rely on.
     */
    String[] parameterNames = new String[] {"Correlation",
                                            "Volatility",
                                            "Return",
                                            "Expected Return",
                                            "Beta",
                                            "Alpha",
                                            "Risk Premium",
                                            "Treynor Ratio",
                                            "Sharpe Ratio"
    };
    CapmFrame frame;
    public ParametersPanel(CapmFrame frame) {
        super("Parameters", 1, false, true);
        this.frame = frame;


        MenuAction[] buttonAction = new MenuAction[] {
            new DetermineAction(this)
        };
        JButton[] buttons = PropertiesLayoutSerializer.createButtons(buttonAction, true, true);
        // Only one action is passed in, so the array has a single button.
        add(buttons[0], BorderLayout.SOUTH);


        String[] listNames = new String[] {"Asset 1", "Asset 2"};
        StatisticsTableModel matrix = new StatisticsTableModel(listNames.length, parameterNames.length);
        getMatrixPanel().getModel().setMatrix(false, parameterNames, listNames, matrix);

        getMatrixPanel().getModel().setValidator(new ParameterValidator(this));
        // The keys INR, MPR and MPV are the ones DetermineAction looks up.
        addParameterValue(0, "INR", "Interest Rate", new Double(1));
        addParameterValue(0, "MPR", "Market Portfolio Return", new Double(1));
        addParameterValue(0, "MPV", "Market Portfolio Volatility", new Double(1));
    }

}
