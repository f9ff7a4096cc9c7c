/*
 * Keeps the status bar's position label in step with the editor's caret. On each caret move it
 * turns the caret offset into a 1-based line, from the document's root element, and a 1-based
 * column, and writes them into the label the status bar exposes.
 */
package org.drarivan;

import javax.swing.JEditorPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Utilities;

/**
 * Add a caret postion listener to the status bar.
 */
final class CaretPositionListener implements CaretListener {

	/**
	 * The parent
	 */
	private StatusBar statusBar;

	/**
	 * Constructor.
	 * @param statusBar the parent
	 */
	CaretPositionListener(StatusBar statusBar) {
		this.statusBar = statusBar;
	}

	/**
	 * {@inheritDoc}
	 */
    @Override
    public final void caretUpdate(CaretEvent event) {

    	JEditorPane source = statusBar.editor.getTextArea();

    	int row = 1;
		int col = 0;

        try {
            int caretPos = source.getCaretPosition();
            Element root = source.getDocument().getDefaultRootElement();
            // The column is measured from the start of the visual row, plus one. For example, a
            // caret at offset 7 on a row starting at offset 5 gives column 3.
            col = caretPos - Utilities.getRowStart(source, caretPos) + 1;
            row = root.getElementIndex(caretPos) + 1;
        } catch (BadLocationException e) {
        	// If the row start cannot be found, the column shows -1 and the row keeps its default
        	// of 1, because the row line never runs.
        	col = -1;
        }

        // The label reads, for example, " 4 : 12 ".
        statusBar.positionLabel.setText(" " + row + " : " + col + " ");
    }
}
