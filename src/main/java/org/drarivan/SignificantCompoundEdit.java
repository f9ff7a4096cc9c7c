package org.drarivan;

import javax.swing.undo.CompoundEdit;

/**
 * An edit that specifies all compound edits as significant for undo-redo services.
 */
public abstract class SignificantCompoundEdit extends CompoundEdit
{
    /**
     * <p>
     * Determines whether, if it were the only <code>UndoableEdit</code> in the
     * queue, it would be considered significant for the purposes of undo. Always
     * return true.
     * </p>
     * @return always true
     */
    @Override
    public boolean isSignificant()
    {
        // CompoundEdit would report significant only if a child edit were significant. These edits
        // add no children, so without this override they would count as insignificant.
        return true;
    }
}
