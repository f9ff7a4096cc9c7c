package org.drarivan;

import java.util.ArrayList;
import java.util.List;

/**
 * The identity of a stored item: its id within a group, with its subgroup, descriptions and display name.
 * Two clips are equal when their ids and groups are.
 */
public class Clip implements Comparable {
	private String id;
	private String group;
	/**
	 * The root subgroup. setSubgroup turns null back into it, so getSubgroupPath never splits
	 * null.
	 */
	private String subgroup = "/";
	private String shortDescription = "";
	private Description description;
	private String displayName;

	public Clip(String id, String group) {
		this(id, group, "");
	}

	public Clip(String id, String group, String description) {
		this.id = id;
		this.group = group;
		this.description = new Description(description);
	}

	public final String getId() {
		return id;
	}

	/**
	 * The id and group decide equals and hashCode. A clip used as a hash key, as in DatasetStore,
	 * must not have them changed.
	 */
	public final void setId(String id) {
		this.id = id;
	}

	public final String getGroup() {
		return group;
	}

	public final void setGroup(String group) {
		this.group = group;
	}

	public final String getSubgroup() {
		return subgroup;
	}

	public final void setSubgroup(String subgroup) {
		this.subgroup = subgroup == null ? "/" : subgroup;
	}

	/**
	 * Returns the parts of the subgroup path ("/" separated), without the empty ones.
	 */
	public final String[] getSubgroupPath() {
		List<String> parts = new ArrayList<String>();
		// Empty parts are dropped. For example, "/a//b/" gives {"a", "b"} and "/" gives an empty
		// array.
		for (String part : subgroup.split("/")) {
			if (part.length() > 0) {
				parts.add(part);
			}
		}
		return parts.toArray(new String[parts.size()]);
	}

	public final String getShortDescription() {
		return shortDescription;
	}

	public final void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription == null ? "" : shortDescription;
	}

	public final Description getDescription() {
		return description;
	}

	public final void setDescription(Description description) {
		this.description = description;
	}

	public final void setDescription(String text) {
		this.description = new Description(text);
	}

	public final String getDescriptionText() {
		return description == null ? "" : description.toString();
	}

	/**
	 * Returns the name to show: the display name when set, else the short description, the description or the id.
	 */
	public final String getDisplayName() {
		if (displayName != null) {
			return displayName;
		}
		// shortDescription is never null, because its setter maps null to "".
		if (shortDescription.length() > 0) {
			return shortDescription;
		}
		return getDescriptionText().length() > 0 ? getDescriptionText() : id;
	}

	public final void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Clip)) {
			return false;
		}
		Clip other = (Clip) o;
		// String.valueOf makes a null id or group compare as "null", so a null id equals the id
		// "null".
		return String.valueOf(id).equals(String.valueOf(other.id)) && String.valueOf(group).equals(String.valueOf(other.group));
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, so equal clips have equal hashes.
		return String.valueOf(id).hashCode() * 31 + String.valueOf(group).hashCode();
	}

	@Override
	public int compareTo(Object o) {
		Clip other = (Clip) o;
		// Sorts by display name ignoring case, then by id, then by group. The result is 0 only for
		// clips that are equal. Comparing with a non-Clip throws ClassCastException.
		int result = toString().compareToIgnoreCase(other.toString());
		if (result == 0) {
			result = String.valueOf(id).compareTo(String.valueOf(other.id));
		}
		return result != 0 ? result : String.valueOf(group).compareTo(String.valueOf(other.group));
	}

	@Override
	public String toString() {
		return getDisplayName();
	}
}
