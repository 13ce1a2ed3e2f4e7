/*
 * Steps through a list with a sequence of filters, one after another. Each filter runs over the
 * whole list before the next takes over, and iterating backwards runs the filters in reverse, each
 * from the list's end. The inherited filterNext and filterPrevious match with the current
 * m_filter. The overrides here only decide when to switch filters and where to place m_iter. main
 * prints one forward and one backward pass over a sample list.
 */
package cib.util.coll;

import java.awt.Point;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Extending the _FilterableListIterator by multiple filters.
 * Iterator starts at the first element and filters with the first filter.
 * If no further match is found, the iterator is positioned at the start again
 * and the list is filtered with the next filter, etc. Iterating backwards,
 * the previous filter is applied starting from the end of the list.
 */
public class _MultiFilterableListIterator extends _FilterableListIterator implements ListIterator {
	
	/**
	 * Filters in the order they are applied; the constructor rejects an empty array.
	 */
	private IteratorFilter[] m_filters;
	
	/**
	 * Index of the filter held in m_filter; it stays between 0 and m_filters.length - 1.
	 */
	private int internalCounter = 0;
	
	protected _MultiFilterableListIterator(ListIterator iter, IteratorFilter[] filters) {
		super(iter);

        if (filters.length == 0) throw new RuntimeException("need atleast one filter!");
		m_filters = filters;	
		m_filter = filters[0];
		// Searches for the first element before any call to next, moving on to later filters if
		// the first finds nothing.
		filterNext();
	}

	/**
	 * While the inherited search leaves hasNext false and a later filter exists, this selects that
	 * filter and rewinds m_iter to the list start, so the new filter sees every element. The last
	 * filter is never passed, so the counter cannot run off the array.
	 */
	protected void filterNext() {
		while (internalCounter < m_filters.length) {
			super.filterNext();
			if(hasNext || internalCounter >= m_filters.length-1) break;
			internalCounter++;
			m_filter = m_filters[internalCounter];
			toStart();
		}
	}

	/**
	 * Mirror of filterNext: the previous filter is selected and m_iter is moved to the list end,
	 * since that filter's matches are read backwards from there. The search stops at filter 0.
	 */
	protected void filterPrevious() {
		while (internalCounter >= 0) {
			super.filterPrevious();
            if(hasPrevious || internalCounter <= 0) break;
			internalCounter--;
			m_filter = m_filters[internalCounter];
			toEnd();
		}
	}

	private void toStart() {
		while (m_iter.hasPrevious()) m_iter.previous();
	}

	private void toEnd() {
		while (m_iter.hasNext()) m_iter.next();
	}
	
	public static void main(String[] args) {
			List testList = new LinkedList();
			testList.add(new Integer(0));
			testList.add("A");
			testList.add("B");
			testList.add(new Integer(3));
			testList.add(new Double(4.0));
			testList.add("E");
			testList.add("F");
			testList.add(new Integer(7));
			
			System.out.println(testList);
			
		  // The sample list holds Integers, Strings and one Double but no Point, so one filter
		  // matches nothing, and the Integer filter appears twice.
		  IteratorFilter[] filter = new IteratorFilter[] {
				new IteratorFilter() {
					public boolean matches(Object o) {return o instanceof Integer;};
					public String toString(){ return "Integer"; }
				},
				new IteratorFilter() {
					public boolean matches(Object o) {return o instanceof String;};
					public String toString(){ return "String"; }
				},
				new IteratorFilter() {
					public boolean matches(Object o) {return o instanceof Integer;};
					public String toString(){ return "Integer"; }
				},
				new IteratorFilter() {
					public boolean matches(Object o) {return o instanceof Point;};
					public String toString(){ return "Point"; }
				},
				new IteratorFilter() {
					public boolean matches(Object o) {return o instanceof Double;};
					public String toString(){ return "Double"; }
				}
          };
		 
	      ListIterator i = new _MultiFilterableListIterator(testList.listIterator(), filter);
	      
	      System.out.print("["+i.previousIndex()+"|"+i.nextIndex()+"]->");
	      while (i.hasNext()) {
	        System.out.print(" "+i.next()+"<-[" + i.previousIndex() + "|" + i.nextIndex() + "]->");
	      }
	      System.out.print("["+i.previousIndex()+"]"+"["+i.nextIndex()+"]->");
	      System.out.println("\n");
	      System.out.print("["+i.previousIndex()+"|"+i.nextIndex()+"]->");
	      while (i.hasPrevious()) {
	        System.out.print(" "+i.previous()+"<-[" + i.previousIndex() + "|" + i.nextIndex() + "]->");
	      }
	      System.out.print("["+i.previousIndex()+"|"+i.nextIndex()+"]->");
	      System.out.println("\n");
		}
}
