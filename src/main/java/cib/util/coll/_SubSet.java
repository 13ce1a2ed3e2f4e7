/*
 * Holds a subset of an ObservableSet. Additions are accepted only for elements of the superset,
 * and a listener on the superset drops an element from the subset when it leaves the superset.
 * Removals from the subset leave the superset untouched, and the other calls go straight to the
 * wrapped subset.
 */
package cib.util.coll;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public class _SubSet implements Set, Serializable {
    private static final long serialVersionUID = 0L;
    
    protected ObservableSet m_superSet;
    protected Set m_subSet;
    
    /**
     * The given subset is used as it is; its present elements are not checked against the
     * superset.
     */
    protected _SubSet(Set subSet, ObservableSet superSet) {
        super();
        if (superSet==null || subSet==null) throw new IllegalArgumentException();

        m_superSet = superSet;
        m_subSet = subSet;
        
        // keeps the subset consistent when elements leave the superset
        superSet.addListener(new ObservableSet.Listener() {
            private static final long serialVersionUID = 0L;

            public void wasRemoved(Object o) { m_subSet.remove(o); }
        });
    }
    
    public boolean add(Object o) {
        // An element outside the superset is refused with false.
        if (!m_superSet.contains(o)) return false;
        return m_subSet.add(o);
    }
    public boolean addAll(Collection c) {
        // All or nothing: if any element of c is missing from the superset, nothing is added.
        if (!m_superSet.containsAll(c)) return false;
        return m_subSet.addAll(c);
    }
    public void clear() { m_subSet.clear(); }
    public boolean contains(Object o) { return m_subSet.contains(o); }
    public boolean containsAll(Collection c) { return m_subSet.containsAll(c); }
    public boolean equals(Object o) { return m_subSet.equals(o); }
    public int hashCode() { return m_subSet.hashCode(); }
    public boolean isEmpty() { return m_subSet.isEmpty(); }
    public Iterator iterator() { return m_subSet.iterator(); }
    public boolean remove(Object o) { return m_subSet.remove(o); }
    public boolean removeAll(Collection c) { return m_subSet.removeAll(c); }
    public boolean retainAll(Collection c) { return m_subSet.retainAll(c); }
    public int size() { return m_subSet.size(); }
    public Object[] toArray() { return m_subSet.toArray(); }
    public Object[] toArray(Object[] a) { return m_subSet.toArray(a); }
}
