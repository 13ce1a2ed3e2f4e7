package com.eltenex.jfgraph.geom;

import java.awt.geom.Ellipse2D;

/**
 * An axis-aligned ellipse given by its bounding box.
 */
public class Ellipse
{
	private Ellipse2D.Double m_ellipse = new Ellipse2D.Double();

	public void setValue(double x, double y, double w, double h)
	{
		// The ellipse is inscribed in this frame; contains tests the ellipse, not the box.
		m_ellipse.setFrame(x, y, w, h);
	}

	public boolean contains(double x, double y)
	{
		return m_ellipse.contains(x, y);
	}
}
