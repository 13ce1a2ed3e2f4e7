package com.eltenex.jfgraph.geom;

/**
 * Angles in radians, in screen coordinates (y down): a positive angle turns the x axis towards
 * the y axis, as JFPoint.rotateBy does.
 */
public class Angle
{
	/**
	 * @return the angle of the direction from pnt1 to pnt2, in [0, 2 pi).
	 */
	public static double getAngle(JFPoint pnt1, JFPoint pnt2)
	{
		return getAngle(pnt1, pnt2, false);
	}

	/**
	 * @return the angle of the direction from pnt1 to pnt2: in (-pi, pi] when signed, else in
	 *         [0, 2 pi).
	 */
	public static double getAngle(JFPoint pnt1, JFPoint pnt2, boolean signed)
	{
		// Example: from (0,0) to (0,-1), atan2 gives -pi/2. That is returned as 3 pi / 2 unless
		// signed is true.
		return normalize(Math.atan2(pnt2.getY() - pnt1.getY(), pnt2.getX() - pnt1.getX()), signed);
	}

	/**
	 * @return the angle at pnt1 that turns the direction to pnt2 onto the direction to pnt3, in
	 *         [0, 2 pi).
	 */
	public static double getAngle(JFPoint pnt1, JFPoint pnt2, JFPoint pnt3)
	{
		return getAngle(pnt1, pnt2, pnt3, false);
	}

	/**
	 * @return the angle at pnt1 that turns the direction to pnt2 onto the direction to pnt3:
	 *         atan2(cross, dot), in (-pi, pi] when signed, else in [0, 2 pi).
	 */
	public static double getAngle(JFPoint pnt1, JFPoint pnt2, JFPoint pnt3, boolean signed)
	{
		double x2 = pnt2.getX() - pnt1.getX();
		double y2 = pnt2.getY() - pnt1.getY();
		double x3 = pnt3.getX() - pnt1.getX();
		double y3 = pnt3.getY() - pnt1.getY();
		// A zero-length direction gives 0, since atan2(0, 0) is 0.
		return normalize(Math.atan2(x2 * y3 - y2 * x3, x2 * x3 + y2 * y3), signed);
	}

	private static double normalize(double angle, boolean signed)
	{
		// Only negative angles are shifted, so pi stays pi and -pi becomes pi.
		return (signed || angle >= 0) ? angle : angle + 2 * Math.PI;
	}
}
