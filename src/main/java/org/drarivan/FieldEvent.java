/*
 * Event object carrying the DataField that a FieldSet added or removed. It also holds a static
 * search that walks a Plot's series collections and returns the first XYDataset whose identifier
 * equals a given Clip, or null.
 */
package org.drarivan;

import java.util.Iterator;

public class FieldEvent {
    private DataField field;
    
    /**
     * Only the field is kept; the source set is not stored.
     */
    public FieldEvent(FieldSet source, DataField field) {
        this.field = field;
    }
    
    public final DataField getField() {
        return field;
    }

    public FieldEvent() {}
    
    /**
     * Returns the first match in collection and series order. A null clip returns null at once,
     * and series that are not XYDataset instances are skipped.
     */
    public static XYDataset findSeries(Plot plotView, Clip seriesClip) {
        
        if (seriesClip == null) {
            return null;
        }
        
        for (Iterator collectionIt = plotView.getCollections().iterator();
                collectionIt.hasNext();) {
            
            SeriesCollection collection = (SeriesCollection) collectionIt.next();
            
            for (Iterator itemIt = collection.getSeries().iterator(); itemIt.hasNext();) {
                
                PlotItem item = (PlotItem) itemIt.next();
                Labeled series = item.getSeries();
                
                if (series instanceof XYDataset) {
                    
                    Clip thisSeriesClip = series.getIdentifier();
                    
                    if (thisSeriesClip.equals(seriesClip)) {
                        return (XYDataset) series;
                    }
                    
                } else {
                    
                    continue;
                }
            }
        }
        
        return null;
    }
}
