package cib.util.geo;

import java.awt.geom.Point2D;

/**
 * A vector of the plane.
 */
public class Vector2D {

	/** Unit vector along the x axis. */
	public static final Vector2D X_UNIT = new Vector2D(0);

	public double x;
	public double y;

	/** Vector from one point to another. */
	public Vector2D(Point2D from, Point2D to) {
		x = to.getX() - from.getX();
		y = to.getY() - from.getY();
	}

	/** Unit vector at the given angle (radians) from the x axis towards the y axis. */
	public Vector2D(double angle) {
		x = Math.cos(angle);
		y = Math.sin(angle);
	}

	/** Angle (radians, in [0, 2 pi)) to turn this vector from the x axis towards the y axis onto v. */
	public double getAngleCCW(Vector2D v) {
		// atan2(cross, dot) gives the signed turn. Example: from X_UNIT to (0,1) the result is
		// pi/2.
		double angle = Math.atan2(x * v.y - y * v.x, x * v.x + y * v.y);
		// Negative results are shifted by 2 pi, so a quarter turn the other way gives 3 pi / 2.
		return angle < 0 ? angle + 2 * Math.PI : angle;
	}

	/** Scale this vector.
	 * @return this vector.
	 */
	public Vector2D scaleBy(double s) {
		x *= s;
		y *= s;
		return this;
	}
}
