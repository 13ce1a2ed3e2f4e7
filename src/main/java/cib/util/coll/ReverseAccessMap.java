package cib.util.coll;

import java.util.Map;
import java.util.Set;

/**
 * Map that can also be read from a value to the keys holding it.
 */
public interface ReverseAccessMap extends Map {
    /**
     * Returns a single key, while keySet(value) returns every key mapped to value.
     */
    Object getKey(Object value);
    Set keySet(Object value);
}
