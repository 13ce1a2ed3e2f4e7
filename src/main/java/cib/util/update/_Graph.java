package cib.util.update;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Directed graph over Nodes, with its link matrix and their transitive hull, both indexed by the
 * positions in the node list.
 */
public class _Graph implements Serializable {
    private static final long serialVersionUID = 0L;

    /**
     * List order gives each node its index in getLink and getHull. This class only appends, so
     * indices do not shift.
     */
    private List m_nodes = new ArrayList();
    /**
     * Each node's set of the nodes it links to.
     */
    private Map m_links = new HashMap();

    public boolean addNode(Node n) {
        // Keeps each node once. Since Node has identity equality, this means the same object.
        if (m_nodes.contains(n)) return false;
        return m_nodes.add(n);
    }

    /**
     * Links from to to; both become nodes of the graph.
     */
    public boolean addLink(Node from, Node to) {
        addNode(from);
        addNode(to);
        Set targets = (Set) m_links.get(from);
        if (targets == null) {
            targets = new HashSet();
            m_links.put(from, targets);
        }
        return targets.add(to);
    }

    public List getNodeList() {
        // Returns the live list, not a copy; changing it changes the matrix indices.
        return m_nodes;
    }

    /**
     * [i][j]: node i links directly to node j.
     */
    public boolean[][] getLink() {
        int dim = m_nodes.size();
        boolean[][] link = new boolean[dim][dim];
        for (int i = 0; i < dim; i++) {
            for (int j = 0; j < dim; j++) {
                // A node with no outgoing link has no entry in m_links, which gives a row of
                // false.
                Set targets = (Set) m_links.get(m_nodes.get(i));
                link[i][j] = targets != null && targets.contains(m_nodes.get(j));
            }
        }
        return link;
    }

    /**
     * [i][j]: a path of one or more links runs from node i to node j (Warshall).
     */
    public boolean[][] getHull() {
        // getLink builds a new matrix on every call, so the hull may overwrite it.
        boolean[][] hull = getLink();
        int dim = hull.length;
        // k must be the outer loop. After round k, a path may pass through nodes 0..k. Example:
        // links 0->1 and 1->2 set hull[0][2] at k = 1. hull[i][i] becomes true only on a cycle.
        for (int k = 0; k < dim; k++) {
            for (int i = 0; i < dim; i++) {
                if (hull[i][k]) {
                    for (int j = 0; j < dim; j++) {
                        if (hull[k][j]) hull[i][j] = true;
                    }
                }
            }
        }
        return hull;
    }
}
