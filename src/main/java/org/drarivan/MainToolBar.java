/*
 * Vertical, non-floating toolbar with icon-only buttons for alpha, width, stroke, font and color
 * actions, which can be enabled or disabled together.
 */
package org.drarivan;

import javax.swing.JButton;
import javax.swing.JToolBar;

public final class MainToolBar extends JToolBar {
    public final void setButtonsEnabled(boolean flag) {
        for (int i=0; i < this.buttons.length; ++i) this.buttons[i].setEnabled(flag);
    }

    private JButton[] buttons;

    public MainToolBar(AbstractChartToolBar panel) {
        super(JToolBar.VERTICAL);
        super.setFloatable(false);
        this.buttons = PropertiesLayoutSerializer.createButtons(new MenuAction[] { new SelectAlphaAction(panel), new WidthAction(panel), new StrokeAction(panel), new FontAction(panel), new SelectColorAction(panel) }, false, true);
        for (int i=0; i < this.buttons.length; ++i) {
            // Clearing the text leaves only each action's icon on the button.
            this.buttons[i].setText(null);
            add(this.buttons[i]);
        }
    }
}
