package com.eltenex.jfgraph.geom;

/**
 * A rectangle that may be rotated, held as its four vertices. Vertices are numbered left-top 1,
 * right-top 2, left-bottom 3, right-bottom 4; sides run left 3-1, top 1-2, right 2-4 and
 * bottom 4-3.
 */
public class Rect
{
	public static final int VERTEX_LEFTTOP = 1;
	public static final int VERTEX_RIGHTTOP = 2;
	public static final int VERTEX_LEFTBOTTOM = 3;
	public static final int VERTEX_RIGHTBOTTOM = 4;

	public static final int SIDE_LEFT = 1;
	public static final int SIDE_TOP = 2;
	public static final int SIDE_RIGHT = 3;
	public static final int SIDE_BOTTOM = 4;

	/**
	 * Start and end vertex of each side.
	 */
	private static final int[][] SIDES = { { 3, 1 }, { 1, 2 }, { 2, 4 }, { 4, 3 } };

	/**
	 * Indexed by the vertex constant minus 1.
	 */
	private JFPoint[] m_vertex = { new JFPoint(), new JFPoint(), new JFPoint(), new JFPoint() };

	public Rect()
	{
	}

	public Rect(Rect rect)
	{
		setValue(rect);
	}

	/**
	 * Sets an unrotated rectangle from its left-top corner and size.
	 */
	public void setValue(double x, double y, double w, double h)
	{
		setVertex(VERTEX_LEFTTOP, x, y);
		setVertex(VERTEX_RIGHTTOP, x + w, y);
		setVertex(VERTEX_LEFTBOTTOM, x, y + h);
		setVertex(VERTEX_RIGHTBOTTOM, x + w, y + h);
	}

	public void setValue(Rect rect)
	{
		for (int i = 1; i <= 4; i++)
		{
			// setVertex copies the values, so the two rectangles share no points.
			setVertex(i, rect.getVertex(i));
		}
	}

	public double getX() { return getVertex(VERTEX_LEFTTOP).getX(); }
	public double getY() { return getVertex(VERTEX_LEFTTOP).getY(); }
	/**
	 * Width and height are side lengths, so they stay correct when rotated; getX and getY are just
	 * the left-top vertex.
	 */
	public double getWidth() { return getVertex(VERTEX_LEFTTOP).distance(getVertex(VERTEX_RIGHTTOP)); }
	public double getHeight() { return getVertex(VERTEX_LEFTTOP).distance(getVertex(VERTEX_LEFTBOTTOM)); }

	/**
	 * @return the vertex itself; changing it changes the rectangle.
	 */
	public JFPoint getVertex(int vertexType)
	{
		// A vertexType outside 1..4 throws ArrayIndexOutOfBoundsException.
		return m_vertex[vertexType - 1];
	}

	/**
	 * Stores a new point at the vertex, so a point taken earlier by getVertex keeps its value.
	 */
	public void setVertex(int vertexType, double x, double y)
	{
		m_vertex[vertexType - 1] = new JFPoint(x, y);
	}

	public void setVertex(int vertexType, JFPoint pnt)
	{
		setVertex(vertexType, pnt.getX(), pnt.getY());
	}

	/**
	 * @return a new segment along the side.
	 */
	public LineSeg getSide(int sideType)
	{
		// Side constants are not vertex constants; a sideType outside 1..4 throws
		// ArrayIndexOutOfBoundsException.
		int[] side = SIDES[sideType - 1];
		return new LineSeg(getVertex(side[0]), getVertex(side[1]));
	}

	public JFPoint getCenter()
	{
		// The midpoint of a diagonal, which holds for a rotated rectangle too.
		return getVertex(VERTEX_LEFTTOP).midPoint(getVertex(VERTEX_RIGHTBOTTOM));
	}

	/**
	 * @return a new unrotated rectangle around the vertices.
	 */
	public Rect getBounds()
	{
		// Uses -Double.MAX_VALUE, because Double.MIN_VALUE is the smallest positive double, not
		// the most negative.
		double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (JFPoint pnt : m_vertex)
		{
			minX = Math.min(minX, pnt.getX());
			minY = Math.min(minY, pnt.getY());
			maxX = Math.max(maxX, pnt.getX());
			maxY = Math.max(maxY, pnt.getY());
		}
		Rect rect = new Rect();
		rect.setValue(minX, minY, maxX - minX, maxY - minY);
		return rect;
	}

	/**
	 * @return true if pnt lies inside the rectangle or on its outline.
	 */
	public boolean contains(JFPoint pnt)
	{
		// The point is inside when every side sees it on the same side. For setValue(0, 0, 1, 1)
		// and the point (0.5, 0.5), all four crosses are 0.5. mirrorBy and flipBy reverse the
		// winding, so either sign is accepted.
		boolean positive = false, negative = false;
		for (int i = 1; i <= 4; i++)
		{
			LineSeg side = getSide(i);
			double cross = (side.getX2() - side.getX1()) * (pnt.getY() - side.getY1()) - (side.getY2() - side.getY1()) * (pnt.getX() - side.getX1());
			// A near-zero cross puts the point on that side's line, so the side is skipped and
			// outline points count as inside.
			if (Math.abs(cross) <= 1e-9 * Math.max(1, side.getLength()))
			{
				continue;
			}
			positive |= cross > 0;
			negative |= cross < 0;
		}
		return !(positive && negative);
	}

