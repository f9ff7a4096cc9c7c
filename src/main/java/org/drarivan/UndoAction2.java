/*
 * Undoes the last edit of the view's UndoManager, bound to Ctrl+Z, and names the menu entry after
 * that edit.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.undo.UndoManager;

/**
*Action for undo operation.
*/
public final class UndoAction2 extends ChartAction
{
    public UndoAction2(ChartPanel chartView)
    {
		super(chartView);
    	this.configure("Undo", "", null);
    	super.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke('Z', InputEvent.CTRL_MASK));
    }

    public final void actionPerformed(ActionEvent event)
    {
		ChartPanel chartView;
		UndoManager undoManager;
		chartView = getChartView();
		undoManager = chartView.getUndoManager();
		// canUndo guards the call, since UndoManager.undo throws CannotUndoException when nothing
		// is left to undo.
		if (undoManager.canUndo())undoManager.undo();
    }

    public final void menuSelected(MenuEvent event)
    {
		ChartPanel chartView;
		UndoManager undoManager;
		chartView = this.getChartView();
		undoManager = chartView.getUndoManager();
		this.setEnabled(undoManager.canUndo());

		// When enabled, the entry shows the undo presentation name; otherwise it falls back to
		// plain Undo. The label is refreshed each time the menu opens.
		if (this.isEnabled())super.putValue(Action.NAME, undoManager.getUndoPresentationName());
		else super.putValue(Action.NAME, "Undo");
    }
}
