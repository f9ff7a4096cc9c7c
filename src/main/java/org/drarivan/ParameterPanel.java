/*
 * Base panel holding named parameters in an Attributes2 map and showing them in a left and a right
 * table. Parameters built by addParameterOptions share one ParameterChangeListener. That listener
 * maps the changed parameter back to its id, calls the onChanged hook, then forwards the event to
 * listeners added through addListener. Subclasses override onChanged to react. listeners and
 * parameters are package-visible because that listener reads them.
 */
package org.drarivan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

public abstract class ParameterPanel extends JPanel {
	private JPanel headerPanel = new JPanel();
	List listeners = new ArrayList();
	private ParameterTablePanel leftTable = new ParameterTablePanel("Parameter", "Value", false);
	private ParameterTablePanel rightTable = new ParameterTablePanel("Parameter", "Value", false);
	private ParameterChangeListener tableListener = new ParameterChangeListener(this);
	Attributes2 parameters = new Attributes2();
	private String title;
	
	public ParameterPanel(String title, int panelsCount) {
		this.title = title;
		setLayout(new BorderLayout());
		
		// 0 shows no tables, 1 the left one, and 2 or more both. The grid width equals
		// panelsCount, so 3 leaves an empty third cell.
		if (panelsCount > 0) {
		headerPanel.setLayout(new GridLayout(1, panelsCount));
		if (panelsCount > 0) headerPanel.add(leftTable);
		if (panelsCount > 1) headerPanel.add(rightTable);
		leftTable.setBorder(BorderFactory.createLineBorder(new Color(128,128,128,50)));
		rightTable.setBorder(BorderFactory.createLineBorder(new Color(128,128,128,50)));		
		add(headerPanel, BorderLayout.NORTH);
		}
  }
	
	protected final void addParameterItem(int side, String id, AttributeValue parameter) {
		parameters.put(id, parameter);
		// Side 0 or below goes to the left table, anything else to the right, even if the right
		// table is not shown.
		if (side <= 0) leftTable.addParameters(parameter);
		else rightTable.addParameters(parameter);
	}
	
	protected final void addParameterValue(int side, String id, String name, Object defaultValue) {
		addParameterOptions(side, id, name, defaultValue, new Object[0]);
	}
	
	protected final void addParameterOptions(int side, String id, String name, Object defaultValue, Object[] options) {
		// The value type comes from the default value's runtime type.
		ValueType type = ValueTypeRegistry.typeOf(defaultValue);
	  AttributeValue parameter = new AttributeValue(tableListener, type, name, defaultValue);
	  parameter.setOptions(options);
	  addParameterItem(side, id, parameter);
	}
	
	public final void addListener(ParameterChangeListener2 listener) {
		listeners.add(listener);
	}
	
	protected final AttributeValue getParameter(String name) {
		return parameters.get(name);
	}
	
	protected final Object getParameterValue(String name) {
		return parameters.get(name).getValue();
	}
	
	/**
	 * Casts the stored value, so it fails if the parameter holds another type.
	 */
	protected final Number getNumber(String name) {
		return (Number)parameters.get(name).getValue();
	}
	
	protected final Boolean getBoolean(String name) {
		return (Boolean)parameters.get(name).getValue();
	}
	
	/**
	 * Needed after changing values in code, since the tables do not redraw on their own.
	 */
	protected final void refreshTables() {
		((AbstractTableModel)leftTable.getTable().getModel()).fireTableDataChanged();
		((AbstractTableModel)rightTable.getTable().getModel()).fireTableDataChanged();
	}
	
	public String getTitle() {
	  return title;
  }

	/**
	 * Hook called with the changed parameter's id; the default does nothing.
	 */
	protected void onChanged(String parameterId) { }
}