	/**
	 * @return true if pnt lies within offset of the outline.
	 */
	public boolean intersects(JFPoint pnt, double offset)
	{
		for (int i = 1; i <= 4; i++)
		{
			if (getSide(i).distance(pnt) <= offset)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * @return true if the segment crosses the outline or lies inside.
	 */
	public boolean intersects(LineSeg line)
	{
		for (int i = 1; i <= 4; i++)
		{
			if (getSide(i).intersects(line))
			{
				return true;
			}
		}
		// No side is crossed, so the segment is wholly inside or wholly outside, and one end point
		// decides which.
		return contains(line.getPoint1());
	}

	/**
	 * @return true if the rectangles overlap, touch or one contains the other.
	 */
	public boolean intersects(Rect rect)
	{
		for (int i = 1; i <= 4; i++)
		{
			if (rect.intersects(getSide(i)))
			{
				return true;
			}
		}
		// If this rectangle lies inside rect, the loop already returned true, because
		// rect.intersects(side) tests the side's start point.
		return contains(rect.getVertex(VERTEX_LEFTTOP));
	}

	/**
	 * Finds where a port can sit for the point (x, y): on the side it lies within
	 * GeomConst.PICK_OFFSET of.
	 *
	 * @param startPoint receives the start of that side
	 * @param endPoint receives the end of that side
	 * @param portPoint receives the point of the side nearest to (x, y)
	 * @return false if the point is near no side.
	 */
	public boolean canAddPort(double x, double y, JFPoint startPoint, JFPoint endPoint, JFPoint portPoint)
	{
		for (int i = 1; i <= 4; i++)
		{
			LineSeg side = getSide(i);
			JFPoint pnt = side.closeTo(x, y);
			// The first side within reach wins, in the order left, top, right, bottom; near a
			// corner, that is the earlier side.
			if (pnt.distance(new JFPoint(x, y)) <= GeomConst.PICK_OFFSET)
			{
				startPoint.setValue(side.getPoint1());
				endPoint.setValue(side.getPoint2());
				portPoint.setValue(pnt);
				return true;
			}
		}
		return false;
	}

	public void moveBy(double x, double y)
	{
		// Moves the vertex points in place, so a point taken from getVertex moves too, unlike
		// after setVertex.
		for (JFPoint pnt : m_vertex)
		{
			pnt.moveBy(x, y);
		}
	}

	/**
	 * Rotates around the centre; see JFPoint.rotateBy.
	 */
	public void rotateBy(double theta)
	{
		// The centre is taken once, before rotating, so every vertex turns about the same point.
		JFPoint center = getCenter();
		rotateBy(center.getX(), center.getY(), theta);
	}

	public void rotateBy(double baseX, double baseY, double theta)
	{
		for (JFPoint pnt : m_vertex)
		{
			pnt.rotateBy(baseX, baseY, theta);
		}
	}

	/**
	 * Mirrors across the vertical line x = baseX.
	 */
	public void mirrorBy(double baseX)
	{
		for (JFPoint pnt : m_vertex)
		{
			// Vertex numbers are kept, so the left-top vertex ends up on the right; contains
			// accepts the reversed winding.
			pnt.setX(2 * baseX - pnt.getX());
		}
	}

	/**
	 * Flips across the horizontal line y = baseY.
	 */
	public void flipBy(double baseY)
	{
		for (JFPoint pnt : m_vertex)
		{
			pnt.setY(2 * baseY - pnt.getY());
		}
	}

	/**
	 * Scales proportionally by scale around basePoint; refPoint1 and refPoint2, the points the
	 * scale was taken from, need no further use here.
	 */
	public void scaleBy(JFPoint basePoint, JFPoint refPoint1, JFPoint refPoint2, double scale)
	{
		// Both axes are scaled alike, which keeps the shape.
		scaleBy(basePoint, scale, scale);
	}

	public void scaleBy(JFPoint basePoint, double xScale, double yScale)
	{
		for (JFPoint pnt : m_vertex)
		{
			// Example: with basePoint (0,0), xScale 2 and yScale 1, the vertex (3,1) moves to
			// (6,1).
			pnt.setValue(basePoint.getX() + (pnt.getX() - basePoint.getX()) * xScale, basePoint.getY() + (pnt.getY() - basePoint.getY()) * yScale);
		}
	}

	public void roundVertexes()
	{
		for (JFPoint pnt : m_vertex)
		{
			pnt.roundCoordinates();
		}
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof Rect))
		{
			return false;
		}
		for (int i = 1; i <= 4; i++)
		{
			// Vertices are compared by number, so the same corners numbered differently are
			// unequal.
			if (!getVertex(i).equals(((Rect) obj).getVertex(i)))
			{
				return false;
			}
		}
		return true;
	}

	public int hashCode()
	{
		int hash = 0;
		for (JFPoint pnt : m_vertex)
		{
			hash = hash * 31 + pnt.hashCode();
		}
		return hash;
	}

	public String toString()
	{
		return "Rect:" + m_vertex[0] + m_vertex[1] + m_vertex[2] + m_vertex[3];
	}
}
