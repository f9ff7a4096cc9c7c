package org.drarivan;

/**
 * A dataset whose table the chart window offers to show.
 */
public interface ViewableTableSource extends TableSource {
}
