/*
 * Wall bounds type holding one private LineIntersections helper.
 */
package com.eltenex.jfgraph.shape.rectangle;

import com.eltenex.jfgraph.geom.LineIntersections;

/**
 * Bounds of a wall.
 * 
 */
public class JFWallBounds
	{
	private LineIntersections m_intersect = new LineIntersections();
	}
