package cib.util.update;

import cib.util.coll.CollUtilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implementation of arrow cutting algorithm for updating linked graphs.
 * Handles also mutually dependant, and thus already ordered, sets of nodes.
 * The destination set can be modified between updates.
 * Both domainSet and destinationSet are only accessible
 * using getDomainSet() and getDestSet().
 */
public class _Update implements Update, Serializable {
    /**
     * serialVersion ID.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Destinations.
     */
    private Set m_destinationSet = null;
    /**
     * Nodes that must be updated upstream.
     */
    private Set m_domainSet = null;

    /**
     * Underlying UpdatableGraph.
     */
    private UpdatableGraph m_linkGraph = null;

    /**
     * Nodes of domain graph.
     */
    private ArrayList m_domainNodes = null;
    /**
     * Link graph of nodes belonging to domainGraph.
     */
    private transient boolean[][] m_domainLink = null;
    /**
     * Chronology of each nodes in domainGraph.
     */
    private transient int[][] m_domainChronos = null;
    /**
     * Aging of domain graph nodes.
     */
    private transient int[] m_domainAge = null;
    /**
     * Current updated node.
     */
    private transient Node m_currentUpdatedNode = null;

    /**
     * Default ctor (does nothing).
     */
    public _Update() {
    }

    /**
     * Build the Update object from the graph that it will update.<br>
     *
     * @param ug Linked graph to update
     */
    public _Update(UpdatableGraph ug) {
        m_linkGraph = ug;
        // The destination and domain sets are sub-sets of an observable view of the graph's node
        // set, so only nodes of that graph are meant to be held here.
        m_destinationSet = CollUtilities.subSet(new HashSet(),
                CollUtilities.observableSet(m_linkGraph.getNodeSet()));
        m_domainSet = CollUtilities.subSet(new HashSet(),
                CollUtilities.observableSet(m_linkGraph.getNodeSet()));
    }

    /**
     * Change the UpdatableGraph associated with this Update.
     *
     * @param up New UpdatableGraph
     */
    @Override
    public void setUpdatableGraph(UpdatableGraph up) {
        m_linkGraph = up;
        // Swapping the graph rebuilds both sets empty; destinations added for the previous graph
        // are dropped.
        m_destinationSet = CollUtilities.subSet(new HashSet(),
                CollUtilities.observableSet(m_linkGraph.getNodeSet()));
        m_domainSet = CollUtilities.subSet(new HashSet(),
                CollUtilities.observableSet(m_linkGraph.getNodeSet()));
    }

    /**
     * Updates the domain nodes, ordered by age.
     */
    @Override
    public void update(Object context) {
        // cut
        setDomainSet();
        // The order matters: the link matrix needs the domain list, chronologies need the link
        // matrix, and ages need the chronologies.
        computeDomainLink();
        computeDomainChronos();
        computeDomainAge();
        // m_currentUpdatedNode is set only inside this call, so stillToUpdate() and
        // alreadyUpdated() throw outside of it.
        callDomainUpdates(context);

        // reset (see stillToUpdate() and alreadyUpdated())
        m_currentUpdatedNode = null;
    }

    /**
     * Adds a destination node.
     */
    @Override
    public boolean addDestNode(Node node) {
        return m_destinationSet.add(node);
    }

    /**
     * Removes a destination node.
     */
    @Override
    public boolean removeDestNode(Node node) {
        return m_destinationSet.remove(node);
    }

    /**
     * Returns the domain set.
     */
    @Override
    public Set getDomainSet() {
        return m_domainSet;
    }

    /**
     * Returns the destination set.
     */
    @Override
    public Set getDestSet() {
        return m_destinationSet;
    }

