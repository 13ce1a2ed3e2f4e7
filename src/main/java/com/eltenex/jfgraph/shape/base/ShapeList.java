package com.eltenex.jfgraph.shape.base;

/**
 * The shape list of a drawing: a shape put in it is handed the list, so it can find the shapes
 * beside it.
 */
public class ShapeList extends ObjectList
{
	public void add(Object obj)
	{
		super.add(obj);
		if (obj instanceof AbstractShape)
		{
			((AbstractShape) obj).m_shapeList = this;
		}
	}
}
