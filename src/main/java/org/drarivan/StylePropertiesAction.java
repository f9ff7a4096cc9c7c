/*
 * Opens style editing for the cursor tool's selection: a series style edit for a marker, or a
 * properties dialog for a drawing.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.event.MenuEvent;

/**
*Action class for properties of style
*/
public class StylePropertiesAction extends ChartAction
{
	public StylePropertiesAction(ChartPanel chartView)
	{
		super(chartView);
		this.configure("Style Properties","Style Properties", null);
	}

    public void actionPerformed(ActionEvent event)
    {
    	CompositeDrawable drawing;
    	XYDataset series;
    	HitResult       hit;
    	CursorTool cursor;
    	DrawingHit drawingHit;

		cursor = this.getSelectedItem();
		// Assumes a cursor tool is active; menuSelected enables the entry only when such a tool
		// holds a selection.
		hit = cursor.getSelection();
		if (hit instanceof MarkerHit)
		{
			new SeriesStyleEdit(this.getSelectedItem());
		}

		if (hit instanceof DrawingHit)
		{
			drawing 		= ((DrawingHit) hit).getDrawing();
			drawingHit 		= (DrawingHit) hit;
			Dialogs.showProperties(false, "Drawing Properties", drawing.getAttributes());
			// After the dialog, the drawing is updated from the series found for the hit's series
			// and the drawing's clip, then the chart is repainted.
			series 		= FieldEvent.findSeries(drawingHit.getSeries(),drawing.getClip());
			drawing.updateFromData(series);
			if (this.getSelectedItem() != null)
			{
				this.getSelectedItem().repaintChart();
			}
		}
		// Repaints for every hit kind, including a null selection.
		cursor.repaintChart();
    }

	public void menuSelected(MenuEvent event)
    {
		CursorTool item;
        item = this.getSelectedItem();
       this.setEnabled((item != null) && (item.getSelection() != null));
    }
}
