package com.eltenex.jfgraph.geom;

/**
 * Vector helpers.
 */
public class JFVector
{
	/**
	 * @return true if the vector from start2 to end2 lies on the clockwise side of the vector
	 *         from start1 to end1, measured with the y axis upwards (their cross product is
	 *         negative).
	 */
	public static boolean underClockwiseSide(JFPoint start1, JFPoint end1, JFPoint start2, JFPoint end2)
	{
		double x1 = end1.getX() - start1.getX();
		double y1 = end1.getY() - start1.getY();
		double x2 = end2.getX() - start2.getX();
		double y2 = end2.getY() - start2.getY();
		// Example: from (0,0) to (1,0), then from (0,0) to (0,1), the cross product is 1, so the
		// second vector is not on the clockwise side.
		return x1 * y2 - y1 * x2 < 0;
	}
}