    /**
     * Compute domainSet for cutting.
     */
    private void setDomainSet() {
        // each round starts from an empty domain, so nodes of earlier rounds are not updated again
        m_domainSet.clear();
        // build mutual accessibility hull matrix,
        // to prevent from losing time with non relevant branches...
        boolean[][] hull = m_linkGraph.getHull();
        // Hull indices are positions in the graph's node list, so every lookup below goes through
        // indexOf on that same list.
        Set changed = m_linkGraph.getChangedNodeSet();
        // for every changed node
        Iterator it_aa = changed.iterator();
        while (it_aa.hasNext()) {
            Node node_aa = (Node) it_aa.next();
            int index_aa = ((_Graph) m_linkGraph.getLinkGraph()).getNodeList()
                    .indexOf(node_aa);
            // for every downstream node, if hull inform that a path exists,
            // add the node
            Iterator it_az = m_destinationSet.iterator();
            while (it_az.hasNext()) {
                Node node_az = (Node) it_az.next();
                int index_az = ((_Graph) m_linkGraph.getLinkGraph()).getNodeList()
                        .indexOf(node_az);
                // hull[a][z] true means a path runs from changed node a to destination z, so a is
                // added to the domain.
                if (hull[index_aa][index_az]) {
                    m_domainSet.add(node_aa);
                }
            }
        }
        // for every node downstream, if hull inform that a path exists,
        // propagate the update round
        Iterator it_zz = m_destinationSet.iterator();
        while (it_zz.hasNext()) {
            Node node_zz = (Node) it_zz.next();
            int index_zz = ((_Graph) m_linkGraph.getLinkGraph()).getNodeList()
                    .indexOf(node_zz);
            // for every changed node, if hull inform that a path exists,
            // add the node
            Iterator it_za = changed.iterator();
            while (it_za.hasNext()) {
                Node node_za = (Node) it_za.next();
                int index_za = ((_Graph) m_linkGraph.getLinkGraph()).getNodeList()
                        .indexOf(node_za);
                // The reversed index order, hull[changed][dest], adds the destination itself once
                // a changed node reaches it.
                if (hull[index_za][index_zz]) {
                    m_domainSet.add(node_zz);
                }
            }
        }
        // now, know all the nodes downstream take account of changes 
        // to source nodes.  For each of them, call them z (one set for each z)
        // look at all nodes in loop of z. call them ei.
        // for each ei, look for changed node, denoted ea 
        // if ei is prior to ea, add ei to the downstream set
        Iterator it_ez = m_destinationSet.iterator();
        while (it_ez.hasNext()) {
            // one iteration for one z
            ArrayList e_z = new ArrayList();
            Node node_ez = (Node) it_ez.next();
            int index_ez = ((_Graph) m_linkGraph.getLinkGraph()).getNodeList()
                    .indexOf(node_ez);
            // Every node i with a path to z is gathered, whether or not it is in the domain yet.
            for (int i = 0; i < hull.length; i++) {
                if (hull[i][index_ez]) {
                    Node node_ee = (Node) ((_Graph) m_linkGraph.getLinkGraph()).getNodeList()
                            .get(i);
                    e_z.add(node_ee);
                }
            }
            // all the nodes in loop of z (e_z) collected
            // for all ea (a node in loop and changed), add all ei (node in 
            // loop and prior to ea)
            Iterator it_ea = changed.iterator();
            while (it_ea.hasNext()) {
                Node node_ea = (Node) it_ea.next();
                int index_ea = ((_Graph) m_linkGraph.getLinkGraph()).getNodeList()
                        .indexOf(node_ea);
                for (int j = 0; j < e_z.size(); j++) {
                    int index_ee = ((_Graph) m_linkGraph.getLinkGraph()).getNodeList()
                            .indexOf(e_z.get(j));
                    // A node of z's upstream set is kept only when a changed node reaches it,
                    // which is what cuts away branches that no change can affect.
                    if (hull[index_ea][index_ee]) {
                        m_domainSet.add(e_z.get(j));
                    }
                }
            }
        }
        // finally, the changed nodes that are destinations, they are added as well
        Iterator it_a = changed.iterator();
        while (it_a.hasNext()) {
            Node node_a = (Node) it_a.next();
            // A changed destination with no path to itself in the hull would otherwise be left
            // out.
            if (m_destinationSet.contains(node_a)) {
                m_domainSet.add(node_a);
            }
        }
    }

    /**
     * Build upstream link graph.
     */
    private void computeDomainLink() {
        // get the original influence graph
        boolean[][] link = m_linkGraph.getLink();
        // The domain list fixes the row and column order of all the domain matrices; an index into
        // m_domainAge is an index into this list.
        m_domainNodes = new ArrayList();
        // build domain node list
        Iterator it = m_domainSet.iterator();
        while (it.hasNext()) {
            m_domainNodes.add(it.next());
        }
        // get dimension
        int dim = m_domainNodes.size();
        // init domain link square matrix
        m_domainLink = new boolean[dim][dim];
        // compute domain link
        for (int i = 0; i < dim; i++) {
            for (int j = 0; j < dim; j++) {
                int i_link = ((_Graph) m_linkGraph.getLinkGraph()).getNodeList()
                        .indexOf(m_domainNodes.get(i));
                int j_link = ((_Graph) m_linkGraph.getLinkGraph()).getNodeList()
                        .indexOf(m_domainNodes.get(j));
                // The sub-matrix keeps only direct links between domain nodes, so a path through a
                // node outside the domain is lost.
                m_domainLink[i][j] = link[i_link][j_link];
            }
        }
    }

