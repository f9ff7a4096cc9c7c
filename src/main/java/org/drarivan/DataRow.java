package org.drarivan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A row of data values. Each row has a named key field with a key value
 * and a set of named field values. Field names are stored trimmed and
 * in upper case.
 */
public class DataRow implements Cloneable, Comparable {

    /**
     * Map<String(fieldName), DataValue(field value)>
     */
    private Map fields = new HashMap();

    /**
     * The row key value.
     */
    private DataValue value;

    /**
     * The key field name.
     */
    private String keyName;

    /**
     * Creates a new data row with the key name and value.
     */
    public DataRow(String keyName, DataValue keyValue){
        // The key must be non-null and its name must not already be a field name.
        setKeyValue(keyName, keyValue);
    }

    /**
     * Creates a new data row with the key name and value.
     */
    public DataRow(DataField dataField, Comparable value){
        // The key value is wrapped with the field's own type, so key comparisons use that type's
        // compare rules.
        String keyName = dataField.getName();
        ValueType keyValueType = dataField.getType();
        DataValue dataValue = new DataValue(keyValueType, value);
        setKeyValue(keyName, dataValue);
    }

    /**
     * Sets the key of this row of data.
     */
    public final synchronized void setKeyValue(String keyName, DataValue keyValue){
        if(keyName == null){
            throw new IllegalArgumentException("Null key field argument.");
        }
        if(keyValue == null){
            throw new IllegalArgumentException("Null key value argument.");
        }
        // Field names are compared in trimmed upper-case form; the key name itself is stored as
        // given.
        if(fields.containsKey(keyName.trim().toUpperCase())){
            throw new IllegalArgumentException(
                    "Field name '"
                    +keyName
                    +"' already in use."
            );
        }
        // The key is held apart from the field map, so getField, hasField and removeField never
        // see it.
        this.value = keyValue;
        this.keyName = keyName;
    }

    /**
     * Gets the value of the key field.
     */
    public final synchronized DataValue getValue(){
        return value;
    }

    /**
     * Returns the name of the key datatype.
     */
    public final synchronized String getKeyText(){
        // Never null here, since setKeyValue rejects a null key value.
        return value.getText();
    }

    /**
     * Gets the name of the key field.
     */
    public final synchronized String getKeyName(){
        return keyName;
    }

    /**
     * Returns the field from this row. 
     * @param fieldName the name of the field.
     * @return  the field value data.
     */
    public final synchronized DataValue getField(String fieldName){
        DataValue dataValue = null;
        // A null field name throws NullPointerException from trim.
        String normalizedName = fieldName.trim().toUpperCase();
        // An absent field throws rather than returning null, unlike removeField.
        if((dataValue = (DataValue)fields.get(normalizedName)) == null){
            if(!fields.containsKey(normalizedName)){
                throw new IllegalArgumentException(
                    "Data field '"
                    +fieldName
                    +"' not found at row key '"
                    +value
                    +"'"
                );
            }
        }
        return dataValue;
    }

    /**
     * Directly adds a named value to the row.
     */
    private synchronized void putField(String fieldName, DataValue fieldValue){

        if(fieldName == null){
            throw new IllegalArgumentException("Null field name argument.");
        }
        if(fieldValue == null){
            throw new IllegalArgumentException(
                "Null value argument at '"
                +fieldName
                +"' field."
            );
        }
        // Normalizing makes "open", " Open " and "OPEN" the same field; a later put under the same
        // name replaces the earlier value.
        fieldName = fieldName.trim().toUpperCase();
        // A field may not reuse the name of the row key.
        if(keyName.equals(fieldName)){
            throw new IllegalArgumentException(
                "Field name '"
                +fieldName
                +"' already in use by row key."
            );
        }
        fields.put(fieldName, fieldValue);
    }

    /**
     * Sets the data field value.
     * @param dataField the field with its name and type.
     * @param value the value.
     */
    public final synchronized void setField(DataField dataField, Object value){
        String fieldName = dataField.getName();
        ValueType type = dataField.getType();
        DataValue dataValue = new DataValue(type, value);
        putField(fieldName, dataValue);
    }

