/*
 * Checks Projection2D, which maps a model window onto a device area: model y grows upward while
 * device y grows downward, the window is scaled to fit and centred, view-to-model inverts
 * model-to-view, a clone keeps its own transform, and the up vector can turn the view.
 */
package cib.util.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.junit.Test;

public class Projection2DTest {

	@Test
	public void mapsModelIntoDeviceAndBack() throws Exception {
		// From the asserts, model y = 10 maps to 100/12 ≈ 8.33 and y = 0 maps to 100 − 100/12, so
		// the 10 model units take 10/12 of the 100 device pixels in height.
		Projection2D p = new Projection2D(new Rectangle2D.Double(0, 0, 10, 10), 200, 100);
		Point2D low = p.getModelToView().transform(new Point2D.Double(0, 0), null);
		Point2D high = p.getModelToView().transform(new Point2D.Double(10, 10), null);
		// v grows upwards, device y downwards; the height fits and the width is centred
		assertTrue(low.getY() > high.getY());
		assertEquals(100 - high.getY(), low.getY(), 1e-9);
		assertEquals(100 / 12.0, high.getY(), 1e-9);
		assertEquals(200 - high.getX(), low.getX() - 1, 1e-9);
		assertEquals(50.5, p.getDeviceDX(), 1e-9);

		Point2D back = p.getViewToModel().transform(new Point2D.Double(120, 30), null);
		assertEquals(new Point2D.Double(120, 30), p.getModelToView().transform(back, null));

		// Changing p's viewport and projection afterwards leaves the clone's mapping of (0,0)
		// unchanged; the viewport (0,0,0,5) is refused with false.
		Projection2D copy = (Projection2D) p.clone();
		assertFalse(p.setViewPort(0, 0, 0, 5));
		p.setViewPort(0, 0, 20, 20);
		p.setProjection();
		assertEquals(low, copy.getModelToView().transform(new Point2D.Double(0, 0), null));

		// an up vector pointing down turns the view half round: -v is up on the device
		copy.setVup(0, -1);
		copy.setProjection();
		Point2D origin = copy.getModelToView().transform(new Point2D.Double(0, 0), null);
		Point2D down = copy.getModelToView().transform(new Point2D.Double(0, -1), null);
		assertEquals(origin.getX(), down.getX(), 1e-9);
		assertTrue(down.getY() < origin.getY());
	}
}
