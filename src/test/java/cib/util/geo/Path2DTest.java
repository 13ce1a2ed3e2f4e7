/*
 * Checks Path2D, a path of named segments (line, arc, quad, cubic, close) joined at vertices: the
 * Shape it yields, its own iterator, clone and transform, splitting and removing segments, a close
 * turned into a line, repeated moves, and Geo2D's arc through three points. Areas are compared
 * with a local shoelace sum over a flattened copy of the path, so curved parts are measured within
 * a small tolerance.
 */
package cib.util.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

import org.junit.Test;

public class Path2DTest {

	/** Signed area of the flattened shape (shoelace). */
	private static double area(Shape s) {
		// A flatness of 0.001 with a recursion limit of 16 turns every curve into short lines, so
		// the shoelace formula applies; the tolerances in the asserts absorb the flattening error.
		PathIterator it = new FlatteningPathIterator(s.getPathIterator(null), 0.001, 16);
		double a = 0, sx = 0, sy = 0, px = 0, py = 0;
		double[] c = new double[6];
		for (; !it.isDone(); it.next()) {
			int type = it.currentSegment(c);
			if (type == PathIterator.SEG_MOVETO) {
				sx = px = c[0];
				sy = py = c[1];
			} else {
				// A close segment carries no coordinates, so its end is taken as the subpath start
				// (sx, sy) and the closing edge is counted.
				double x = type == PathIterator.SEG_CLOSE ? sx : c[0], y = type == PathIterator.SEG_CLOSE ? sy : c[1];
				a += px * y - x * py;
				px = x;
				py = y;
			}
		}
		// The summed cross products equal twice the signed area.
		return a / 2;
	}

	/** Square 100 with an arc bulging right, a quad on top and a cubic on the left. */
	private static Path2D roundedPath(int[] names) {
		// Each add method returns the new segment's name, which is stored in names so tests can
		// find the segment again later.
		Path2D p = new Path2D(0, 0);
		names[0] = p.lineTo(100, 0);
		// The arc starts at (100,0), passes through (150,50) and ends at (100,100): a half circle
		// of radius 50 centred at (100,50) that bulges right.
		names[1] = p.arcTo(new Point2D.Double(150, 50), new Point2D.Double(100, 100));
		names[2] = p.quadTo(50, 150, 0, 100);
		names[3] = p.cubicTo(-30, 80, -30, 20, 0, 0);
		names[4] = p.close();
		return p;
	}

	@Test
	public void buildsShapeIteratesClonesAndTransforms() {
		int[] s = new int[5];
		Path2D p = roundedPath(s);
		Shape shape = p.getShape();
		// square + half disc of radius 50 + quad cap (2/3 of 100 x 25) + cubic cap (integral of x dy)
		assertEquals(10000 + Math.PI * 1250 + 5000 / 3.0 + 1620, area(shape), 2);
		// Points just inside and just outside x = 150 show that the arc reaches exactly its
		// through point.
		assertTrue(shape.contains(149, 50));
		assertFalse(shape.contains(151, 50));
		// For an arc, getPointOnSegment returns the through point, not the middle of its chord.
		assertEquals(new Point2D.Double(150, 50), p.getPointOnSegment(s[1], null));
		assertEquals(5, p.getSegmentCount());
		// Six vertices: the start, plus the end of each of the five segments.
		assertEquals(6, p.getVertexCount());
		assertEquals(Path2D.SEG_ARCTO, p.getSegment(s[1], new double[6]));

		Path2D.Path2DIterator it = p.getIterator();
		StringBuilder types = new StringBuilder();
		double[] c = new double[6];
		// One type code is appended per segment; once three codes have been read, the current
		// segment is the arc.
		for (; !it.isDone(); it.next()) {
			types.append(it.currentSegment(c));
			// the segment point of the arc is the middle of its chord, as for the other segments
			if (types.length() == 3) assertEquals(new Point2D.Double(100, 50), it.getSegmentPoint(null));
		}
		assertEquals("014235", types.toString());
		// c still holds what the last currentSegment call wrote, and its fifth and sixth slots
		// equal the start point (0,0).
		assertEquals(new Point2D.Double(0, 0), new Point2D.Double(c[4], c[5]));
		assertTrue(p.toString().contains("Segment.ARCTO:[150.0, 50.0]"));

		// The clone does not share vertices with p: translating p leaves copy's first line ending
		// at (100,0).
		Path2D copy = (Path2D) p.clone();
		// A translation by (10,5) moves the end of the first line from (100,0) to (110,5) and
		// leaves the area unchanged.
		p.transformBy(AffineTransform.getTranslateInstance(10, 5));
		assertEquals(new Point2D.Double(110, 5), p.getVertexLocation(p.getSegmentEndVertex(s[0])));
		assertEquals(new Point2D.Double(100, 0), copy.getVertexLocation(copy.getSegmentEndVertex(s[0])));
		assertEquals(area(copy.getShape()), area(p.getShape()), 1e-2);
	}

