package com.eltenex.jfgraph.shape.rectangle;

import com.eltenex.jfgraph.geom.Rect;
import com.eltenex.jfgraph.shape.base.AbstractShape;
import com.eltenex.jfgraph.shape.decorate.FillFormat;
import com.eltenex.jfgraph.shape.decorate.LineFormat;

/**
 * Base of plain rectangle shapes: a rectangle with its line and fill formats.
 */
public abstract class AbstractRectangle extends AbstractShape
{
	public Rect m_rect = new Rect();
	protected LineFormat m_lineFormat = new LineFormat();
	protected FillFormat m_fillFormat = new FillFormat();
}
