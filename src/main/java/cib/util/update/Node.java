package cib.util.update;

import java.io.Serializable;

/**
 * A node of a linked graph; the graph holds its links.
 */
public class Node implements Serializable {
    /**
     * Node declares no equals, so nodes compare by identity in _Graph's lists and maps.
     */
    private static final long serialVersionUID = 0L;
}
