package cib.util.coll;

/**
 * Decides which elements a filterable iterator returns.
 */
public interface IteratorFilter {
    /**
     * Returns true to keep o in the iteration.
     */
    boolean matches(Object o);
}
