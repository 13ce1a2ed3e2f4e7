/*
 * Exposes the multi-filter iterator as a NamedListIterator. The constructor passes straight
 * through, and previousName and nextName return 0 whatever the position.
 */
package cib.util.coll;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public class _MultiFilterableNamedListIteratorAdapter
    extends _MultiFilterableListIterator
    implements NamedListIterator {

	public _MultiFilterableNamedListIteratorAdapter(ListIterator iter, IteratorFilter[] filters) {
		super(iter, filters);        
	}

    public int previousName() throws NoSuchElementException {
        return 0;
    }

    public int nextName() throws NoSuchElementException {
        return 0;
    }
}
