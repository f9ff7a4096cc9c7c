package org.drarivan;

import java.util.Iterator;

final class ParameterChangeListener implements ParameterChangeListener2 {
	private ParameterPanel panel;
	
	ParameterChangeListener(ParameterPanel panel) { 
		this.panel = panel; 
	}

	@Override
  public final void onChanged(ParameterChangeEvent event) {
		// look up the id under which the changed parameter is registered
		String id = panel.parameters.getId(event.getParameter());
		// The panel's own hook runs before outside listeners, so they see whatever state it
		// updates.
		panel.onChanged(id);
		
		// forward event to registered listeners
		for (Iterator i = panel.listeners.iterator(); i.hasNext();) {
			ParameterChangeListener2 listener = (ParameterChangeListener2)i.next();
			listener.onChanged(event);
		}
  }
}
