package com.eltenex.jfgraph.shape.arc;

import com.eltenex.jfgraph.shape.base.AbstractShape;
import com.eltenex.jfgraph.shape.decorate.FillFormat;
import com.eltenex.jfgraph.shape.decorate.LineFormat;

import java.awt.geom.Area;

/**
 * Base of curved walls, joined to straight walls and filled with them.
 */
public abstract class AbstractArcWall extends AbstractShape
{
	/**
	 * Marks a wall already filled as part of a joined group in the current paint.
	 */
	public boolean esaminato = false;

	/**
	 * Each wall gets its own line and fill format objects, so changing one wall's format never
	 * changes another wall's.
	 */
	public LineFormat m_lineFormat = new LineFormat();
	public FillFormat m_fillFormat = new FillFormat();

	/**
	 * @return the area the wall covers, in screen coordinates.
	 */
	public abstract Area createBoundsArea();
}
