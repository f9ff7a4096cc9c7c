/*
 * Casts each statistic event's value to a MenuAction and runs it, passing null as the event
 * argument.
 */
package org.drarivan;

final class ActionForwarder implements StatisticListener {
  ActionForwarder(ExportAction self) {
    super();
  }
  @Override
  public final void onStatistic(Statistics event) {
    MenuAction action = (MenuAction)event.getValue();
    action.actionPerformed(null);
  }
}