    /**
     * Sets the data field value.
     * @param fieldName the data field name.
     * @param type the ValueType of the value.
     * @param parsed the parsed value as text in the type.
     */
    public final synchronized void setParsedField(String fieldName, ValueType type, String parsed){
        // With the types shown, blank text parses to null, so the field is stored as a holder with
        // a null value.
        Object value = type.parse(parsed);
        DataValue dataValue = new DataValue(type, value);
        putField(fieldName, dataValue);

    }

    /**
     * Returns true if the field exists in this row otherwise false.
     */
    public final synchronized boolean hasField(String fieldName){
        // Same normalization as putField, so lookups ignore case and surrounding blanks.
        fieldName = fieldName.trim().toUpperCase();
        return fields.containsKey(fieldName);
    }

    /**
     * Removes the field from this row.
     * @param fieldName the field name.
     * @return the field value. null if the field is not found.
     */
    public final synchronized DataValue removeField(String fieldName){
        fieldName = fieldName.trim().toUpperCase();
        // Returns null for an absent field instead of throwing.
        return (DataValue)fields.remove(fieldName);
    }

    /**
     * Returns:
     * <p><b>my.value &lt; value</b>: <i>Integer(&lt; 0)</i>
     * <p><b>my.value &gt; value</b>: <i>Integer(&gt; 0)</i>
     * <p><b>my.value = value</b>: <i>Integer(= 0)</i>
     * @param value the value to compare the row key to.
     */
    public final synchronized int compareToKey(Comparable value ){
        // Comparison goes through the key's ValueType, so the argument must be of that type's
        // value class or compare throws IllegalArgumentException.
        Comparable keyValue = (Comparable)getValue().getValue();
        ValueType type = getValue().getType();
        return type.compare(keyValue, value);
    }

    /**
     * Returns:
     * <p><b>my.value &lt; r.value</b>: <i>Integer(&lt; 0)</i>
     * <p><b>my.value &gt; r.value</b>: <i>Integer(&gt; 0)</i>
     * <p><b>my.value = r.value</b>: <i>Integer(= 0)</i>
     * @param r the row value.
     */
    public final synchronized int compareToRow(DataRow r){
        //Compare the row keys.
        return getValue().compareValue(r.getValue());
    }

    /**
     * Get a view of the field list in this row.
     */
    private synchronized Map getFieldsView(){
        // Read-only view so equals can compare another row's fields without exposing its map.
        return Collections.unmodifiableMap(fields);
    }

    /**
     * Creates a copy of the row with new field value holders.
     */
    public final synchronized DataRow copy(){
        // The copy shares this row's key holder; each field gets a new holder around the same type
        // and value references.
        DataRow copy = new DataRow(keyName, value);
        Iterator i = fields.keySet().iterator();
        while(i.hasNext()){
            String fieldName = (String)i.next();
            DataValue fieldValue = (DataValue)fields.get(fieldName);
            // Names in the map are already normalized, so putField leaves them unchanged.
            copy.putField(
                fieldName,
                new DataValue(fieldValue.getType(), fieldValue.getValue())
            );
        }
        return copy;
    }

    /**
     * Returns true if both rows have equal key values and fields.
     */
    public final synchronized boolean equals(Object o){
        // Identity shortcut before comparing contents.
        if(super.equals(o))
            return true;
        if(o instanceof DataRow){
            DataRow r = (DataRow)o;
            // Rows are equal when key values are equal and both maps hold the same names with
            // equal holders; key names are not compared.
            if(r.getValue().equals(value)){
                return r.getFieldsView().equals(getFieldsView());
            }
        }
        return false;
    }

    /**
     * Clone the row.
     */
    public Object clone() throws CloneNotSupportedException{
        // Object.clone is shallow, so the clone shares this row's field map and key holder and
        // field changes show in both.
        return super.clone();
    }

    /**
     * The row as a string.
     */
    public final String toString(){
        // Produces the key name, the key value in brackets, then one "NAME=value;" entry per
        // field, each followed by a tab.
        String stringValue = keyName +"["+value+"]\t{";
        Iterator i = fields.keySet().iterator();
        while(i.hasNext()){
            String fieldName = (String)i.next();
            stringValue += fieldName + "=" + getField(fieldName) +";\t";
        }
        stringValue += "}";
        return stringValue;
    }

    /**
     * Compares the row to the row argument.
     */
    public final int compareTo(Object o) {
        // A non-row argument throws ClassCastException.
        return compareToRow((DataRow)o);
    }

}
