/*
 * Holds named indicator series for one indicator, keyed by trimmed, upper-cased name. getVariable
 * creates a series on first use; getValue reads an existing series at a date and fails if the name
 * or the date is absent. createDescription asks the user for dataset fields and builds a Clip from
 * the answers.
 */
package org.drarivan;

import java.util.Date;
import java.util.Hashtable;

public class SymbolTable {

	private Hashtable variables;
	private String prefix;


	public SymbolTable(String identifier) {
		this.variables = new Hashtable();
		// The lower-cased identifier is passed as the prefix to every Clip that this table
		// creates.
		this.prefix = identifier.trim().toLowerCase();
	}


	public final IndicatorSeries getVariable(String name) {
		String key = name.trim().toUpperCase();
		IndicatorSeries variable = (IndicatorSeries) variables.get(key);

		if (variable == null) {
			// The clip identifier is the key followed by the current time in milliseconds, in
			// parentheses.
			Clip clip = new Clip(new StringBuilder(String.valueOf(key)).append("(").append(System.currentTimeMillis()).append(")").toString(), prefix, name);
			variable = new IndicatorSeries(key, clip, key);
			
			variables.put(key, variable);
		}

		return variable;
	}


	public final double getValue(String name, Date date) {
		String key = name.trim().toUpperCase();
		IndicatorSeries variable = (IndicatorSeries) variables.get(key);

		if (variable == null)
			throw new IllegalIndicatorArgumentException(new StringBuilder("Variable '").append(name).append("' cannot be resolved!").toString());

		// A negative index means the date is not in the series, and that case is reported instead
		// of read.
		int index = variable.lastIndexOfKey(date);

		if (index < 0)
			throw new IllegalIndicatorArgumentException(new StringBuilder("Date '").append(date).append("' not found in ").append(variable.getName()).toString());

		return variable.valueAt(index);
	}


	public final Hashtable getVariables() {
		return variables;
	}


	public SymbolTable() {}
	

	public static Clip createDescription(String id_, String group_, String subgroup_, String description_) {
		AttributeValue id = new AttributeValue(ValueTypeRegistry.stringType, "ID", id_);
		AttributeValue group = new AttributeValue(ValueTypeRegistry.stringType, "Group", group_);
		AttributeValue subgroup = new AttributeValue(ValueTypeRegistry.stringType, "Subgroup", subgroup_);
		AttributeValue description = new AttributeValue(ValueTypeRegistry.stringType, "Short Description", description_);
		
		Dialogs.showDialog(false, "Dataset Description", id, group, subgroup, description);
		
		// The Clip takes the field values as they stand after the dialog, so untouched defaults
		// are passed through unchanged.
		Clip clip = new Clip((String)id.getValue(), (String)group.getValue());
		clip.setSubgroup((String)subgroup.getValue());
		clip.setShortDescription((String)description.getValue());
		return clip;
	}
	
}
