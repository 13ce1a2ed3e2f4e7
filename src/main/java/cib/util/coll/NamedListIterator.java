package cib.util.coll;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * ListIterator that also gives the names of the elements around its position.
 */
public interface NamedListIterator extends ListIterator {
    /**
     * Names are ints here, unlike the String names of NameSpace.
     */
    int previousName() throws NoSuchElementException;
    int nextName() throws NoSuchElementException;
}
