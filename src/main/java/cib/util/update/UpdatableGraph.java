package cib.util.update;

import java.util.Set;

/**
 * A linked graph that an Update updates; it decides what updating a node means.
 */
public interface UpdatableGraph {
    Set getNodeSet();
    /**
     * The nodes changed since the last update.
     */
    Set getChangedNodeSet();
    /**
     * getLink()[i][j]: node i links directly to node j, indexed as getLinkGraph().getNodeList().
     */
    boolean[][] getLink();
    /**
     * getHull()[i][j]: a path runs from node i to node j.
     */
    boolean[][] getHull();
    /**
     * The _Graph whose node list indexes getLink() and getHull().
     */
    Object getLinkGraph();
    /**
     * The graph alone decides what updating n with context does.
     */
    void updateNode(Node n, Object context);
}
