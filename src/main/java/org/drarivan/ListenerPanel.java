/*
 * Base panel that keeps StatisticListener objects in registration order and notifies each one
 * whenever a subclass calls fireEvent.
 */
package org.drarivan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

public class ListenerPanel extends JPanel {

	private List listeners = new ArrayList();

	public final void addListener(StatisticListener listener) {
		listeners.add(listener);
	}

	protected final void fireEvent(Object object, int index) {
		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			StatisticListener listener = (StatisticListener) iterator.next();
			// Each listener receives its own new Statistics wrapping the value, and a listener
			// added twice is called twice.
			listener.onStatistic(new Statistics(object, index));
		}
	}
}
