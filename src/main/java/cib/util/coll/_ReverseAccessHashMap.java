/*
 * A map that can also say which keys lead to a given value. The supplied map holds each key's
 * value, and a private HashMap holds, for each value, the set of its keys. put and remove update
 * both maps, and read-only views keep out other changes. A key is in the key set of value v
 * exactly when it maps to v, and no key set is left empty.
 */
package cib.util.coll;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class _ReverseAccessHashMap implements ReverseAccessMap, Serializable {
    private static final long serialVersionUID = 0L;
    
    private Map m_keyToValue;
    private Map m_valueToKey;
    
    protected _ReverseAccessHashMap(Map map) {
        super();
        // The map must start empty, because existing entries would be missing from the reverse
        // index.
        if (!map.isEmpty()) throw new IllegalArgumentException();
        
        m_keyToValue = map;
        m_valueToKey = new HashMap();
    }

    public Object getKey(Object value) { // returns an arbitrary one of the keys if several map to the value
        Set keys = (Set)m_valueToKey.get(value);
        if (keys==null || keys.isEmpty()) return null;
        return keys.iterator().next();   
    }
    public Set keySet(Object value) { // all keys mapping to the value
        Set keys = (Set)m_valueToKey.get(value);
        // Null when no key maps to the value; otherwise a read-only view of the live key set.
        if (keys==null) return null;
        return Collections.unmodifiableSet(keys);
    }
    
    public void clear() {
        m_keyToValue.clear();
        m_valueToKey.clear();
    }
    public boolean containsKey(Object key) { return m_keyToValue.containsKey(key); }
    public boolean containsValue(Object value) { return m_valueToKey.containsKey(value);  }
    // The views are read-only, so the reverse index can only change through put and remove.
    public Set entrySet() { return Collections.unmodifiableSet(m_keyToValue.entrySet()); }
    public Object get(Object key) { return m_keyToValue.get(key); }
    public boolean isEmpty() { return m_keyToValue.isEmpty(); }
    public Set keySet() { return Collections.unmodifiableSet(m_keyToValue.keySet()); }
    public Object put(Object key, Object value) {
        Object oldValue = m_keyToValue.get(key);
        // A key mapped to null is present too, and its reverse entry under null is cleaned up.
        if (oldValue!=null || m_keyToValue.containsKey(key)) {
            // The same value object changes nothing. An equal but distinct value goes through the
            // removal and re-adding below and ends in the same state.
            if (oldValue==value) return value;
            Set keys = (Set)m_valueToKey.get(oldValue);
            // A missing key here means the two maps disagree.
            if (!keys.remove(key)) throw new Error("Unexpected state");
            if (keys.isEmpty()) m_valueToKey.remove(oldValue);
        }

        m_keyToValue.put(key, value);
        Set keys = (Set)m_valueToKey.get(value);
        if (keys==null) {
            keys = new HashSet();
            m_valueToKey.put(value, keys);
        }
        // Example: put(k1, v) and put(k2, v) give v -> {k1, k2}; put(k1, w) then leaves v -> {k2}
        // and w -> {k1} and returns v.
        keys.add(key);

        return oldValue;
    }
    public void putAll(Map t) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }
    public Object remove(Object key) {
        // Checked first so that a key mapped to null is told apart from an absent key, and its
        // reverse entry is still cleaned up.
        if (!m_keyToValue.containsKey(key)) return null;
        Object value = m_keyToValue.remove(key);
        
        Set keys = (Set)m_valueToKey.get(value);
        if (!keys.remove(key)) throw new Error("Unexpected state");
        if (keys.isEmpty()) m_valueToKey.remove(value);
        return value;
    }
    
    public int size() { return m_keyToValue.size(); }
    public Collection values() { return Collections.unmodifiableCollection(m_keyToValue.values()); }
}
