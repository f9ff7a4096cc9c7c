package org.drarivan;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;

/**
 * SidePanelListener class.
 *
 */
public class SidePanelListener implements WindowSelectionListener
{


    private SidePanelManager manager;

    /**
     * SidePanelListener constructor.
     *
     * @param manager the reference <code>SidePanelManager</code>
     */
    public SidePanelListener(SidePanelManager manager)
    {
        this.manager = manager;
    }

    /**
     * Performs an action when a <code>Window</code> is activated.
     *
     * @param frame the <code>JInternalFrame</code>
     */
    @Override
    public final void onFrameActivated(JInternalFrame frame)
    {
        // Clearing and detaching first means switching frames never leaves an old toolbar showing.
        manager.sidePanel.removeAll();
        // JFrame.remove forwards to the content pane, which matches the add below.
        manager.frame.remove(manager.sidePanel);

        if (frame instanceof ModuleFrame)
        {
            ModuleFrame moduleFrame = (ModuleFrame) frame;
            ToolBarProvider[] toolBars = moduleFrame.getToolBars();
            // Only the first toolbar is shown. A null or empty array leaves the side panel hidden.
            if (toolBars!=null && toolBars.length!=0)
            {
                ToolBarProvider toolBar = toolBars[0];
                manager.sidePanel.add(toolBar.getToolBar(),BorderLayout.CENTER);
                manager.frame.getContentPane().add(manager.sidePanel,
                                                                BorderLayout.WEST);
            }
        }

        // Both containers are laid out at once so the panel's removal or addition shows up.
        manager.sidePanel.doLayout();
        manager.frame.getContentPane().doLayout();
    }

    /**
     * Performs an action when a <code>Window</code> is deactivated.
     *
     */
    @Override
    public final void onFrameDeactivated()
    {
        manager.sidePanel.removeAll();
        manager.frame.remove(manager.sidePanel);
        manager.sidePanel.doLayout();
        manager.frame.getContentPane().doLayout();
    }
    /**
     * SidePanelListener constructor.
     *
     */
    public SidePanelListener()
    {
        // This instance has no manager, so the frame callbacks must not be invoked on it.
        super();
    }

    /**
     * Calculates the Jarque-Bera test of normality.
     *
     * @param x an array of elements
     * @return the test of normality <code>double</code>
     */
    public static double jarqueBera(double[] x)
    {
        // The formula is n/6 * (S^2 + (K-3)^2/4), with K taken as raw kurtosis. For n=120, S=0.5,
        // K=4: 20 * (0.25+0.25) = 10.
        double n = (double) x.length;
        double s = Statistics.skewness(x);
        double k = Statistics.kurtosis(x);

        return (n / 6.0) * ( (s * s) + (Math.pow(k-3.0, 2.0)/4) ) ;
    }

    /**
     * Calculates the chi-square tail probability.
     *
     * @param n the degrees of freedom
     * @param chiSq the chi square
     * @return the tail probability <code>double</code>
     */
    public static double chiSquareTailProbability(int n, double chiSq)
    {
        // Degrees of freedom must be at least 1.
        if (n<=0)
        {
            throw new IllegalArgumentException("Ivalid degree: n < 1.");
        }

        double chiSqTail = 1;
        // alpha is half the degrees of freedom. For example, n=4 gives 2.0.
        double alpha = 0.5d * (double) n;
        chiSqTail -= DataTable.regularizedGammaP(0.5d * chiSq, alpha);

        return chiSqTail;
    }
}
