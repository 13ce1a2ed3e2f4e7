package com.eltenex.jfgraph.geom;

/**
 * Crossings of lines.
 */
public class LineIntersections
{
	/**
	 * @return the crossing of the two infinite lines through the segments, or null when they are
	 *         parallel. A segment of no length crosses the other line where it lies on it.
	 */
	public static JFPoint computeIntersection(LineSeg line1, LineSeg line2)
	{
		if (line1.getLength() == 0 || line2.getLength() == 0)
		{
			// When both segments have no length, line1 is taken as the point and line2 as the
			// line.
			LineSeg point = line1.getLength() == 0 ? line1 : line2;
			LineSeg line = point == line1 ? line2 : line1;
			JFPoint pnt = point.getPoint1();
			// uprightFoot of a zero-length line returns its own point, so two zero-length segments
			// cross only where they coincide within 1e-9.
			return pnt.distance(line.uprightFoot(pnt.getX(), pnt.getY())) <= 1e-9 ? new JFPoint(pnt) : null;
		}
		double dx1 = line1.getX2() - line1.getX1();
		double dy1 = line1.getY2() - line1.getY1();
		double dx2 = line2.getX2() - line2.getX1();
		double dy2 = line2.getY2() - line2.getY1();
		double denominator = dx1 * dy2 - dy1 * dx2;
		// The tolerance scales with both lengths, so the parallel test does not depend on the
		// drawing's scale.
		if (Math.abs(denominator) <= 1e-10 * line1.getLength() * line2.getLength())
		{
			return null;
		}
		// t runs along line1 and may fall outside [0, 1]; the infinite lines cross here, not
		// necessarily the segments.
		double t = ((line2.getX1() - line1.getX1()) * dy2 - (line2.getY1() - line1.getY1()) * dx2) / denominator;
		return new JFPoint(line1.getX1() + t * dx1, line1.getY1() + t * dy1);
	}
}
