package cib.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Gives objects unique names: one name for each object and one object for each name.
 */
public class NameSpace implements Serializable {
    private static final long serialVersionUID = 0L;

    private Map m_objectToName = new HashMap();
    private Map m_nameToObject = new HashMap();

    public boolean containsObject(Object o) { return m_objectToName.containsKey(o); }
    public boolean containsName(String name) { return m_nameToObject.containsKey(name); }

    /**
     * Names the object, in place of the name it had.
     */
    public void put(Object o, String name) {
        // Removing first drops the object's old name from m_nameToObject, so that name becomes
        // free for generateName again.
        remove(o);
        m_objectToName.put(o, name);
        m_nameToObject.put(name, o);
    }

    /**
     * Releases the name of the object, if it has one.
     */
    public void remove(Object o) {
        Object name = m_objectToName.remove(o);
        if (name != null) m_nameToObject.remove(name);
    }

    /**
     * Returns the lowest of n1, n2, ... that is not in use.
     */
    public String generateName() {
        // Counts up from 1 and stops at the first gap: with n1, n2 and n5 taken, this returns n3.
        int i = 1;
        while (containsName("n" + i)) i++;
        return "n" + i;
    }
}
