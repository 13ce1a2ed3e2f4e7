package cib.util;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Object that tells its listeners when it was changed or cloned.
 */
public class ObservableObject implements Serializable {
    private static final long serialVersionUID = 0L;

    /**
     * Receives the change and clone events of an ObservableObject.
     */
    public interface Listener extends Serializable {
        void wasChanged(ObservableObject o);
        void wasCloned(ObservableObject src, ObservableObject dst);
    }

    /**
     * In a HashSet, a listener added twice is held once, and listeners are notified in no fixed
     * order.
     */
    protected Set m_listeners = new HashSet();

    public boolean addListener(Listener l) { return m_listeners.add(l); }
    public boolean removeListener(Listener l) { return m_listeners.remove(l); }

    /**
     * Tells every listener that this object was changed.
     */
    protected void fireChanged() {
        // Iterates over a copy, so a listener may add or remove listeners while it is being
        // notified without causing a ConcurrentModificationException.
        Iterator lit = new HashSet(m_listeners).iterator();
        while (lit.hasNext()) ((Listener)lit.next()).wasChanged(this);
    }

    /**
     * Tells every listener that this object was cloned into dst.
     */
    protected void fireCloned(ObservableObject dst) {
        // The copy is taken for the same reason as in fireChanged.
        Iterator lit = new HashSet(m_listeners).iterator();
        while (lit.hasNext()) ((Listener)lit.next()).wasCloned(this, dst);
    }
}
