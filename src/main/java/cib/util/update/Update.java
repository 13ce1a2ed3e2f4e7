package cib.util.update;

import java.util.Set;

/**
 * Updates the nodes of an UpdatableGraph that a change reaches, in dependency order.
 */
public interface Update {
    void setUpdatableGraph(UpdatableGraph up);
    void update(Object context);
    /**
     * These return booleans in the manner of Set.add and Set.remove.
     */
    boolean addDestNode(Node node);
    boolean removeDestNode(Node node);
    Set getDomainSet();
    Set getDestSet();
    boolean stillToUpdate(Node n);
    boolean alreadyUpdated(Node n);
}
