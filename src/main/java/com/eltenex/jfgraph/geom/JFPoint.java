package com.eltenex.jfgraph.geom;

/**
 * A point of the drawing plane, in screen coordinates (y grows downwards).
 */
public class JFPoint
{
	private double m_x;
	private double m_y;

	public JFPoint()
	{
	}

	public JFPoint(double x, double y)
	{
		m_x = x;
		m_y = y;
	}

	public JFPoint(JFPoint pnt)
	{
		this(pnt.getX(), pnt.getY());
	}

	public double getX()
	{
		return m_x;
	}

	public double getY()
	{
		return m_y;
	}

	public void setX(double x)
	{
		m_x = x;
	}

	public void setY(double y)
	{
		m_y = y;
	}

	public void setValue(double x, double y)
	{
		m_x = x;
		m_y = y;
	}

	public void setValue(JFPoint pnt)
	{
		setValue(pnt.getX(), pnt.getY());
	}

	public double distance(JFPoint pnt)
	{
		return Math.hypot(pnt.getX() - m_x, pnt.getY() - m_y);
	}

	/**
	 * @return a new point halfway between this point and pnt.
	 */
	public JFPoint midPoint(JFPoint pnt)
	{
		// This point is left unchanged.
		return new JFPoint((m_x + pnt.getX()) / 2, (m_y + pnt.getY()) / 2);
	}

	public void moveBy(double x, double y)
	{
		m_x += x;
		m_y += y;
	}

	/**
	 * Rotates this point around (baseX, baseY) by theta radians; a positive angle turns the x
	 * axis towards the y axis.
	 */
	public void rotateBy(double baseX, double baseY, double theta)
	{
		double dx = m_x - baseX;
		double dy = m_y - baseY;
		double cos = Math.cos(theta);
		double sin = Math.sin(theta);
		// Standard rotation. Example: (1,0) turned about the origin by pi/2 gives (0,1), which
		// points down on the screen.
		m_x = baseX + dx * cos - dy * sin;
		m_y = baseY + dx * sin + dy * cos;
	}

	public void rotateBy(JFPoint basePoint, double theta)
	{
		rotateBy(basePoint.getX(), basePoint.getY(), theta);
	}

	/**
	 * Rounds both coordinates to whole units.
	 */
	public void roundCoordinates()
	{
		// Halves round towards positive infinity: 2.5 becomes 3 and -2.5 becomes -2.
		m_x = Math.round(m_x);
		m_y = Math.round(m_y);
	}

	/**
	 * @return a new point at distance from pnt in the direction of angle (radians).
	 */
	public static JFPoint movePointOnTrack(JFPoint pnt, double angle, double distance)
	{
		// The angle is in radians, measured towards the y axis, which points down on the screen.
		return new JFPoint(pnt.getX() + Math.cos(angle) * distance, pnt.getY() + Math.sin(angle) * distance);
	}

	/**
	 * @return a new point at distance from this point on the line through refPoint, towards
	 *         refPoint, or away from it when towards is false.
	 */
	public JFPoint nearPoint(JFPoint refPoint, double distance, boolean towards)
	{
		double angle = Math.atan2(refPoint.getY() - m_y, refPoint.getX() - m_x);
		// Moving by -distance along the same angle steps away from refPoint.
		return movePointOnTrack(this, angle, towards ? distance : -distance);
	}

	/**
	 * @return a new point at distance from this point on the line of the given slope, on the side
	 *         where refPoint lies clockwise of it (JFVector.underClockwiseSide) exactly when
	 *         clockwise is true.
	 */
	public JFPoint nearPoint(double slope, double distance, JFPoint refPoint, boolean clockwise)
	{
		// An infinite slope means vertical. atan maps every finite slope into (-pi/2, pi/2).
		double angle = Double.isInfinite(slope) ? Math.PI / 2 : Math.atan(slope);
		JFPoint pnt = movePointOnTrack(this, angle, distance);
		// Tries one direction and switches to the other when refPoint is on the wrong side. A
		// refPoint on the line gives a zero cross product, which counts as not clockwise.
		if (JFVector.underClockwiseSide(this, pnt, this, refPoint) != clockwise)
		{
			pnt = movePointOnTrack(this, angle, -distance);
		}
		return pnt;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof JFPoint))
		{
			return false;
		}
		JFPoint pnt = (JFPoint) obj;
		// Exact comparison with no tolerance.
		return pnt.getX() == m_x && pnt.getY() == m_y;
	}

	public int hashCode()
	{
		// Multiplication binds before XOR, so this is hash(x) ^ (hash(y) * 31).
		return Double.hashCode(m_x) ^ Double.hashCode(m_y) * 31;
	}

	public String toString()
	{
		return "[" + m_x + "," + m_y + "]";
	}
}
