package com.eltenex.jfgraph.geom;

/**
 * A line segment between two points; it holds copies of the points it is given.
 */
public class LineSeg
{
	/**
	 * Tolerance for a point lying on a segment.
	 */
	private static final double ON_LINE = 1e-6;

	/**
	 * The segment owns these points and copies values into them, so points passed in are never
	 * shared.
	 */
	private JFPoint m_point1 = new JFPoint();
	private JFPoint m_point2 = new JFPoint();

	public LineSeg()
	{
	}

	public LineSeg(double x1, double y1, double x2, double y2)
	{
		m_point1.setValue(x1, y1);
		m_point2.setValue(x2, y2);
	}

	public LineSeg(JFPoint pnt1, JFPoint pnt2)
	{
		setValue(pnt1, pnt2);
	}

	public void setValue(JFPoint pnt1, JFPoint pnt2)
	{
		m_point1.setValue(pnt1);
		m_point2.setValue(pnt2);
	}

	public double getX1() { return m_point1.getX(); }
	public double getY1() { return m_point1.getY(); }
	public double getX2() { return m_point2.getX(); }
	public double getY2() { return m_point2.getY(); }

	/**
	 * @return the segment's own start point; changing it changes the segment.
	 */
	public JFPoint getPoint1()
	{
		return m_point1;
	}

	public JFPoint getPoint2()
	{
		return m_point2;
	}

	public void setPoint1(JFPoint pnt)
	{
		m_point1.setValue(pnt);
	}

	public void setPoint2(JFPoint pnt)
	{
		m_point2.setValue(pnt);
	}

	public double getLength()
	{
		return m_point1.distance(m_point2);
	}

	public JFPoint getCenter()
	{
		return m_point1.midPoint(m_point2);
	}

	/**
	 * @return dy/dx, infinite for a vertical segment.
	 */
	public double getSlope()
	{
		// A zero-length segment gives NaN (0/0). A vertical segment gives positive or negative
		// infinity, by the sign of dy.
		return (getY2() - getY1()) / (getX2() - getX1());
	}

	/**
	 * Scales the segment's length by scale around its centre.
	 */
	public void scaleBy(double scale)
	{
		JFPoint center = getCenter();
		// center is taken once, before either point moves, so both ends scale about the same
		// point. Example: (0,0)-(4,0) scaled by 0.5 gives (1,0)-(3,0).
		m_point1.setValue(center.getX() + (getX1() - center.getX()) * scale, center.getY() + (getY1() - center.getY()) * scale);
		m_point2.setValue(center.getX() + (getX2() - center.getX()) * scale, center.getY() + (getY2() - center.getY()) * scale);
	}

	/**
	 * @return the foot of the perpendicular from (x, y) on the line through this segment.
	 */
	public JFPoint uprightFoot(double x, double y)
	{
		double dx = getX2() - getX1();
		double dy = getY2() - getY1();
		double len2 = dx * dx + dy * dy;
		// A zero-length segment has no direction, so the foot is its single point.
		if (len2 == 0)
		{
			return new JFPoint(m_point1);
		}
		// t is 0 at point1 and 1 at point2; it falls outside [0, 1] beyond either end.
		double t = ((x - getX1()) * dx + (y - getY1()) * dy) / len2;
		return new JFPoint(getX1() + t * dx, getY1() + t * dy);
	}

	/**
	 * @return the point of this segment nearest to (x, y).
	 */
	public JFPoint closeTo(double x, double y)
	{
		JFPoint foot = uprightFoot(x, y);
		double len = getLength();
		// A foot farther than len from point1 lies beyond point2, so point2 is nearest. The second
		// test clamps to point1 the same way.
		if (foot.distance(m_point1) > len)
		{
			return new JFPoint(m_point2);
		}
		if (foot.distance(m_point2) > len)
		{
			return new JFPoint(m_point1);
		}
		return foot;
	}

	/**
	 * @return the distance from pnt to the nearest point of this segment.
	 */
	public double distance(JFPoint pnt)
	{
		return pnt.distance(closeTo(pnt.getX(), pnt.getY()));
	}

	public boolean contains(JFPoint pnt)
	{
		// ON_LINE absorbs rounding in the distance.
		return distance(pnt) <= ON_LINE;
	}

	/**
	 * @return true if the two segments cross or touch.
	 */
	public boolean intersects(LineSeg line)
	{
		double d1 = cross(line.getPoint1(), line.getPoint2(), m_point1);
		double d2 = cross(line.getPoint1(), line.getPoint2(), m_point2);
		double d3 = cross(m_point1, m_point2, line.getPoint1());
		double d4 = cross(m_point1, m_point2, line.getPoint2());
		// Strict opposite signs on both sides mean a proper crossing. Touching and collinear cases
		// fall through to the contains checks.
		if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0)))
		{
			return true;
		}
		return line.contains(m_point1) || line.contains(m_point2) || contains(line.getPoint1()) || contains(line.getPoint2());
	}

	private static double cross(JFPoint a, JFPoint b, JFPoint c)
	{
		return (b.getX() - a.getX()) * (c.getY() - a.getY()) - (b.getY() - a.getY()) * (c.getX() - a.getX());
	}

	/**
	 * @return a segment through pnt, perpendicular to line and as long as it (at least 1).
	 */
	public static LineSeg getPerpendicularLineAt(LineSeg line, JFPoint pnt)
	{
		double angle = Math.atan2(line.getY2() - line.getY1(), line.getX2() - line.getX1());
		// At least 1, so a zero-length line still yields a segment with length; its direction is
		// then 0, since atan2(0, 0) is 0.
		double len = Math.max(line.getLength(), 1);
		// (-sin a, cos a) is the direction turned by pi/2 towards y. Example: for a line along +x,
		// the segment runs from pnt towards larger y.
		return new LineSeg(pnt.getX(), pnt.getY(), pnt.getX() - Math.sin(angle) * len, pnt.getY() + Math.cos(angle) * len);
	}

	/**
	 * @return the parallel segment moved by distance along the normal (-sin a, cos a) of the
	 *         segment's direction a.
	 */
	public static LineSeg moveLineOnTrack(LineSeg line, double distance)
	{
		double angle = Math.atan2(line.getY2() - line.getY1(), line.getX2() - line.getX1());
		// A positive distance moves to the same side that getPerpendicularLineAt points to: for a
		// segment along +x, towards larger y.
		double dx = -Math.sin(angle) * distance;
		double dy = Math.cos(angle) * distance;
		return new LineSeg(line.getX1() + dx, line.getY1() + dy, line.getX2() + dx, line.getY2() + dy);
	}

	public String toString()
	{
		return "LineSeg:" + m_point1 + "-" + m_point2;
	}
}
