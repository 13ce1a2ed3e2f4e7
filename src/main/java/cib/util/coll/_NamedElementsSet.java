/*
 * Wraps a set so that each element holds a name in a NameSpace. Elements are named when the set is
 * built and when they are added, and their entries leave the NameSpace when they leave the set.
 * Every call goes to the wrapped set, and the NameSpace is updated only after the call reports a
 * change. A transient map remembers the names this set generated, so a re-added element can get
 * its old name back.
 */
package cib.util.coll;

import cib.util.NameSpace;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class _NamedElementsSet implements Set, Serializable {
	private static final long serialVersionUID = 0L;
	
	private Set m_set;
	private NameSpace m_nameSpace;
	
	/**
	 * Not serialized; readObject rebuilds it empty, so names generated before serialization are
	 * not reused afterwards.
	 */
	private transient Map<Object, String> t_generatedNames;
	
	private _NamedElementsSet(){ super(); }

	protected _NamedElementsSet(Set set, NameSpace nameSpace) {
		super();
		t_generatedNames = new HashMap<Object, String>();
		if (set==null || nameSpace==null) throw new IllegalArgumentException();
		m_set = set;
		m_nameSpace = nameSpace;

		Iterator it = set.iterator();
		while (it.hasNext()) assignName(it.next());
	}
	
	/**
	 * The transient map must be created here, otherwise assignName would hit a null map after
	 * deserialization.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		t_generatedNames = new HashMap<Object, String>();
		in.defaultReadObject();
	}
	
	public boolean add(Object o) {
		if(!m_set.add(o)) return false;
		assignName(o);
		return true;
	}
	
	public boolean addAll(Collection c) {
		// Once the wrapped set has changed, every element of c goes through assignName, which
		// skips elements the name space already holds.
		if(!m_set.addAll(c)) return false;
		Iterator it = c.iterator();
		while(it.hasNext()) assignName(it.next());
		return true;
	}

	public void clear() {
		Iterator it = m_set.iterator();
		while(it.hasNext()) m_nameSpace.remove(it.next());
		m_set.clear();
	}

	public boolean contains(Object o) { return m_set.contains(o); }
	public boolean containsAll(Collection c) { return m_set.containsAll(c); }
	public boolean equals(Object o) { return m_set.equals(o); }
	public int hashCode() { return m_set.hashCode(); }
	public boolean isEmpty() { return m_set.isEmpty(); }
	public Iterator iterator() { return m_set.iterator(); }
	public boolean remove(Object o) {
		if(!m_set.remove(o)) return false;
		m_nameSpace.remove(o);
		return true;
	}

	public boolean removeAll(Collection c) {
		Set old = new HashSet(m_set);
		if(!m_set.removeAll(c)) return false;
		// Only the elements this set dropped are released from the name space; objects of c that
		// were never in this set keep their names.
		old.removeAll(m_set);
		Iterator it = old.iterator();
		while(it.hasNext()) m_nameSpace.remove(it.next());
		return true;
	}
	
	/**
	 * Names are released for members outside c before the wrapped set drops them; the result is
	 * the wrapped set's own.
	 */
	public boolean retainAll(Collection c) {
		Set old = new HashSet(m_set);
		old.removeAll(c);
		Iterator it = old.iterator();
		while(it.hasNext()) m_nameSpace.remove(it.next());
		return m_set.retainAll(c);
	}

	public int size() { return m_set.size(); }
	public Object[] toArray() { return m_set.toArray(); }
	public Object[] toArray(Object[] a) { return m_set.toArray(a); }
	
	// reuses a previously generated name if it is still free in the name space
	private void assignName(Object o) {
		// Objects already in the name space keep their current name, whoever registered them.
		if (m_nameSpace.containsObject(o)) return;
		String name;
		if (t_generatedNames.containsKey(o)) {
			name = t_generatedNames.get(o);
			// Example: an element named on its first add, then removed and added again, gets the
			// same name back unless another object has taken it meanwhile.
			if (!m_nameSpace.containsName(name)) {
				m_nameSpace.put(o, name);
				return;
			}
		}
		name = m_nameSpace.generateName();
		m_nameSpace.put(o, name);
		t_generatedNames.put(o, name);
	}
}
