/*
 * Saves one of the chart's indicator series as a stored dataset under a description the user
 * edits. The series is chosen directly when it is the only one, otherwise through a selection
 * dialog. Its identifier is swapped for the new description only while saving and committing, then
 * set back, and the store is cleared. The handler is synchronized, so two exports through the same
 * action never run at once.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

public final class ExportDatasetAction2 extends ChartAction {
    
    public ExportDatasetAction2(final ChartPanel panel) {
        super( panel );
        configure("Export to Dataset", "Export to Dataset", null);
    }
    
    @Override
    public final synchronized void actionPerformed(ActionEvent e) {
        Chart chart = super.getChart();
        // With no chart or no indicator series there is nothing to export, so the action silently
        // does nothing.
        if( chart == null ) return;
        
        TableSource[] indicators = IndicatorContext.getIndicatorSeries(chart, true);
        if( indicators.length == 0 ) return;
        
        TableSource ts;
        if( indicators.length == 1 ) {
            ts = indicators[0];
        } else {
            ts = (TableSource) SelectionDialog.selectValue("Choose Data Source", indicators);
        }
        
        try {
            // pre-fill the new description from the source's current clip, if it has one
            Clip originalClip = ts.getIdentifier();
            Clip clip = null;
            if( originalClip==null ) {
                clip = SymbolTable.createDescription(
                "New ID", "New Group", "/", "");
            }
            if( originalClip!=null ) {
                clip = SymbolTable.createDescription(
                originalClip.getId(), originalClip.getGroup(), originalClip.getSubgroup(), originalClip.getShortDescription());
            }
            
            // When createDescription returns null nothing is saved and the source keeps its
            // identifier.
            if( clip == null ) return;
            
            // The new description must be on the source before save, so that the stored copy
            // carries it.
            ts.setIdentifier(clip);
            DatasetRegistry.getStore().save(ts);
            DatasetRegistry.getStore().commit();
            
            // restore the source's original clip
            ts.setIdentifier(originalClip);
            DatasetRegistry.getStore().clear(); // forget the live source: the saved file is read anew
            
        } catch( Exception ex ) {
            // Any failure in describing, saving or committing is reported in an error dialog
            // instead of propagating out of the event handler.
            ErrorDialog.showError(ex, "Unable to save dataset");
        }
    }
    
}
// eof
