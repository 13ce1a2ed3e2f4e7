/*
 * Pins the conventions of the geometry layer. It covers the vertex and side order of Rect and
 * whether its points are live or copied, and line intersection for crossing, parallel and
 * zero-length segments. It also covers perpendicular feet against the nearest point on a segment,
 * offsets along a direction, the range of signed angles, hit tests on a rotated rectangle, and
 * which side of a rectangle a port lands on. Points are compared to within 1e-9 through
 * assertPoint.
 */
package com.eltenex.jfgraph.geom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GeomTest {

	private static void assertPoint(double x, double y, JFPoint pnt) {
		assertEquals(x, pnt.getX(), 1e-9);
		assertEquals(y, pnt.getY(), 1e-9);
	}

	@Test
	public void rectangleSidesBisectorAndBounds() {
		Rect rect = new Rect();
		// setValue takes x, y, width and height. The vertices are 1 (10,20), 2 (110,20), 3 (10,60)
		// and 4 (110,60), as the side order below shows.
		rect.setValue(10, 20, 100, 40);
		// left runs v3->v1, top v1->v2, right v2->v4, bottom v4->v3
		assertPoint(10, 60, rect.getSide(Rect.SIDE_LEFT).getPoint1());
		assertPoint(110, 20, rect.getSide(Rect.SIDE_TOP).getPoint2());
		assertPoint(110, 20, rect.getSide(Rect.SIDE_RIGHT).getPoint1());
		assertPoint(10, 60, rect.getSide(Rect.SIDE_BOTTOM).getPoint2());
		// Joins the centre of the top side (60,20) to the centre of the bottom side (60,60), so
		// its length is the height, 40.
		LineSeg bisector = new LineSeg(rect.getSide(Rect.SIDE_TOP).getCenter(), rect.getSide(Rect.SIDE_BOTTOM).getCenter());
		assertPoint(60, 20, bisector.getPoint1());
		assertEquals(40, bisector.getLength(), 1e-9);
		assertPoint(60, 40, rect.getCenter());

		// a vertex is live, a side is a copy, setVertex stores a new point
		JFPoint saved = rect.getVertex(1);
		// A change through a side's point leaves the rectangle as it was, since sides are built as
		// copies.
		rect.getSide(2).getPoint1().setValue(0, 0);
		rect.setVertex(1, 5, 5);
		// saved still reads (10,20) because setVertex put a new point in slot 1 rather than
		// writing into the old one.
		assertPoint(10, 20, saved);
		rect.getVertex(1).setValue(10, 20);

		// A quarter turn about the centre (60,40) swaps the bounds to 40 by 100 and keeps the
		// centre where it was.
		rect.rotateBy(Math.PI / 2);
		Rect bounds = rect.getBounds();
		assertEquals(40, bounds.getWidth(), 1e-9);
		assertEquals(100, bounds.getHeight(), 1e-9);
		assertPoint(60, 40, rect.getCenter());
	}

	@Test
	public void linesCrossUnlessParallel() {
		// y = x and y = 10 - x meet at (5,5), past the end of both segments, so
		// computeIntersection works on the lines as extended.
		JFPoint pnt = LineIntersections.computeIntersection(new LineSeg(0, 0, 1, 1), new LineSeg(10, 0, 9, 1));
		assertPoint(5, 5, pnt);
		assertNull(LineIntersections.computeIntersection(new LineSeg(0, 0, 10, 0), new LineSeg(0, 5, 3, 5)));
		// a segment of no length crosses a line only where it lies on it
		assertPoint(4, 0, LineIntersections.computeIntersection(new LineSeg(0, 0, 10, 0), new LineSeg(4, 0, 4, 0)));
		assertNull(LineIntersections.computeIntersection(new LineSeg(0, 0, 10, 0), new LineSeg(4, 1, 4, 1)));

		// intersects, unlike computeIntersection, keeps to the segments. Touching at an end point
		// (10,0) counts, but x = 11 lies past the end at 10 and does not.
		assertTrue(new LineSeg(0, 0, 10, 10).intersects(new LineSeg(0, 10, 10, 0)));
		assertTrue(new LineSeg(0, 0, 10, 0).intersects(new LineSeg(10, 0, 10, 5)));
		assertFalse(new LineSeg(0, 0, 10, 0).intersects(new LineSeg(11, -1, 11, 5)));
	}

	@Test
	public void perpendicularFootNearestPointAndParallelLine() {
		LineSeg line = new LineSeg(0, 0, 10, 0);
		// uprightFoot projects onto the extended line and gives (15,0). closeTo clamps to the end
		// (10,0), and distance measures to that clamped point, hypot(5,7).
		assertPoint(15, 0, line.uprightFoot(15, 7));
		assertPoint(10, 0, line.closeTo(15, 7));
		assertEquals(Math.hypot(5, 7), line.distance(new JFPoint(15, 7)), 1e-9);
		LineSeg perp = LineSeg.getPerpendicularLineAt(line, new JFPoint(4, 0));
		assertPoint(4, 0, perp.getPoint1());
		assertEquals(4, perp.getX2(), 1e-9);
		assertTrue(perp.getLength() > 0);
		// An offset of +5 from a line pointing along +x moves it to y = 5.
		LineSeg moved = LineSeg.moveLineOnTrack(line, 5);
		assertPoint(0, 5, moved.getPoint1());
		assertPoint(10, 5, moved.getPoint2());
		// Moving 5 along atan2(4,3) gives the 3-4-5 point (3,4).
		assertPoint(3, 4, JFPoint.movePointOnTrack(new JFPoint(0, 0), Math.atan2(4, 3), 5));
		assertPoint(6, 8, new JFPoint(0, 0).nearPoint(new JFPoint(3, 4), 10, true));
	}

	@Test
	public void angleTurnsOntoTarget() {
		JFPoint pivot = new JFPoint(100, 100);
		JFPoint up = new JFPoint(100, 50);
		// One target in each quarter around the pivot, so both signs of the angle are tried.
		for (JFPoint target : new JFPoint[] {new JFPoint(130, 60), new JFPoint(150, 140), new JFPoint(60, 130), new JFPoint(40, 80)}) {
			double angle = Angle.getAngle(pivot, up, target, true);
			assertTrue(angle > -Math.PI && angle <= Math.PI);
			JFPoint turned = new JFPoint(up);
			turned.rotateBy(pivot, angle);
			assertEquals(0, Angle.getAngle(pivot, turned, target, true), 1e-9);
		}
		// The two-point form measures from (0,0) to (0,-1) as 1.5π rather than -π/2.
		assertEquals(1.5 * Math.PI, Angle.getAngle(new JFPoint(0, 0), new JFPoint(0, -1)), 1e-9);
		// measured with y upwards: for an unrotated rectangle (right-top to left-top, left-bottom
		// to left-top) the left side is not clockwise of the top edge, for a mirrored one it is
		assertFalse(JFVector.underClockwiseSide(new JFPoint(100, 0), new JFPoint(0, 0), new JFPoint(0, 40), new JFPoint(0, 0)));
		assertTrue(JFVector.underClockwiseSide(new JFPoint(0, 0), new JFPoint(100, 0), new JFPoint(100, 40), new JFPoint(100, 0)));
	}

	@Test
	public void rotatedRectangleContainsAndIntersects() {
		Rect rect = new Rect();
		rect.setValue(0, 0, 100, 10);
		// After a 45 degree turn about its centre (50,5), the long axis lies along y - 5 = x - 50.
		// (80,35) is on that axis and (90,5) is off it.
		rect.rotateBy(50, 5, Math.PI / 4);
		assertTrue(rect.contains(new JFPoint(50, 5)));
		assertTrue(rect.contains(new JFPoint(80, 35)));
		assertFalse(rect.contains(new JFPoint(90, 5)));
		// (90,5) is |40 - 0|/√2 ≈ 28.3 from the axis, so about 23.3 beyond the side 5 off it. A
		// reach of 40 gets there and 20 does not.
		assertTrue(rect.intersects(new JFPoint(90, 5), 40));
		assertFalse(rect.intersects(new JFPoint(90, 5), 20));

		Rect other = new Rect();
		other.setValue(75, 25, 10, 10);
		// (80,35), on the rotated axis, lies on the top edge of this 10 by 10 square.
		assertTrue(rect.intersects(other));
		other.setValue(0, 60, 10, 10);
		assertFalse(rect.intersects(other));
		assertTrue(rect.intersects(new LineSeg(50, 0, 50, 10)));
	}

	@Test
	public void portSitsOnTheNearestSide() {
		Rect rect = new Rect();
		rect.setValue(0, 0, 100, 40);
		JFPoint start = new JFPoint(), end = new JFPoint(), port = new JFPoint();
		// (30,41) is 1 below the bottom side. That side runs from vertex 4 (100,40) to vertex 3
		// (0,40), and the port is the foot (30,40). The centre point (30,20) is refused.
		assertTrue(rect.canAddPort(30, 41, start, end, port));
		assertPoint(100, 40, start);
		assertPoint(0, 40, end);
		assertPoint(30, 40, port);
		assertFalse(rect.canAddPort(30, 20, start, end, port));
	}
}
