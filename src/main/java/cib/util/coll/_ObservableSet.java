/*
 * Wraps a set and tells registered listeners about membership changes. add, remove and the bulk
 * methods send wasAdded or wasRemoved for exactly the elements that entered or left. Members that
 * are ObservableObjects also carry a shared element listener, which relays their wasChanged and
 * wasCloned events to the same set listeners. The bulk methods work out the affected elements
 * before changing the wrapped set, since afterwards they could no longer be told apart. Listeners
 * are called in no fixed order.
 */
package cib.util.coll;

import cib.util.ObservableObject;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class _ObservableSet implements ObservableSet, Serializable {
    private static final long serialVersionUID = 0L;
    
    protected Set m_observedSet = null;
    /**
     * A HashSet, so adding the same listener twice has no effect and addListener returns false.
     */
    protected Set m_listeners = new HashSet();
    
    /**
     * One instance is shared by all observable members; it is attached on add and detached on
     * removal, so elements that have left stop relaying events.
     */
    protected cib.util.ObservableObject.Listener m_objectListener = null;
    
    protected _ObservableSet(Set set) {
        super();
        if (set==null) throw new IllegalArgumentException();
        m_observedSet = set;
        
        // forwards changes of contained observable objects to the set's listeners
        m_objectListener = new cib.util.ObservableObject.Listener() {
            private static final long serialVersionUID = 0L;

            public void wasChanged(ObservableObject o) {
                Iterator lit = m_listeners.iterator();
                while (lit.hasNext()) {
                    ObservableSet.Listener osl = (ObservableSet.Listener)lit.next();
                    osl.wasChanged(o);
                }
            }
            public void wasCloned(ObservableObject src, ObservableObject dst) {
                Iterator lit = m_listeners.iterator();
                while (lit.hasNext()) {
                    ObservableSet.Listener osl = (ObservableSet.Listener)lit.next();
                    osl.wasCloned(src, dst);
                }   
            }
        };
    }
    
    public boolean addListener(Listener l) { return m_listeners.add(l); }
    public boolean removeListener(Listener l) { return m_listeners.remove(l); }
    public void clearListeners() { m_listeners.clear(); }
    public Iterator listenerIterator() { return m_listeners.iterator(); }
    
    /**
     * Lets a caller announce a change of o to every set listener, whether or not o is a member.
     */
    public void wasChanged(Object o) {
        Iterator lit = m_listeners.iterator();
        while (lit.hasNext()) {
            Listener osl = (Listener)lit.next();
            osl.wasChanged(o);
        }
    }
    public void wasCloned(Object src, Object dst) {
        Iterator lit = m_listeners.iterator();
        while (lit.hasNext()) {
            Listener osl = (Listener)lit.next();
            osl.wasCloned(src, dst);
        }
    }
    
    public boolean add(Object o) {
        // A duplicate returns false and sends no event.
        if (!m_observedSet.add(o)) return false;
        
        Iterator lit = m_listeners.iterator();
        while (lit.hasNext()) {
            Listener l = (Listener)lit.next();
            l.wasAdded(o);
        }
        // Listeners hear of the addition before the element listener is attached.
        if (o instanceof ObservableObject) {
            ObservableObject oo = (ObservableObject)o;
            oo.addListener(m_objectListener);
        }
        return true;
    }
    public boolean addAll(Collection c) {
        // Example: wrapped set {a} and c = {a, b}: the copy becomes {b}, so listeners get
        // wasAdded(b) only, and only b may gain the element listener.
        HashSet set = new HashSet(c);
        set.removeAll(m_observedSet);
        if (!m_observedSet.addAll(c)) return false;
        
        Iterator lit = m_listeners.iterator();
        while (lit.hasNext()) {
            ObservableSet.Listener l = (ObservableSet.Listener)lit.next();
            Iterator oit = set.iterator();
            while (oit.hasNext()) l.wasAdded(oit.next());
        }
        Iterator oit = set.iterator();
        while (oit.hasNext()) {
            Object o = oit.next();
            if (o instanceof ObservableObject) {
                ObservableObject oo = (ObservableObject)o;
                oo.addListener(m_objectListener);
            }
        }
        return true;
    }
    /**
     * Goes through removeAll with the wrapped set itself, so every member is reported as removed
     * and loses the element listener.
     */
    public void clear() { removeAll(m_observedSet); }
    public boolean contains(Object o) { return m_observedSet.contains(o); }
    public boolean containsAll(Collection c) { return m_observedSet.containsAll(c); }
    public boolean equals(Object o) { return m_observedSet.equals(o); }
    public int hashCode() { return m_observedSet.hashCode(); }
    public boolean isEmpty() { return m_observedSet.isEmpty(); }
    public Iterator iterator() { return m_observedSet.iterator(); }
    public boolean remove(Object o) {
        if (!m_observedSet.remove(o)) return false;
        
        Iterator lit = m_listeners.iterator();
        while (lit.hasNext()) {
            ObservableSet.Listener l = (ObservableSet.Listener)lit.next();
            l.wasRemoved(o);
        }
        if (o instanceof ObservableObject) {
            ObservableObject oo = (ObservableObject)o;
            oo.removeListener(m_objectListener);
        }
        return true;
    }
    public boolean removeAll(Collection c) {
        HashSet set = new HashSet(c);
        // Keeps only the members found in c, the ones actually removed; for example set {a, b} and
        // c = {b, x} give {b}.
        set.retainAll(m_observedSet);
        if (!m_observedSet.removeAll(c)) return false;
        
        Iterator lit = m_listeners.iterator();
        while (lit.hasNext()) {
            ObservableSet.Listener l = (ObservableSet.Listener)lit.next();
            Iterator oit = set.iterator();
            while (oit.hasNext()) l.wasRemoved(oit.next());
        }
        Iterator oit = set.iterator();
        while (oit.hasNext()) {
            Object o = oit.next();
            if (o instanceof ObservableObject) {
                ObservableObject oo = (ObservableObject)o;
                oo.removeListener(m_objectListener);
            }
        }
        return true;
    }
    public boolean retainAll(Collection c) {
        // Collects the members not in c, which retainAll is about to drop.
        HashSet set = new HashSet(m_observedSet);
        set.removeAll(c);
        // Returns false and sends no event when nothing was dropped.
        if (!m_observedSet.retainAll(c)) return false;
        
        Iterator lit = m_listeners.iterator();
        while (lit.hasNext()) {
            ObservableSet.Listener l = (ObservableSet.Listener)lit.next();
            Iterator oit = set.iterator();
            while (oit.hasNext()) l.wasRemoved(oit.next());
        }
        Iterator oit = set.iterator();
        while (oit.hasNext()) {
            Object o = oit.next();
            if (o instanceof ObservableObject) {
                ObservableObject oo = (ObservableObject)o;
                oo.removeListener(m_objectListener);
            }
        }
        return true;
    }
    public int size() { return m_observedSet.size(); }
    public Object[] toArray() { return m_observedSet.toArray(); }
    public Object[] toArray(Object[] a) { return m_observedSet.toArray(a); }
}
