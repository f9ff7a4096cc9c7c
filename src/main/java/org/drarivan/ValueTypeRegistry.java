package org.drarivan;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A registry of value types.
 */
public abstract class ValueTypeRegistry {

    /**
     * Returns a map of the available type names to their type classes.
     */
    public static Map getTypes(){
        // A new map is built on each call and maps type names to classes, not instances;
        // objectType is not listed.
        Map types = new HashMap();
        types.put(dateType.getTypeName(), dateType.getClass());
        types.put(longType.getTypeName(), longType.getClass());
        types.put(doubleType.getTypeName(), doubleType.getClass());
        types.put(stringType.getTypeName(), stringType.getClass());
        types.put(booleanType.getTypeName(), booleanType.getClass());
        // Callers get a read-only map.
        types = Collections.unmodifiableMap(types);
        return types;
    }

    /**
     * Returns the primitive type of the object.
     */
    public static ValueType typeOf(Object value){
        if(value instanceof Boolean){
            return booleanType;
        }else if(value instanceof Byte){
            // Every integral wrapper maps to LONG, but LongType.compare accepts only Long, so such
            // values still need converting before comparison.
            return longType;
        }else if(value instanceof Short){
            return longType;
        }else if(value instanceof Integer){
            return longType;
        }else if(value instanceof Long){
            return longType;
        }else if(value instanceof Float){
            // Float and Double both map to DOUBLE.
            return doubleType;
        }else if(value instanceof Double){
            return doubleType;
        }else if(value instanceof Character){
            // A single character is treated as a string value.
            return stringType;
        }else if(value instanceof String){
            return stringType;
        }else if(value instanceof Date){
            // Subclasses of Date also map to the date type.
            return dateType;
        }else{
            // Null and every other class land here, and each call creates a new instance rather
            // than returning objectType.
            return new ObjectType();
        }
    }

    /**
     * The date type.
     */
    public static DateType dateType = new DateType();

    /**
     * The long type.
     */
    public static LongType longType = new LongType();

    /**
     * The double type.
     */
    public static DoubleType doubleType = new DoubleType();

    /**
     * The string type.
     */
    public static StringType stringType = new StringType();

    /**
     * The boolean type.
     */
    public static BooleanType booleanType = new BooleanType();

    /**
     * Any java object.
     */
    public static ObjectType objectType = new ObjectType();

}
