/*
 * Status bar at the bottom of the main frame with a message field, a memory bar, and buttons for a
 * new desktop and the message console. Two threads started in the constructor share its
 * package-private fields: MemoryMonitor writes the memory bar and low-memory warnings, and
 * MessageClearer empties the message field every ten seconds.
 */
package org.drarivan;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

/**
 * StatusBar2 class.
 *
 */

public final class StatusBar2 extends JPanel {


    /**
     * Package-private so both background threads can write to it.
     */
    JTextField messageField = ErrorDialog.createTextField();

    private JPanel leftPanel = new JPanel(new GridLayout());
    private JPanel rightPanel = new JPanel(new GridLayout());
    /**
     * The range 0–100 only holds until MemoryMonitor sets the maximum to the total heap in
     * megabytes.
     */
    JProgressBar memoryBar = new JProgressBar(0, 100);
    private Font font = new Font("Dialog", Font.BOLD, 10);
    /**
     * Built with this bar before the constructor body runs; threads start only at the end of
     * setup.
     */
    private MemoryMonitor memoryMonitor = new MemoryMonitor(this);
    private MessageClearer messageClearer = new MessageClearer(this);

    /**
     * StatusBar2 constructor.
     *
     * @param f the parent <code>MainFrame</code>
     */
    public StatusBar2(MainFrame f)
    {
        this.setLayout(new BorderLayout());

        this.add(messageField, BorderLayout.CENTER);
        this.add(leftPanel, BorderLayout.WEST);
        this.add(rightPanel, BorderLayout.EAST);

        this.setBorder(BorderFactory.createEtchedBorder());
        memoryBar.setStringPainted(true);
        memoryBar.setFont(font);
        rightPanel.add(memoryBar);
        messageField.setFont(font);
        messageField.setEditable(false);
        // Each StatusBar2 starts two threads that loop for as long as the program runs.
        memoryMonitor.start();
        messageClearer.start();

        // Accelerator Buttons
        BaseAction[]
            actions = new BaseAction[]{new NewDesktopAction(f),
                                       new MessageConsoleAction(f)
                                       };


        // create the buttons
        JButton[] buttons = PropertiesLayoutSerializer.
                                createButtons(actions, false, true);

        // add buttons to the left panel
        for (int i = 0; i < buttons.length; i++)
        {
            // Small margins and no text leave icon-only buttons.
            buttons[i].setMargin(new Insets(1,1,1,1));
             buttons[i].setText(null);
            this.leftPanel.add(buttons[i]);

        }
    }
}
