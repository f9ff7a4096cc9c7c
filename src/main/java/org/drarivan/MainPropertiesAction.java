/*
 * Ctrl+P menu action that opens properties for the chart's current cursor selection. Drawing
 * selections go to the inherited style dialog. Markers for an indicator get a parameter dialog and
 * a repaint, while other markers open their underlying table in a new dataset editor frame on the
 * host's desktop. menuSelected keeps the action disabled until a selection exists.
 */
package org.drarivan;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;

public final class MainPropertiesAction extends StylePropertiesAction {

	private MainFrame documentHost;

	public MainPropertiesAction(MainFrame documentHost, ChartPanel parent) {
		super(parent);
		configure("Main Properties", "Main Properties", null);
		this.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, Event.CTRL_MASK));
		this.documentHost = documentHost;
	}

	@Override
	public final void actionPerformed(ActionEvent eventReference) {

		CursorTool cursor = getSelectedItem();
		HitResult hit;
		// Drawing hits reuse the inherited style properties dialog.
		if ((hit = cursor.getSelection()) instanceof DrawingHit) { super.actionPerformed(eventReference); }

		//  Series Indicator Properties Dialog

		if (hit instanceof MarkerHit) {
			MarkerHit markerHit = (MarkerHit) hit;
			if (markerHit.getItem() instanceof AbstractIndicator) {

				AbstractIndicator indicator = (AbstractIndicator) markerHit.getItem();
				String dialogTitle = indicator.getName() + " Properties";
				Dialogs.showDialog(false, dialogTitle, SeriesData.getParameters(indicator));
				getChartView().repaint();
			}
			else {

				// Opens the marker's table in a dataset editor
				Labeled series = markerHit.getMarker().getSeries();
				// Compressible wrappers are unwrapped so the TableSource test sees the inner
				// series.
				if (series instanceof Compressible) series = ((Compressible) series).getSeries();
				// A series that is not a TableSource after unwrapping gets no action.
				if (series instanceof TableSource) {

					TableSource tableSource = (TableSource) series;

					DatasetEditorFrame newFrame = new DatasetEditorFrame();
					newFrame.loadDataset(tableSource.getIdentifier());
					documentHost.getDesktopManager().addFrame(newFrame, true);
				}
			}
		}
	}

	// Enables the action only when something is selected

	@Override
	public final void menuSelected(javax.swing.event.MenuEvent event) {
		CursorTool cursorTool = getSelectedItem();
		setEnabled(cursorTool != null && cursorTool.getSelection() != null);
	}
}
