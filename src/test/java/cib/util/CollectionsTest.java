/*
 * Exercises the collection utilities through their observable behaviour: a list iterator that
 * yields the matches of each filter in turn, an observable set whose listener sees only real
 * changes, a sub-set tied to it, a set that registers its elements in a NameSpace, and a map with
 * a reverse index from values to keys. Each test builds its own fixtures. Only the first test
 * touches standard output, and it restores System.out in a finally block so later output is not
 * swallowed.
 */
package cib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cib.util.coll.CollUtilities;
import cib.util.coll.IteratorFilter;
import cib.util.coll.ObservableSet;
import cib.util.coll.ReverseAccessMap;
import cib.util.coll._MultiFilterableListIterator;
import cib.util.coll._MultiFilterableNamedListIteratorAdapter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Set;

import org.junit.Test;

public class CollectionsTest {

	/**
	 * Member whose change and copy fire the events that the set's listener is expected to relay
	 * while the member is in the set.
	 */
	private static class Element extends ObservableObject {
		private static final long serialVersionUID = 0L;

		void change() { fireChanged(); }
		Element copy() { Element e = new Element(); fireCloned(e); return e; }
	}

	/**
	 * Records each callback as a string so a test can compare the exact event order; adds and
	 * removes carry the element, changes and clones only a tag.
	 */
	private static class Log extends ObservableSet.Listener {
		private static final long serialVersionUID = 0L;
		List<String> events = new ArrayList<String>();

		public void wasAdded(Object o) { events.add("+" + o); }
		public void wasRemoved(Object o) { events.add("-" + o); }
		public void wasChanged(Object o) { events.add("changed"); }
		public void wasCloned(Object src, Object dst) { events.add("cloned"); }
	}

	/**
	 * Matches objects whose text begins with c; charAt(0) throws on an empty string, so the data
	 * below has none.
	 */
	private static IteratorFilter startsWith(final char c) {
		return new IteratorFilter() {
			public boolean matches(Object o) { return o.toString().charAt(0) == c; }
		};
	}

