package org.drarivan;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Named attribute values, kept in the order in which they were put.
 */
public class Attributes2 extends Hashtable<String, AttributeValue> {
	private List<String> order = new ArrayList<String>();

	@Override
	public synchronized AttributeValue put(String key, AttributeValue value) {
		// Only the first put of a key is recorded, so replacing a value keeps its place in the
		// order.
		if (!containsKey(key)) {
			order.add(key);
		}
		return super.put(key, value);
	}

	@Override
	public synchronized AttributeValue remove(Object key) {
		// Removing a key that is not there leaves the order unchanged.
		order.remove(key);
		return super.remove(key);
	}

	/**
	 * Returns all values in the order in which they were put.
	 */
	public final synchronized AttributeValue[] getAll() {
		AttributeValue[] all = new AttributeValue[order.size()];
		for (int i = 0; i < all.length; i++) {
			all[i] = get(order.get(i));
		}
		return all;
	}

	/**
	 * Returns the value of the entry, or the default when there is none.
	 */
	public final Object getAttribute(String key, Object defaultValue) {
		AttributeValue entry = get(key);
		// An entry whose value is null gives null, not the default.
		return entry == null ? defaultValue : entry.getValue();
	}

	/**
	 * Returns the key under which the value is put, or null.
	 */
	public final synchronized String getId(AttributeValue value) {
		for (Map.Entry<String, AttributeValue> entry : entrySet()) {
			// Matches by identity, not by equals.
			if (entry.getValue() == value) {
				return entry.getKey();
			}
		}
		return null;
	}
}
