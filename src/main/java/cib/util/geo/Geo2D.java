package cib.util.geo;

import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;

/**
 * Plane geometry helpers.
 */
public class Geo2D {

	private Geo2D() {
	}

	/** Calculate the arc that runs from start through onArc to end.
	 * @param start start point of the arc.
	 * @param onArc a point on the arc between start and end.
	 * @param end end point of the arc.
	 * @param dst arc to store the result in; its closure type is kept.
	 * @return dst, or null if the three points are collinear.
	 */
	public static Arc2D calculateArc2D(Point2D start, Point2D onArc, Point2D end, Arc2D dst) {
		double bx = onArc.getX() - start.getX();
		double by = onArc.getY() - start.getY();
		double cx = end.getX() - start.getX();
		double cy = end.getY() - start.getY();
		// d is twice the cross product of b and c, so it is zero exactly when start, onArc and end
		// are collinear.
		double d = 2 * (bx * cy - by * cx);
		// collinear when the sine of the angle at start vanishes
		if (Math.abs(d) <= 1e-10 * Math.hypot(bx, by) * Math.hypot(cx, cy)) {
			return null;
		}
		double b2 = bx * bx + by * by;
		double c2 = cx * cx + cy * cy;
		// The circumcentre relative to start. Example: start (0,0), onArc (1,1) and end (2,0) give
		// d = -4 and centre (1,0), with radius 1.
		double centerX = start.getX() + (cy * b2 - by * c2) / d;
		double centerY = start.getY() + (bx * c2 - cx * b2) / d;
		Point2D center = new Point2D.Double(centerX, centerY);
		// Arc2D angles are in degrees, counterclockwise on the screen (y down)
		double angleStart = _arcAngle(center, start);
		double extent = _ccw(angleStart, _arcAngle(center, end));
		// If onArc lies outside the counterclockwise sweep from start to end, the arc runs
		// clockwise instead, which gives a negative extent.
		if (_ccw(angleStart, _arcAngle(center, onArc)) > extent) {
			extent -= 360;
		}
		dst.setArcByCenter(centerX, centerY, distance(center, start), angleStart, extent, dst.getArcType());
		return dst;
	}

	/** Angle of p seen from center, as Arc2D measures it. */
	private static double _arcAngle(Point2D center, Point2D p) {
		// The y difference is negated (centre minus p) because the screen's y axis points down.
		return Math.toDegrees(Math.atan2(center.getY() - p.getY(), p.getX() - center.getX()));
	}

	/** Counterclockwise sweep from angle a to angle b, in [0, 360). */
	private static double _ccw(double a, double b) {
		// Java's % keeps the sign of the dividend, so a negative result is shifted up. Example: a
		// = 350, b = 10 gives -340, then 20.
		double sweep = (b - a) % 360;
		return sweep < 0 ? sweep + 360 : sweep;
	}

	public static double distance(Point2D p1, Point2D p2) {
		return p1.distance(p2);
	}

	/** Round to three decimals, for printing. */
	public static double round(double d) {
		// Example: 1.23456 becomes 1.235. Math.round rounds halves towards positive infinity.
		return Math.round(d * 1000) / 1000.0;
	}
}
