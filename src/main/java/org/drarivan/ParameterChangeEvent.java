/*
 * Carries one parameter with its value before and after a change; all three are set once by the
 * constructor and only read afterwards.
 */
package org.drarivan;

/**
 * Tells that the value of a parameter has changed.
 */
public final class ParameterChangeEvent {
	private AttributeValue parameter;
	private Object oldValue;
	private Object newValue;

	/**
	 * The arguments are stored as given, without checks, so either value may be null.
	 */
	public ParameterChangeEvent(AttributeValue parameter, Object oldValue, Object newValue) {
		this.parameter = parameter;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public final AttributeValue getParameter() {
		return parameter;
	}

	public final Object getOldValue() {
		return oldValue;
	}

	public final Object getNewValue() {
		return newValue;
	}
}
