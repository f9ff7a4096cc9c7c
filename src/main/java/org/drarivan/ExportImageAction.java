package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Exports the chart view to a JPEG image.
 */
public final class ExportImageAction extends MenuAction
{
    private ChartPanel panel;

    /**
     * Create a new action to export the chart view.
     * @param panel the chart panel to export
     */
    public ExportImageAction(ChartPanel panel)
    {
        this.panel = panel;
        super.configure("Export to Image", "", null);
    }

    /**
     * Process the current action.
     * @param evt the event to process
     */
    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        try {
            // get the output image file
            FileChooser chooser = new FileChooser(new String[] { "jpg" });
            File target = chooser.showDialogWithPreview(FileChooserMode.Save, true);
            if(target != null) {
            	// get the preferred image size
            	AttributeValue w = new AttributeValue(ValueTypeRegistry.longType, 
            			"Image Width", 800);
            	AttributeValue h = new AttributeValue(ValueTypeRegistry.longType, 
            			"Image Height", 600);
            	boolean ok = Dialogs.showDialog(true, "Image Properties", w, h);
            	// Cancelling the size dialog writes nothing.
            	if (!ok)
            		return;
            	Rectangle b = new Rectangle(0, 0, ((Number)w.getValue()).intValue(),
            			((Number)h.getValue()).intValue());
            	// write the image as a jpeg
                BufferedImage image = new BufferedImage(b.width, b.height, BufferedImage.TYPE_INT_RGB);
                this.panel.paintArea((Graphics2D)image.getGraphics(), b);
                ImageIO.write(image, "jpg", target);
            }
        } catch(Exception exc) {
            // A zero or negative size makes the BufferedImage constructor throw, and that is
            // reported here as well.
            ErrorDialog.showError(exc, "Unable to save image");
        }
    }
}
