/*
 * A handle of a shape: its point, read back through getXOffset and getYOffset, and its owning
 * shape; AbstractShape.clone builds fresh nodes from these offsets.
 */
package com.eltenex.jfgraph.shape.base;

import com.eltenex.jfgraph.geom.JFPoint;

/**
 * A handle of a shape, dragged to edit it.
 */
public class Node
{
	private JFPoint m_nodePoint = new JFPoint();
	private AbstractShape m_parent;

	public void setNodePoint(JFPoint pnt)
	{
		m_nodePoint.setValue(pnt);
	}

	public double getXOffset()
	{
		return m_nodePoint.getX();
	}

	public double getYOffset()
	{
		return m_nodePoint.getY();
	}

	public void setParent(AbstractShape parent)
	{
		m_parent = parent;
	}

	public void roundCoordinates()
	{
		m_nodePoint.roundCoordinates();
	}
}
