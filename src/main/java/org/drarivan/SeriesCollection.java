/*
 * Groups plot items with their decoration lists. Each item added without a colour gets the palette
 * entry at its position, with alpha 220.
 */
package org.drarivan;

import java.awt.Color;
import java.util.List;
import java.util.Vector;

public class SeriesCollection {
  private List decorationLists = new Vector();
  private List series = new Vector();
  
  public final void addDecorations(DecorationList decorations) {
    decorationLists.add(decorations);
  }
  
  public final void addSeries(PlotItem item) {
    if (item == null)
      return;
    // assign a palette color by index, with reduced alpha
    if (item.getColor() == null) {
      int tableLength = SeriesPaints.PAINTS.length;
      int curColor = series.size();
      // Items added after the palette runs out keep a null colour. E.g. the third item gets
      // PAINTS[2], because series.size() is read before the add.
      if (tableLength > curColor) {
        Color col = (Color)SeriesPaints.PAINTS[curColor];
        Color newColor = new Color(col.getRed(),col.getGreen(),col.getBlue(),220);
        item.setColor(newColor);
      }
    }
    series.add(item);
  }
  public final List getSeries() {
    return series;
  }
  public final List getDecorationLists() {
    return decorationLists;
  }
}
