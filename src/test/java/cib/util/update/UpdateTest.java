/*
 * Checks the update scheduler _Update on small graphs. From the changed nodes, it updates, in
 * dependency order, only the nodes on some path from a change to a destination; nodes in a loop
 * share one place in that order; and each call to update starts from that call's changed set.
 * Drawing adapts a _Graph to UpdatableGraph and logs each updateNode call together with each probe
 * node's state: 's' if still to update, 'a' if already updated.
 */
package cib.util.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class UpdateTest {

	private static class Named extends Node {
		private static final long serialVersionUID = 0L;
		final String name;
		Named(String name) { this.name = name; }
		public String toString() { return name; }
	}

	/** The caller's graph: updating a node records it, with what the update says of the others. */
	private static class Drawing implements UpdatableGraph {
		final _Graph graph = new _Graph();
		final Set changed = new HashSet();
		final List<String> updated = new ArrayList<String>();
		Update update;
		Node[] probe = new Node[0];

		public Set getNodeSet() { return new HashSet(graph.getNodeList()); }
		public Set getChangedNodeSet() { return changed; }
		public boolean[][] getLink() { return graph.getLink(); }
		public boolean[][] getHull() { return graph.getHull(); }
		public Object getLinkGraph() { return graph; }
		/**
		 * Logging the probe flags inside the callback captures the scheduler's state at the moment
		 * each node is updated.
		 */
		public void updateNode(Node n, Object context) {
			String s = context + ":" + n;
			for (Node p : probe) {
				s += " " + p + (update.stillToUpdate(p) ? "s" : "") + (update.alreadyUpdated(p) ? "a" : "");
			}
			updated.add(s);
		}
	}

	@Test
	public void updatesChangedChainInOrder() {
		Named a = new Named("a"), b = new Named("b"), c = new Named("c"), x = new Named("x");
		Drawing d = new Drawing();
		d.graph.addLink(b, c);
		d.graph.addLink(a, b);
		d.graph.addNode(x);
		d.changed.add(a);
		_Update update = new _Update(d);
		d.update = update;
		d.probe = new Node[] {a, b, c, x};
		// A node of the graph is accepted as a destination; a node outside the graph is refused.
		assertTrue(update.addDestNode(c));
		assertFalse(update.addDestNode(new Named("stranger")));
		update.update("ctx");
		// During a's update, a is both still to update and already updated, b and c are still to
		// come, and x, which links nowhere, is neither and is never updated.
		assertEquals(Arrays.asList("ctx:a asa bs cs x", "ctx:b aa bsa cs x", "ctx:c aa ba csa x"), d.updated);
		// Outside update, both queries throw IllegalStateException.
		try {
			update.stillToUpdate(a);
			fail();
		} catch (IllegalStateException e) {
		}
		try {
			update.alreadyUpdated(a);
			fail();
		} catch (IllegalStateException e) {
		}
	}

	@Test
	public void longestPathOrdersAndUnreachedNodesAreCut() {
		Named a = new Named("a"), b = new Named("b"), c = new Named("c"), u = new Named("u"), e = new Named("e");
		Drawing d = new Drawing();
		// b must precede c because of the path a→b→c, even though a→c is shorter; u has no changed
		// ancestor and e has no route to c, so both are left out of the domain.
		d.graph.addLink(a, c);
		d.graph.addLink(b, c);
		d.graph.addLink(a, b);
		// u feeds c but no change reaches it; e is reached but leads to no destination
		d.graph.addLink(u, c);
		d.graph.addLink(a, e);
		d.changed.add(a);
		_Update update = new _Update(d);
		update.addDestNode(c);
		update.update(null);
		assertEquals(Arrays.asList("null:a", "null:b", "null:c"), d.updated);
		assertEquals(new HashSet(Arrays.asList(a, b, c)), update.getDomainSet());
	}

	@Test
	public void loopNodesShareAnAgeAndEachRoundStartsAfresh() {
		Named a = new Named("a"), b = new Named("b"), c = new Named("c"), x = new Named("x");
		Drawing d = new Drawing();
		// a and b depend on each other, and both feed c
		d.graph.addLink(a, b);
		d.graph.addLink(b, a);
		d.graph.addLink(b, c);
		d.graph.addLink(x, c);
		d.changed.add(a);
		_Update update = new _Update(d);
		d.update = update;
		d.probe = new Node[] {a, b};
		update.addDestNode(c);
		update.update(1);
		// a and b form a loop and are marked together: each is both pending and done while either
		// is updated; c comes last, with both already done.
		assertEquals(3, d.updated.size());
		assertEquals(new HashSet(Arrays.asList("1:a asa bsa", "1:b asa bsa")), new HashSet(d.updated.subList(0, 2)));
		assertEquals("1:c aa ba", d.updated.get(2));

		// the next round updates only what its own change reaches
		d.changed.clear();
		d.changed.add(x);
		d.updated.clear();
		// With only x changed, just x and c are updated, and a and b carry no flags, so nothing
		// from the previous round is left over.
		update.update(2);
		assertEquals(Arrays.asList("2:x a b", "2:c a b"), d.updated);
	}
}
