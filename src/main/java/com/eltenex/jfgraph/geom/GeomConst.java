package com.eltenex.jfgraph.geom;

/**
 * Geometry constants.
 */
public class GeomConst
{
	/**
	 * How near, in screen units, a point must come to an outline to pick it.
	 */
	public static final double PICK_OFFSET = 3;
}
