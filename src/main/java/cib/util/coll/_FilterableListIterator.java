package cib.util.coll;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * ListIterator that returns only the elements matching its filter; a null filter matches all.
 */
public class _FilterableListIterator implements ListIterator {

	protected ListIterator m_iter;
	/**
	 * Starts as null, so every element matches until a subclass assigns a filter.
	 */
	protected IteratorFilter m_filter;

	/**
	 * Set by filterNext and filterPrevious: whether a match lies ahead of or behind m_iter.
	 */
	protected boolean hasNext = false;
	protected boolean hasPrevious = false;

	protected _FilterableListIterator(ListIterator iter) {
		m_iter = iter;
	}

	private boolean matches(Object o) {
		return m_filter == null || m_filter.matches(o);
	}

	/**
	 * Moves m_iter forward to just before the next match.
	 */
	protected void filterNext() {
		hasNext = false;
		while (m_iter.hasNext()) {
			if (matches(m_iter.next())) {
				// Steps back so that m_iter stands just before the match and the next call to
				// m_iter.next() returns it.
				m_iter.previous();
				hasNext = true;
				return;
			}
		}
	}

	/**
	 * Moves m_iter backward to just after the previous match.
	 */
	protected void filterPrevious() {
		hasPrevious = false;
		while (m_iter.hasPrevious()) {
			if (matches(m_iter.previous())) {
				// Steps forward so that m_iter stands just after the match and the next call to
				// m_iter.previous() returns it.
				m_iter.next();
				hasPrevious = true;
				return;
			}
		}
	}

	public boolean hasNext() {
		filterNext();
		return hasNext;
	}

	public Object next() {
		// hasNext moves m_iter past non-matching elements, so next only ever returns a match.
		if (!hasNext()) throw new NoSuchElementException();
		return m_iter.next();
	}

	public boolean hasPrevious() {
		filterPrevious();
		return hasPrevious;
	}

	public Object previous() {
		// Same skipping as in next, in the opposite direction.
		if (!hasPrevious()) throw new NoSuchElementException();
		return m_iter.previous();
	}

	/**
	 * Indices come from the underlying list and count filtered-out elements too.
	 */
	public int nextIndex() { return m_iter.nextIndex(); }
	public int previousIndex() { return m_iter.previousIndex(); }
	public void remove() { m_iter.remove(); }
	public void set(Object o) { m_iter.set(o); }
	public void add(Object o) { m_iter.add(o); }
}
