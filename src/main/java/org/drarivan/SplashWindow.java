/*
 * Borderless start-up window showing the logo over a "Loading ..." label, sized to its content and
 * centered on screen.
 */
package org.drarivan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * SplashWindow class.
 *
 */

public final class SplashWindow extends JWindow
{


    /**
     * Static, so the logo is loaded once for all splash windows.
     */
    private static ImageIcon logo =
                          IconLoader.loadIcon("workspace", "logo", "jpg");
    private JPanel panel = new JPanel(new BorderLayout());
    private JLabel loadingLabel = new JLabel("Loading ...");

    /**
     * SplashWindow constructor.
     */
    public SplashWindow()
    {
        getContentPane().add(panel);

        panel.add(new JLabel(logo, SwingConstants.CENTER), BorderLayout.CENTER);
        panel.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
        panel.setBackground(Color.BLACK);

        panel.add(loadingLabel, BorderLayout.SOUTH);


        loadingLabel.setFont(new Font("SansSerif", Font.PLAIN, 10));
        loadingLabel.setHorizontalAlignment(SwingConstants.CENTER);
        loadingLabel.setForeground(Color.WHITE);


        // Packing must come before centering, since centering needs the final size.
        pack();

        PropertiesLayoutSerializer.centerWindow(this);

    }


}