    /**
     * Compute domain's chronologies.
     */
    private void computeDomainChronos() {
        // marker for no path
        final int NONE = -1;
        // get dim
        int dim = m_domainLink.length;
        // init domain's chronologies
        m_domainChronos = new int[dim][dim];
        // mutually dependant nodes reach each other through the hull, indexed by the graph's list
        boolean[][] hull = m_linkGraph.getHull();
        List nodes = ((_Graph) m_linkGraph.getLinkGraph()).getNodeList();
        // The diagonal is 0, a direct link is 1 and no link is NONE, so a missing path never adds
        // to a length. A link inside a loop of mutually dependant nodes is 0, so a loop never
        // lengthens a path and its nodes share one age.
        for (int i = 0; i < dim; i++) {
            for (int j = 0; j < dim; j++) {
                if (i == j) {
                    // null length
                    m_domainChronos[i][j] = 0;
                } else if (m_domainLink[i][j]) {
                    // unit length, null inside a loop
                    m_domainChronos[i][j] = hull[nodes.indexOf(m_domainNodes.get(j))]
                            [nodes.indexOf(m_domainNodes.get(i))] ? 0 : 1;
                } else {
                    // no path
                    m_domainChronos[i][j] = NONE;
                }
            }
        }
        // compute the longest path lengths
        int k;
        int i;
        int j;
        int test;
        // This is Floyd-Warshall taking the maximum rather than the minimum: with links a->b and
        // b->c and a->c, the length a to c becomes 2. Loops weigh nothing, so no length exceeds
        // dim-1 and every age is reached by callDomainUpdates.
        for (k = 0; k < dim; k++) {
            for (i = 0; i < dim; i++) {
                if (m_domainChronos[i][k] != NONE) {
                    for (j = 0; j < dim; j++) {
                        if (m_domainChronos[k][j] != NONE) {
                            test = m_domainChronos[i][k] + m_domainChronos[k][j];
                            if (test > m_domainChronos[i][j]) {
                                m_domainChronos[i][j] = test;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Compute domain's ages.
     */
    private void computeDomainAge() {
        int i;
        int j;
        // get dim
        int dim = m_domainChronos.length;
        // init domain ages
        m_domainAge = new int[dim];
        // set domain ages
        int m;
        int test;
        // A node's age is its longest incoming path length inside the domain, or 0 when nothing
        // reaches it.
        for (j = 0; j < dim; j++) {
            test = 0;
            for (i = 0; i < dim; i++) {
                if (test < (m = m_domainChronos[i][j])) {
                    test = m;
                }
            }
            m_domainAge[j] = test;
        }
    }

    /**
     * Effectively updates domain.
     */
    private void callDomainUpdates(Object context) {
        Node n;
        // for each age (smaller to upper)
        for (int i = 0; i < m_domainAge.length; i++) {
            // for each domain's node
            for (int j = 0; j < m_domainAge.length; j++) {
                // make real update if the right age was found
                if (m_domainAge[j] == i) {
                    n = (Node) m_domainNodes.get(j);
                    m_currentUpdatedNode = n;
                    m_linkGraph.updateNode(n, context);
                }
            }
        }
    }

    /**
     * Check if a given node is potentially updatable but has not
     * been yet (stage in update cycle).
     *
     * @param n Node to check
     * @return True if node can be updated but has not been yet in the current round
     */
    @Override
    public boolean stillToUpdate(Node n) {
        if (m_currentUpdatedNode != null) {
            // if the node to check is in the updated graph
            if (m_domainNodes.contains(n)) {
                int ni = m_domainNodes.indexOf(n);
                int ci = m_domainNodes.indexOf(m_currentUpdatedNode);
                int na = m_domainAge[ni];
                int ca = m_domainAge[ci];
                // Nodes of the same age as the current one count as both still to update and
                // already updated.
                if (na >= ca) {
                    // then it is still to update
                    return true;
                } else {
                    return false;
                }
            } else {
                // if not in the updated graph, it has no reason to change
                return false;
            }
        } else {
            throw new IllegalStateException("No update in progress!");
        }
    }

    /**
     * Check if a given node has been already updated in the current cycle.
     *
     * @param n Node to check
     * @return True if parameter node has been yet processed, false otherwise
     */
    @Override
    public boolean alreadyUpdated(Node n) {
        if (m_currentUpdatedNode != null) {
            // if the node to check is in the updated graph
            if (m_domainNodes.contains(n)) {
                // A node outside the domain gets index -1 and is never read here, because
                // contains() is checked first.
                int ni = m_domainNodes.indexOf(n);
                int ci = m_domainNodes.indexOf(m_currentUpdatedNode);
                int na = m_domainAge[ni];
                int ca = m_domainAge[ci];
                if (na <= ca) {
                    // then it is already updated
                    return true;
                } else {
                    return false;
                }
            } else {
                // if not in the updated graph, it has no reason to change
                return false;
            }
        } else {
            throw new IllegalStateException("No update in progress!");
        }
    }
}
