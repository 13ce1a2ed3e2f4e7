package com.eltenex.jfgraph.shape.base;

import com.eltenex.jfgraph.geom.JFPoint;

/**
 * A connection point on a side of a shape, between the side's two end points.
 */
public class Port
{
	AbstractShape m_parent;
	int m_portType;
	JFPoint m_firstPoint;
	JFPoint m_secondPoint;
	JFPoint m_portPoint;

	public Port(AbstractShape parent, int portType, JFPoint firstPoint, JFPoint secondPoint, JFPoint portPoint)
	{
		m_parent = parent;
		m_portType = portType;
		// The three points are copied, so the caller's points and the port's points never move
		// each other.
		m_firstPoint = new JFPoint(firstPoint);
		m_secondPoint = new JFPoint(secondPoint);
		m_portPoint = new JFPoint(portPoint);
	}

	public JFPoint getPortPoint()
	{
		return m_portPoint;
	}

	JFPoint[] getPoints()
	{
		return new JFPoint[] { m_firstPoint, m_secondPoint, m_portPoint };
	}
}
