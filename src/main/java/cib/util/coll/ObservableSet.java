package cib.util.coll;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;

/**
 * Set that tells its listeners about additions and removals, and about changes and clones of its
 * elements.
 */
public interface ObservableSet extends Set {

    /**
     * Receives the events of an ObservableSet; each event does nothing until overridden.
     */
    public abstract class Listener implements Serializable {
        /**
         * Fixed so that serialized listeners stay readable.
         */
        private static final long serialVersionUID = 0L;

        /**
         * The empty bodies let a subclass override only the events it needs.
         */
        public void wasAdded(Object o) {}
        public void wasRemoved(Object o) {}
        public void wasChanged(Object o) {}
        public void wasCloned(Object src, Object dst) {}
    }

    boolean addListener(Listener l);
    boolean removeListener(Listener l);
    void clearListeners();
    /**
     * Iterates over the registered Listeners.
     */
    Iterator listenerIterator();
}