	@Test
	public void multiFilterIteratesForwardAndBackward() {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The iterator's main prints its traces to standard output, so output is captured here and
		// the second and fourth printed lines are compared below.
		System.setOut(new PrintStream(bytes));
		try {
			_MultiFilterableListIterator.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String[] lines = bytes.toString().split("\n");
		assertEquals("[-1|0]-> 0<-[0|1]-> 3<-[3|4]-> 7<-[7|8]-> A<-[1|2]-> B<-[2|3]-> E<-[5|6]-> F<-[6|7]->"
				+ " 0<-[0|1]-> 3<-[3|4]-> 7<-[7|8]-> 4.0<-[4|5]->[7][8]->", lines[1]);
		assertEquals("[7|8]-> 4.0<-[3|4]-> 7<-[6|7]-> 3<-[2|3]-> 0<-[-1|0]-> F<-[5|6]-> E<-[4|5]-> B<-[1|2]->"
				+ " A<-[0|1]-> 7<-[6|7]-> 3<-[2|3]-> 0<-[-1|0]->[-1|0]->", lines[3]);

		// The 'a' matches come first, then the 'b' matches, each in list order; the 'z' filter
		// matches nothing and adds nothing, and "c" matches no filter, so it never appears.
		ListIterator it = new _MultiFilterableNamedListIteratorAdapter(
				Arrays.asList("b1", "a1", "c", "b2", "a2").listIterator(),
				new IteratorFilter[] {startsWith('a'), startsWith('z'), startsWith('b')});
		List<Object> seen = new ArrayList<Object>();
		while (it.hasNext()) seen.add(it.next());
		assertEquals(Arrays.asList("a1", "a2", "b1", "b2"), seen);
		// Past the last match, next throws NoSuchElementException and leaves the iterator at the
		// end, so the backward walk starts from there.
		try {
			it.next();
			fail();
		} catch (NoSuchElementException e) {
		}
		seen.clear();
		while (it.hasPrevious()) seen.add(it.previous());
		assertEquals(Arrays.asList("b2", "b1", "a2", "a1"), seen);
		// An adapter with no filters is refused at construction.
		try {
			new _MultiFilterableNamedListIteratorAdapter(new ArrayList().listIterator(), new IteratorFilter[0]);
			fail();
		} catch (RuntimeException e) {
		}
	}

	@Test
	public void observableSetReportsRealChangesAndSubSetFollowsIt() {
		Element a = new Element();
		Element b = new Element();
		ObservableSet set = CollUtilities.observableSet(new HashSet());
		Log log = new Log();
		set.addListener(log);
		// sub follows set: per the asserts, sub.add(a) succeeds because set holds a, while b,
		// which set lacks, is refused, and so is an addAll that contains b.
		Set sub = CollUtilities.subSet(new HashSet(), set);

		// Adding "x" a second time, whether alone or within addAll, gives no event, so the log
		// ends up with a single "+x".
		assertTrue(set.add("x"));
		assertFalse(set.add("x"));
		assertTrue(set.addAll(Arrays.asList("x", a)));
		assertTrue(sub.add(a));
		assertFalse(sub.add(b));
		assertFalse(sub.addAll(Arrays.asList("x", b)));
		// change and copy on a member reach the listener as "changed" and "cloned"; the copy
		// itself is never added to the set.
		a.change();
		a.copy();
		assertEquals(Arrays.asList("+x", "+" + a, "changed", "cloned"), log.events);

		log.events.clear();
		// Removing a from set also drops it from sub, and a's later change is no longer reported,
		// so only "-a" is logged for it.
		assertTrue(set.remove(a));
		assertFalse(sub.contains(a));
		a.change();
		set.add(b);
		// retainAll drops "x" and clear drops b; each removal is reported, in that order.
		set.retainAll(Arrays.asList(b));
		set.clear();
		assertEquals(Arrays.asList("-" + a, "+" + b, "-x", "-" + b), log.events);
		assertTrue(set.isEmpty());
	}

	@Test
	public void namedSetNamesElementsFromItsNameSpace() {
		NameSpace names = new NameSpace();
		// The name space hands out "n1", "n2", ... in turn, starting with the elements given at
		// creation.
		Set set = CollUtilities.namedElementsSet(new HashSet(Arrays.asList("a")), names);
		assertTrue(names.containsName("n1"));
		set.add("b");
		assertTrue(names.containsName("n2"));
		set.remove("a");
		set.remove("b");
		assertFalse(names.containsObject("a"));
		// "b" gets its old name n2 back while it is free
		set.add("b");
		assertTrue(names.containsName("n2"));
		assertFalse(names.containsName("n1"));
		// "d" takes the free n1, so "a", which held n1 before, gets the new name n3: an old name
		// comes back only while no other element holds it.
		set.add("d");
		set.add("a");
		// n1 went to "d": "a" gets a new name
		assertTrue(names.containsName("n3"));
		assertEquals(3, set.size());
		// clear releases every name, so the next generated name is n1 again.
		set.clear();
		assertFalse(names.containsName("n1"));
		assertEquals("n1", names.generateName());

		// removeAll releases only the names of its own elements from a shared name space
		Set other = CollUtilities.namedElementsSet(new HashSet(Arrays.asList("x")), names);
		// set and other share names; removeAll returns true because of "y", yet it leaves "x" and
		// its name alone because x belongs to other.
		set.add("y");
		assertTrue(set.removeAll(Arrays.asList("x", "y")));
		assertTrue(names.containsObject("x"));
		assertFalse(names.containsObject("y"));
		assertTrue(other.contains("x"));
	}

	@Test
	public void reverseMapAnswersFromValueToKeys() {
		// Keeps an index from each value to every key that maps to it; keySet(value) returns all
		// those keys, and getKey returns one of them.
		ReverseAccessMap map = CollUtilities.reverseAccessMap(new HashMap());
		map.put("k1", "v");
		map.put("k2", "v");
		assertEquals(new HashSet(Arrays.asList("k1", "k2")), map.keySet("v"));
		// put returns the old value; pointing k1 at "w" removes k1 from the key set of "v".
		assertEquals("v", map.put("k1", "w"));
		assertEquals("k1", map.getKey("w"));
		assertEquals(new HashSet(Arrays.asList("k2")), map.keySet("v"));
		map.remove("k2");
		// Once no key maps to "v", getKey returns null and containsValue returns false.
		assertNull(map.getKey("v"));
		assertFalse(map.containsValue("v"));
		// the views cannot change the map behind the reverse index
		try {
			map.keySet().remove("k1");
			fail();
		} catch (UnsupportedOperationException e) {
		}
		// After the refused removal, the map and its reverse index still agree.
		assertEquals("w", map.get("k1"));
		assertEquals("k1", map.getKey("w"));
		try {
			// putAll is refused even when the map passed in is empty.
			map.putAll(new HashMap());
			fail();
		} catch (UnsupportedOperationException e) {
		}
		try {
			// Wrapping a map that already keeps a reverse index is refused with
			// IllegalArgumentException.
			CollUtilities.reverseAccessMap(map);
			fail();
		} catch (IllegalArgumentException e) {
		}
	}
}
