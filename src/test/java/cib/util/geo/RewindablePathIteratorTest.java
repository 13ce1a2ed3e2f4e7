/*
 * Checks that RewindablePathIterator reports a GeneralPath's segments exactly as the path's own
 * iterator does, starts again from the first segment after rewind, keeps the winding rule and also
 * fills float arrays. walk logs each segment's type and first point, plus the end point for
 * cubics, which is enough to tell every segment of this path apart.
 */
package cib.util.geo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RewindablePathIteratorTest {

	private static List<String> walk(PathIterator it) {
		List<String> segs = new ArrayList<String>();
		double[] c = new double[6];
		while (!it.isDone()) {
			int type = it.currentSegment(c);
			segs.add(type + ":" + c[0] + "," + c[1] + (type == PathIterator.SEG_CUBICTO ? "," + c[4] + "," + c[5] : ""));
			it.next();
		}
		return segs;
	}

	@Test
	public void iteratesAgainAfterRewind() {
		GeneralPath path = new GeneralPath(PathIterator.WIND_EVEN_ODD);
		path.moveTo(0, 0);
		path.lineTo(10, 0);
		path.quadTo(15, 5, 10, 10);
		path.curveTo(8, 12, 2, 12, 0, 10);
		path.closePath();
		RewindablePathIterator it = new RewindablePathIterator(path.getPathIterator(null));
		List<String> first = walk(it);
		assertEquals(walk(path.getPathIterator(null)), first);
		assertTrue(it.isDone());
		it.rewind();
		assertEquals(first, walk(it));
		assertEquals(PathIterator.WIND_EVEN_ODD, it.getWindingRule());

		it.rewind();
		// After rewind, two next calls pass over the move and the line, so the current segment is
		// the quad; the two float slots it does not use keep their initial 0.
		it.next();
		it.next();
		float[] f = new float[6];
		assertEquals(PathIterator.SEG_QUADTO, it.currentSegment(f));
		assertArrayEquals(new float[] {15, 5, 10, 10, 0, 0}, f, 0);
	}
}