	@Test
	public void splitKeepsShapeAndRemoveTurnsSegmentIntoMove() {
		int[] s = new int[5];
		Path2D p = roundedPath(s);
		double before = area(p.getShape());
		for (int i = 0; i < 4; i++) {
			// Each split adds a segment that starts at the end vertex of the split segment, and
			// the area stays within 1 of the unsplit path.
			int added = p.splitSegment(s[i]);
			assertEquals(p.getSegmentEndVertex(s[i]), p.getSegmentStartVertex(added));
			assertEquals(before, area(p.getShape()), 1);
		}
		// Five segments plus four splits gives nine.
		assertEquals(9, p.getSegmentCount());
		// the arc's halves meet on the arc, a quarter turn past the start
		assertEquals(150, p.getVertexLocation(p.getSegmentEndVertex(s[1])).getX(), 1e-9);
		// The first half of the arc runs from (100,0) to (150,50); its through point lies 45°
		// along, at x = 100 + 50·√0.5 ≈ 135.36.
		assertEquals(100 + 50 * Math.sqrt(0.5), p.getSegmentPointLocation(p.getSegmentPointName(s[1], 0), null).getX(), 1e-9);

		Path2D open = new Path2D(0, 0);
		int l1 = open.lineTo(10, 0);
		open.lineTo(10, 10);
		int l3 = open.lineTo(0, 10);
		// Removing the last line leaves a trailing move, which is dropped, so two segments remain.
		open.removeSegment(l3);
		// a trailing move is cleaned away
		assertEquals(2, open.getSegmentCount());
		// Removing the first line makes the path start at (10,0), with only the second line left.
		open.removeSegment(l1);
		assertEquals(1, open.getSegmentCount());
		assertEquals(new Point2D.Double(10, 0), open.getVertexLocation(open.getVertexName(0)));
	}

	@Test
	public void closeVertexReopenedGetsItsOwnPoint() {
		Path2D p = new Path2D(0, 0);
		p.lineTo(10, 0);
		p.lineTo(10, 10);
		int close = p.close();
		assertEquals(new Point2D.Double(0, 0), p.getVertexLocation(p.getSegmentEndVertex(close)));
		// Only the new end point (0,5) is checked; the start vertex stays at (0,0), and a fourth
		// vertex is created for (0,5) instead of reusing the start.
		p.setSegment(close, Path2D.SEG_LINETO, new double[] {10, 10, 0, 5});
		assertEquals(new Point2D.Double(0, 0), p.getVertexLocation(p.getVertexName(0)));
		assertEquals(new Point2D.Double(0, 5), p.getVertexLocation(p.getVertexName(3)));
		// the replaced segment's name is released; the new one stands in its place
		assertFalse(p.containsSegment(close));
		assertTrue(p.containsSegment(p.getSegmentName(2)));
	}

	@Test
	public void moveToMovesTheStartOrTheTrailingMove() {
		Path2D p = new Path2D(0, 0);
		// A move right after the constructor relocates the start to (5,5) rather than adding a
		// segment.
		p.moveTo(5, 5);
		p.lineTo(10, 5);
		assertEquals(new Point2D.Double(5, 5), p.getVertexLocation(p.getVertexName(0)));
		p.moveTo(20, 20);
		// Two moves in a row: the second replaces the trailing move, so the segments are line,
		// move to (30,30), line, three in all.
		p.moveTo(30, 30);
		p.lineTo(40, 30);
		assertEquals(3, p.getSegmentCount());
		assertEquals(new Point2D.Double(30, 30), p.getVertexLocation(p.getVertexName(2)));
	}

	@Test
	public void arcThroughThreePoints() {
		// With Arc2D angles, where 90° points toward negative y, the point (0,-10) lies at 90°, so
		// the arc from 0° sweeps +180°; through (0,10), at -90°, it sweeps -180°.
		Arc2D arc = Geo2D.calculateArc2D(new Point2D.Double(10, 0), new Point2D.Double(0, -10), new Point2D.Double(-10, 0), new Arc2D.Double());
		assertEquals(0, arc.getAngleStart(), 1e-9);
		assertEquals(180, arc.getAngleExtent(), 1e-9);
		arc = Geo2D.calculateArc2D(new Point2D.Double(10, 0), new Point2D.Double(0, 10), new Point2D.Double(-10, 0), arc);
		assertEquals(-180, arc.getAngleExtent(), 1e-9);
		assertEquals(10, arc.getWidth() / 2, 1e-9);
		// Collinear points define no circle, so the result is null.
		assertNull(Geo2D.calculateArc2D(new Point2D.Double(0, 0), new Point2D.Double(1, 1), new Point2D.Double(3, 3), arc));
		// an arc through collinear points is drawn as its chord
		Path2D p = new Path2D(0, 0);
		int a = p.arcTo(1, 1, 3, 3);
		assertEquals(new Point2D.Double(1.5, 1.5), p.getPointOnSegment(a, null));
	}
}
