package org.drarivan;

import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * Action to set the font style and size of the selected element.
 */
public final class FontAction extends ToolBarAction
{
   	/**
   	 * FontMenuListener compares menu values with these exact String instances. The first three
   	 * entries are styles and the rest are sizes, padded with spaces.
   	 */
   	String[] fontStyles = new String[] {
   			"Plain",
   			"Bold",
   			"Italic",
   			" 8 ",
   			" 9 ",
   			" 10",
   			" 11",
   			" 12",
   			" 14",
   			" 16",
   			" 18",
   			" 20",
   			" 22",
   			" 24",
   			" 26",
   			" 30"};
   	private MenuPanel chooser = new MenuPanel(fontStyles);

   	/**
     * Creates a new action for making a chart selection.
     * @param bars the host chart tool bar
     */
    public FontAction(AbstractChartToolBar bars)
    {
    	super(bars);
        super.configure("Select Font Style", "Select Font Style", 
    		IconLoader.loadIcon("charting.toolbar", "font", "png"));
        // set up menu options for this window
        this.chooser.addListener(new FontMenuListener(this));
    }

    /**
     * Shows the font menu at the pressed button.
     * @param evt the action event to process
     */
    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        JButton button = (JButton)evt.getSource();
        this.chooser.showAt(button, button.getWidth(), button.getHeight());
    }

    /**
     * Apply a font style and/or size to the selection.
     * @param style the new font style, or null to keep it
     * @param size the new font size, or null to keep it
     */
    public final void applyFont(Integer style, Integer size)
    {
        ChartPanel chart = super.getToolBar().getChartView();
        HitResult selected = SelectColorAction.findSelectedStyle(chart);
        // attach font style to object
        if(selected != null) {
            Object styled = selected.getTarget();
            if(styled instanceof StyledElement) {
                StyledElement se = (StyledElement)styled;
                Font font = se.getFont();
                // Elements without a font are left as they are, but the chart is still repainted.
                if (font != null)
                {
                	// The font is reassigned so that a call with both arguments stacks them. For
                	// example, Plain 10 with BOLD and 14 becomes Bold 10 and then Bold 14.
                	if (style != null)
                		se.setFont(font=new Font(font.getName(), style, font.getSize()));
                	if (size != null)
                		se.setFont(new Font(font.getName(), font.getStyle(), size));
                }
            }
            // The repaint happens whenever something is selected, even if it is not a
            // StyledElement.
            chart.repaint();
        }
    }
}
