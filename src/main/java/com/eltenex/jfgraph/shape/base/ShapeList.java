package com.eltenex.jfgraph.shape.base;

import com.eltenex.jfgraph.shape.union.JFGroup;

import java.util.Iterator;

/**
 * The shape list of a drawing: a shape put in it is handed the list, so it can find the shapes
 * beside it; so are the shapes of a group put in it.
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
		// The group itself got the list above. Here only its direct members get it; members of a
		// nested group keep theirs.
		if (obj instanceof JFGroup)
		{
			Iterator members = ((JFGroup) obj).getList().getList().iterator();
			while (members.hasNext())
			{
				((AbstractShape) members.next()).m_shapeList = this;
			}
		}
	}
}
