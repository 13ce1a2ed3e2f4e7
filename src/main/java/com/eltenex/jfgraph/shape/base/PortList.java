/*
 * Keeps a shape's ports and moves their points in step with the shape. Each transform applies the
 * same change to all three points of every port, the side's two ends and the port itself, so a
 * port stays on its side; movePort instead reseats ports when one side is replaced.
 */
package com.eltenex.jfgraph.shape.base;

import com.eltenex.jfgraph.geom.JFPoint;

import java.util.Iterator;

/**
 * The ports of a shape; they follow the shape when it moves, mirrors, flips or scales.
 */
public class PortList extends ObjectList
{
	public Port addPort(Port port)
	{
		add(port);
		return port;
	}

	/**
	 * Moves the ports lying on the side oldStart-oldEnd to the same place on newStart-newEnd.
	 */
	public void movePort(JFPoint oldStart, JFPoint oldEnd, JFPoint newStart, JFPoint newEnd)
	{
		Iterator it = getList().iterator();
		while (it.hasNext())
		{
			Port port = (Port) it.next();
			if (port.m_firstPoint.equals(oldStart) && port.m_secondPoint.equals(oldEnd))
			{
				// Ports matching the old ends keep their fraction t of the distance from the
				// start: for side (0,0)-(10,0) and port (4,0), t is 0.4, and on the new side
				// (0,0)-(0,20) the port goes to (0,8). A zero-length side gives t 0, the new
				// start.
				double length = oldStart.distance(oldEnd);
				double t = length == 0 ? 0 : port.m_portPoint.distance(oldStart) / length;
				port.m_firstPoint.setValue(newStart);
				port.m_secondPoint.setValue(newEnd);
				port.m_portPoint.setValue(newStart.getX() + t * (newEnd.getX() - newStart.getX()), newStart.getY() + t * (newEnd.getY() - newStart.getY()));
			}
		}
	}

	public void moveBy(double x, double y)
	{
		Iterator it = getList().iterator();
		while (it.hasNext())
		{
			for (JFPoint pnt : ((Port) it.next()).getPoints())
			{
				pnt.moveBy(x, y);
			}
		}
	}

	public void mirrorBy(double baseX)
	{
		Iterator it = getList().iterator();
		while (it.hasNext())
		{
			for (JFPoint pnt : ((Port) it.next()).getPoints())
			{
				// Reflects across the vertical line x = baseX: with baseX 5, x 8 becomes 2.
				pnt.setX(2 * baseX - pnt.getX());
			}
		}
	}

	public void flipBy(double baseY)
	{
		Iterator it = getList().iterator();
		while (it.hasNext())
		{
			for (JFPoint pnt : ((Port) it.next()).getPoints())
			{
				pnt.setY(2 * baseY - pnt.getY());
			}
		}
	}

	/**
	 * Scales proportionally around basePoint, as the shape's rectangle does.
	 */
	public void scaleBy(JFPoint center, JFPoint basePoint, JFPoint refPoint1, JFPoint refPoint2, double scale)
	{
		scaleBy(basePoint, scale, scale);
	}

	public void scaleBy(JFPoint basePoint, double xScale, double yScale)
	{
		Iterator it = getList().iterator();
		while (it.hasNext())
		{
			for (JFPoint pnt : ((Port) it.next()).getPoints())
			{
				pnt.setValue(basePoint.getX() + (pnt.getX() - basePoint.getX()) * xScale, basePoint.getY() + (pnt.getY() - basePoint.getY()) * yScale);
			}
		}
	}
}
