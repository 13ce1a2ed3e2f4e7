package com.eltenex.jfgraph.shape.union;

/**
 * Library element of a drawing; the side its magnet sits on.
 */
public class JFLibElem {
    /**
     * Magnet side names kept as strings; MAGNET_NONE stands for an element without a magnet.
     */
    public static final String MAGNET_NONE = "none";
    public static final String MAGNET_TOP = "top";
    public static final String MAGNET_RIGHT = "right";
    public static final String MAGNET_BOTTOM = "bottom";
    public static final String MAGNET_LEFT = "left";
}
