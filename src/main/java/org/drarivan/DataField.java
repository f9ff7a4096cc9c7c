/*
 * A named, typed column definition with an optional default value. The name is trimmed and
 * upper-cased once at construction, and that stored form drives toString, hashCode and equals,
 * while matchesName compares case-insensitively. The default is kept as a DataValue built with the
 * field's type. Both default getters throw NullPointerException while no default is set.
 */
package org.drarivan;

public final class DataField {

    /**
     * The default value, or null when none is set; getDefaultValue and getDefaultText throw
     * instead of returning null.
     */
    private DataValue value;
    private String description;
    private String name;
    private ValueType type;

    {
        this.description = null;
        this.name = null;
        this.type = null;
    }

    public DataField(String name, ValueType type, Object defaultValue) {
        // The description falls back to the name exactly as passed, before it is trimmed or
        // upper-cased.
        this(name, type, defaultValue, name);
    }

    public DataField(String name, ValueType type, Object defaultValue, String description) {

        if (name == null) {
            throw new IllegalArgumentException("Null field name argument.");
        }
        // A name made only of whitespace is rejected too, so the stored name is never empty.
        if (name.trim().isEmpty()) {
            throw new IllegalArgumentException("Null field name argument.");
        }
        if (type == null) {
            throw new IllegalArgumentException("Null data type argument.");
        }
        this.type = type;
        // Trimmed after upper-casing, so "  id " is stored as "ID"; equals and hashCode compare
        // this stored form.
        this.name = name.toUpperCase().trim();
        this.description = description;

        if (defaultValue == null) {
            this.value = null;
        } else {
            // The default object is converted by DataValue against this field's type.
            this.value = new DataValue(this.type, defaultValue);
        }
    }

    public final String getName() {
        return this.name;
    }

    public final ValueType getType() {
        return this.type;
    }

    public final String getDescription() {
        return this.description;
    }

    public final Object getDefaultValue() {

        if (this.value == null) {
            StringBuilder msg = new StringBuilder();
            msg.append("Data Field [").append(this.name).append("]: ")
                    .append("The default value is not set.");
            throw new NullPointerException(msg.toString());
        }

        return this.value.getValue();
    }

    public final String getDefaultText() {

        if (this.value == null) {
            StringBuilder msg = new StringBuilder();
            msg.append("Data Field [").append(this.name).append("]: ")
                    .append("The default value is not set.");
            throw new NullPointerException(msg.toString());
        }
        return this.value.getText();
    }

    public final void setDescription(String value) {
        this.description = value;
    }

    public final void setDefaultText(String defaultValue) {

        // Null text, or text that the type cannot parse, clears the default instead of throwing.
        if ((defaultValue == null) || (this.type.parse(defaultValue) == null)) {

            this.value = null;
            return;
        }
        this.value = new DataValue(defaultValue, this.type);
    }

    @Override
    public final String toString() {
        return this.name;
    }

    @Override
    public final int hashCode() {
        // Hashes the name only, which stays consistent with equals because equal fields must have
        // equal stored names.
        return this.name.hashCode();
    }

    public final boolean matchesName(String name) {

        if (name == null) {
            return false;
        }

        String fieldName = name.trim();

        // Both sides are trimmed and compared ignoring case, so "id " matches a field stored as
        // "ID".
        return this.name.trim().equalsIgnoreCase(fieldName);
    }

    @Override
    public final boolean equals(Object obj) {

        if ((obj instanceof DataField)) {
            DataField otherField = (DataField) obj;

            /*
             * Two data fields are equal only if they have the same NAME and TYPE.
             */
            boolean equalName = otherField.name.equals(this.name);

            // Fields with the same name but different types are not equal.
            boolean equalType = otherField.type.equals(this.type);


            if (equalName && equalType) {
                return true;
            }
        }

        return false;
    }
}
