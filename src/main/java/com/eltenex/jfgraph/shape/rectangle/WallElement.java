package com.eltenex.jfgraph.shape.rectangle;

import com.eltenex.jfgraph.geom.LineSeg;

/**
 * Methods that must be implemented by Wall Elements.
 * 
 */
public interface WallElement
	{
	/**
	 * Sets the dimensions of the wall using a center line and a thickness
	 */
	public void createRectByBisector(LineSeg myBisector);

	/**
	 * From the Rectangle we compute the central line of the rectangle and return
	 * it
	 * 
	 * @return the line that passes through the center of the rectangle, so the
	 *         point
	 */
	public LineSeg getBisectorLine();
	}
