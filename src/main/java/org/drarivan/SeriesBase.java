package org.drarivan;

/**
 * The base class for series plotting.
 */
public abstract class SeriesBase extends AbstractDataset implements XYDataset, ViewableTableSource {

  /**
   * Series base constructor.
   * @param keyField primary key field
   */
  public SeriesBase(DataField keyField) {
    // Only passes the key field on. Subclasses add their value fields.
    super(keyField);
  }

}
