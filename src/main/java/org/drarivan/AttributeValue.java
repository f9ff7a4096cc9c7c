/*
 * Holds one named value with its type and optional choices, and tells registered listeners when it
 * changes. Text comes in through the type's parse and goes out through its format. setValue builds
 * one event with the old and new value for the listeners, while setContent and setValue with
 * notify false change the value silently.
 */
package org.drarivan;

import java.util.List;
import java.util.Vector;

/**
 * A named, typed value that dialogs and parameter tables edit in place.
 * Listeners hear of every value set through {@link #setValue(Object)}.
 */
public class AttributeValue {
	private ValueType type;
	private String name;
	private Object value;
	private Object[] options;
	/**
	 * A Vector, so each single add or remove is synchronized.
	 */
	private List<ParameterChangeListener2> listeners = new Vector<ParameterChangeListener2>();

	public AttributeValue(ValueType type, String name, Object value) {
		this.type = type;
		this.name = name;
		this.value = value;
	}

	public AttributeValue(ParameterChangeListener2 listener, ValueType type, String name, Object value) {
		this(type, name, value);
		addListener(listener);
	}

	public final String getName() {
		return name;
	}

	public final ValueType getValueType() {
		return type;
	}

	public final Class getValueClass() {
		return type.getValueClass();
	}

	public Object getValue() {
		return value;
	}

	public final Object getContent() {
		return value;
	}

	/**
	 * Sets the value without telling the listeners.
	 */
	public final void setContent(Object value) {
		this.value = value;
	}

	public final void setValue(Object value) {
		setValue(value, true);
	}

	public final void setValue(Object value, boolean notify) {
		Object oldValue = this.value;
		this.value = value;
		if (notify) {
			ParameterChangeEvent event = new ParameterChangeEvent(this, oldValue, value);
			// Loops over a copy, so a listener that adds or removes listeners inside onChanged
			// does not disturb this loop.
			for (ParameterChangeListener2 listener : listeners.toArray(new ParameterChangeListener2[0])) {
				listener.onChanged(event);
			}
		}
	}

	/**
	 * If parsing throws, the value stays as it was and no listener hears anything.
	 */
	public final void setValueText(String text) throws Exception {
		setValue(type.parse(text));
	}

	public final String getText() {
		return type.format(value);
	}

	public final Object[] getOptions() {
		return options;
	}

	public final void setOptions(Object[] options) {
		this.options = options;
	}

	public final void addListener(ParameterChangeListener2 listener) {
		listeners.add(listener);
	}

	public final void removeListener(ParameterChangeListener2 listener) {
		listeners.remove(listener);
	}

	@Override
	public String toString() {
		return name;
	}
}
