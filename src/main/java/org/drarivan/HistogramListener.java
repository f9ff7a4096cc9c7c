package org.drarivan;

/**
 * Histogram update listener.
 */
final class HistogramListener implements TableListener {
  /**
   * Every row or field change recomputes the owner's frequency total, so relative Y values follow
   * the current rows.
   */
  private HistogramSeries owner;

  /**
   * Declare a listener for histograms.
   * @param owner histogram object
   */
  HistogramListener(HistogramSeries owner) {
    this.owner = owner;
  }

  /** {@inheritDoc} */
  @Override
  public final void onRowAdded(DataTable table, RowEvent event) {
    owner.updateTotal();
  }

  /** {@inheritDoc} */
  @Override
  public final void onRowChanged() {
    owner.updateTotal();
  }

  /** {@inheritDoc} */
  @Override
  public final void onRowRemoved() {
    owner.updateTotal();
  }

  /** {@inheritDoc} */
  @Override
  public final void onRowsCleared() {
    owner.updateTotal();
  }

  /** {@inheritDoc} */
  @Override
  public final void onFieldAdded() {
    owner.updateTotal();
  }

  /** {@inheritDoc} */
  @Override
  public final void onFieldRemoved() {
    owner.updateTotal();
  }

}
