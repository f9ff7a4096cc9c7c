/*
 * Keeps a side panel on the main frame's west edge, filled with the active ModuleFrame's first
 * toolbar, through a SidePanelListener registered with the desktop tabs. Also holds static helpers
 * for fit residuals, R², adjusted R² and the F statistic.
 */
package org.drarivan;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * SidePanelManager class.
 *
 */

public class SidePanelManager
{


    /**
     * Package-private so SidePanelListener can empty the panel and add or remove it.
     */
    JPanel sidePanel;
    MainFrame frame;

    /**
     * SidePanelManager constructor.
     *
     * @param frame the parent <code>MainFrame</code>
     */
    public SidePanelManager(MainFrame frame)
    {
        super();

        sidePanel = new JPanel();
        this.frame = frame;
        sidePanel.setLayout(new BorderLayout());
        // The frame's desktop tabs must already exist, which MainFrame's field initializers
        // provide.
        frame.getDesktopManager().addListener(new SidePanelListener(this));

    }

    /**
     * SidePanelManager constructor.
     *
     */
    public SidePanelManager()
    {
        // Leaves sidePanel and frame null and registers no listener.
        super();
    }

    /**
     * Residual i is xFit[i] minus the density at x[i]; xFit must be at least as long as x.
     */
    public static double[] computeResiduals(double[] x, double[] xFit,
            DensityEstimator densityFunc)
    {
        double[] xres = new double[x.length];
        for (int i = 0; i < xres.length; i++)
        {
            xres[i] = xFit[i] - densityFunc.evaluate(x[i]);
        }
        return xres;
    }

    /**
     * R² = 1 − Σres²/Σ(x−mean)²; if every x equals the mean, ssum is 0 and the division gives
     * infinity or NaN.
     */
    public static double rSquared(double[] xres, double[] x)
    {
        double xmean = Statistics.mean(x);
        double ssum = 0;
        double sres = 0;
        for (int i = 0; i < xres.length; i++)
        {
            ssum += Math.pow(x[i] - xmean, 2.0);
            sres += Math.pow(xres[i], 2.0);
        }
        return 1 - (sres / ssum);
    }

    /**
     * With rsq = 0.8, n = 10 and k = 2: 1 − 0.2 × 9/7 ≈ 0.743.
     */
    public static double adjustedRSquared(double rsq, int n, int k)
    {
        return 1 - ((1 - rsq) * ((n - 1.0) / (n - k - 1.0)));
    }

    /**
     * With rsq = 0.8, n = 10 and k = 2: (0.8/2) / (0.2/7) = 14.0.
     */
    public static double fStatistic(double rsq, int n, int k)
    {
        return (rsq / k) / ((1 - rsq) / (n - k - 1.0));
    }
}
