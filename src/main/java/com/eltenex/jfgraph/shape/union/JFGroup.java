/*
 * Treats a list of shapes as one shape by passing each call to every member in list order. Bounds
 * are the union of member bounds, the path is the members' paths appended, and a point or
 * rectangle hits the group when it hits any member. Transforms pass the same base point to each
 * member, so the group moves, turns or scales as a whole.
 */
package com.eltenex.jfgraph.shape.union;

import com.eltenex.jfgraph.geom.JFPoint;
import com.eltenex.jfgraph.geom.Rect;
import com.eltenex.jfgraph.shape.base.AbstractObject;
import com.eltenex.jfgraph.shape.base.AbstractShape;
import com.eltenex.jfgraph.shape.base.ObjectList;

import java.awt.Graphics;
import java.awt.geom.GeneralPath;
import java.util.Iterator;

/**
 * A group of shapes, drawn and edited as one.
 */
public class JFGroup extends AbstractShape
{
	public static final String XML_GROUP = "JFGroup";

	private ObjectList m_list = new ObjectList();

	public JFGroup()
	{
		setObjectType(200);
		setXMLTag(XML_GROUP);
	}

	protected AbstractObject cloneMe()
	{
		// A new, empty group; AbstractShape.clone copies the nodes, ports and label onto it.
		return new JFGroup();
	}

	/**
	 * @return the shapes of the group.
	 */
	public ObjectList getList()
	{
		return m_list;
	}

	private AbstractShape[] shapes()
	{
		// Copies the members to an array; a member that is not an AbstractShape makes toArray
		// throw ArrayStoreException.
		return (AbstractShape[]) m_list.getList().toArray(new AbstractShape[0]);
	}

	public Rect getBounds()
	{
		double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (AbstractShape shape : shapes())
		{
			Rect bounds = shape.getBounds();
			minX = Math.min(minX, bounds.getX());
			minY = Math.min(minY, bounds.getY());
			maxX = Math.max(maxX, bounds.getX() + bounds.getWidth());
			maxY = Math.max(maxY, bounds.getY() + bounds.getHeight());
		}
		Rect rect = new Rect();
		// Members (0,0,10,10) and (5,5,10,10) give (0,0,15,15). With no members, x and y stay
		// Double.MAX_VALUE and width and height are negative infinity.
		rect.setValue(minX, minY, maxX - minX, maxY - minY);
		return rect;
	}

	public void draw(Graphics g, boolean isXorMode)
	{
		for (AbstractShape shape : shapes())
		{
			shape.draw(g, isXorMode);
		}
	}

	public GeneralPath getPath(double zoom)
	{
		GeneralPath path = new GeneralPath();
		for (AbstractShape shape : shapes())
		{
			GeneralPath shapePath = shape.getPath(zoom);
			if (shapePath != null)
			{
				// Appended unconnected, so each member's outline stays a separate subpath; members
				// with no path are skipped.
				path.append(shapePath, false);
			}
		}
		return path;
	}

	public boolean intersects(JFPoint pnt)
	{
		for (AbstractShape shape : shapes())
		{
			if (shape.intersects(pnt))
			{
				return true;
			}
		}
		return false;
	}

	public boolean intersects(Rect rect)
	{
		for (AbstractShape shape : shapes())
		{
			if (shape.intersects(rect))
			{
				return true;
			}
		}
		return false;
	}

	public void moveBy(double x, double y)
	{
		for (AbstractShape shape : shapes())
		{
			shape.moveBy(x, y);
		}
	}

	public void rotateBy(double baseX, double baseY, double theta)
	{
		for (AbstractShape shape : shapes())
		{
			shape.rotateBy(baseX, baseY, theta);
		}
	}

	public void mirrorBy(double baseX)
	{
		for (AbstractShape shape : shapes())
		{
			shape.mirrorBy(baseX);
		}
	}

	public void flipBy(double baseY)
	{
		for (AbstractShape shape : shapes())
		{
			shape.flipBy(baseY);
		}
	}

	public void scaleBy(JFPoint basePoint, JFPoint refPoint1, JFPoint refPoint2, double scale)
	{
		for (AbstractShape shape : shapes())
		{
			shape.scaleBy(basePoint, refPoint1, refPoint2, scale);
		}
	}

	public void scaleBy(JFPoint basePoint, double xScale, double yScale)
	{
		for (AbstractShape shape : shapes())
		{
			shape.scaleBy(basePoint, xScale, yScale);
		}
	}
}
