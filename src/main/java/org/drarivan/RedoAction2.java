/*
 * Redoes the last undone edit of the view's UndoManager, bound to Ctrl+Y, and names the menu entry
 * after that edit.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.undo.UndoManager;

/**
*Action for redo operation.
*/
public final class RedoAction2 extends ChartAction
{
	public RedoAction2(ChartPanel chartView)
	{
		super(chartView);
		this.configure("Redo", "", null);
		super.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke('Y', InputEvent.CTRL_MASK));
	}

	public final void actionPerformed(ActionEvent event)
	{
		ChartPanel chartView;
		UndoManager undoManager;
		chartView = this.getChartView();
		undoManager = chartView.getUndoManager();

		// canRedo guards the call, since UndoManager.redo throws CannotRedoException when nothing
		// can be redone.
		if (undoManager.canRedo())undoManager.redo();
	}

	public final void menuSelected(MenuEvent event)
	{
		ChartPanel	chartView;
		UndoManager	undoManager;
		chartView = this.getChartView();
		undoManager = chartView.getUndoManager();
		this.setEnabled(undoManager.canRedo());
		// When enabled, the entry shows the manager's redo presentation name; otherwise it falls
		// back to plain Redo.
		if(this.isEnabled()) super.putValue(Action.NAME, undoManager.getRedoPresentationName());
		else super.putValue(Action.NAME, "Redo");
	}
}
