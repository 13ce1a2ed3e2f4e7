package com.eltenex.jfgraph.shape.rectangle;

import com.eltenex.jfgraph.geom.Angle;
import com.eltenex.jfgraph.geom.JFPoint;
import com.eltenex.jfgraph.geom.LineSeg;
import com.eltenex.jfgraph.geom.Rect;
import com.eltenex.jfgraph.shape.base.AbstractObject;
import com.eltenex.jfgraph.shape.base.Node;

import java.awt.Graphics;
import java.awt.geom.GeneralPath;
import java.math.BigDecimal;

/**
 * Wall Class, here we define the wall specification: - Is a styledroundedrect -
 * During the definition rotate the wall on its center, being 'wall' a
 * styledroundedrect, and, once stuffs are connected, use this information about
 * the wall orientation to orient them.
 * 
 */
public class JFWall extends AbstractWall
	{
	public static final String XML_WALL = "JFWall";

	public JFWall()
		{
		setObjectType(116);
		setXMLTag(XML_WALL);
		}

	public JFWall(double originX, double originY, double endX, double endY)
		{
		setObjectType(116);
		setXMLTag(XML_WALL);
		LineSeg bisector = new LineSeg(originX, originY, endX, endY);
		createRectByBisector(bisector);
		finishDrawing();
		}

	@Override
	protected AbstractObject cloneMe() throws CloneNotSupportedException
		{
		return new JFWall();
		}

	@Override
	public void addNode(double x, double y)
		{
		super.addNode(x, y);
		if (m_nodeAdded > 1)
			{
			JFPoint pnt1 = m_firstNode;
			JFPoint pnt1_target = new JFPoint(pnt1.getX(), y);
			JFPoint target = new JFPoint(x, y);
			editAndRotate(pnt1, pnt1_target, target, true, false);
			}
		else
			initNodes();
		}

	/**
	 * Increase an angle to reach 360 If you pass 2 nodes to the method, it
	 * assumes the second one to be complement to 360 the first one
	 * 
	 * @return the updated angle
	 */
	private double adjustAngleTo360(double angle, JFPoint source,
			JFPoint dest)
		{
		// A quarter turn rounded to 7 decimals in rotate() matches the 1.5707963 test in fixWall().
		double PI = Math.PI;
		// Only the Y order of source and dest picks the branch; a target below the pivot gets half
		// a turn added.
		if (source.getY() < dest.getY())
			angle += PI;
		else if (source.getY() > dest.getY())
			{
			// A negative angle with the target above is mapped into the upper range; e.g. -0.5
			// becomes 2*PI - 0.5, about 5.783.
			if (angle < 0)
				angle = (PI / 2) - (Math.abs(angle)) + (PI) + (PI / 2);
			}
		else if (source.getY() == dest.getY())
			{
			// Equal Y gives a fixed quarter or three-quarter turn; equal X as well leaves the
			// angle unchanged.
			if (source.getX() < dest.getX())
				angle = PI / 2;
			else if (source.getX() > dest.getX())
				angle = PI + PI / 2;
			}
		return angle;
		}

	@Override
	public void setDraggingNode(Node node)
		{
		if (node != null)
			{
			LineSeg myBisector = getBisectorLine();
			JFPoint top = myBisector.getPoint1();
			JFPoint bottom = myBisector.getPoint2();
			top.roundCoordinates();
			bottom.roundCoordinates();
			// Both ends and the node are rounded first so the exact equality tests can match.
			node.roundCoordinates();// this node is the dragging node
			// Dragging the bottom end of the bisector sets dragTop, so the top end is the pivot;
			// the flags name the fixed end, not the grabbed one.
			if ((bottom.getX() == node.getXOffset())
					&& (bottom.getY() == node.getYOffset()))
				{
				dragTop = true;
				dragBottom = false;
				isRotating = true;
				}
			else if ((top.getX() == node.getXOffset())
					&& (top.getY() == node.getYOffset()))
				{
				dragTop = false;
				dragBottom = true;
				isRotating = true;
				}
			}
		}

	@Override
	public void moveNode(Node node, double x, double y, Graphics g)
		{
		if (node != null)
			{
			JFPoint pnt1 = null;
			JFPoint pnt1_target = null;
			JFPoint target = null;
			LineSeg myBisector = getBisectorLine();
			JFPoint top = myBisector.getPoint1();
			JFPoint bottom = myBisector.getPoint2();
			// When neither flag is set the wall is left as it is, but connected stuffs are still
			// re-rotated.
			if (dragTop)
				{
				pnt1 = top;
				pnt1_target = new JFPoint(pnt1.getX(), y);
				target = new JFPoint(x, y);
				editAndRotate(pnt1, pnt1_target, target, true, true); // isEditMode=true
				}
			else if (dragBottom)
				{
				pnt1 = bottom;
				pnt1_target = new JFPoint(pnt1.getX(), y);
				target = new JFPoint(x, y);
				editAndRotate(pnt1, pnt1_target, target, false, false); // isEditMode=false
				}
			// Connected stuffs follow only after the wall geometry has been rebuilt.
			if (hasConnectedStuffs())
				rotateConnectedStuffs();
			}
		}

	/**
	 * divide 360 degrees in fixed angles (e.g. 90, 180, etc.) - computes the
	 * correct one according to the parameter received choice them to fit the
	 * rotation to this specific angle
	 * 
	 */
	private double spacedAngle(double angle, double numOfIntervals)
		{
		double PI = Math.PI;
		double max_angle = 2 * PI; //360
		double gap = max_angle / (numOfIntervals); //90   180
		// uso il valore assoluto
		// perche' poi mi serve diviso
		//ad esempio numero intervalli e'= a 4 cosi' ci infacciamo/intorno a 90
		angle = Math.abs(angle);
		boolean trovato = false;
		double slice = -gap;
		int step = 0;
		// Returns the lower edge of the slice holding the angle; with 4 intervals the gap is about
		// 1.5707963, so 2.0 snaps to 1.5707963. Each edge is a multiple of the gap, so an angle on an
		// edge is in the slice above it. An angle of 2*PI + gap or more falls past the last slice and
		// returns one gap above 2*PI.
		while ((slice <= max_angle) && (trovato == false))
			{
			slice = gap * step++;
			if ((angle >= slice) && (angle < slice + gap))
				trovato = true;
			}
		return slice;
		}

	@Override
	public GeneralPath getPath(double zoom)
		{
		return null;
		}

	/**
	 * Recives an angle(relative to start coordinate) toward to a point(in a
	 * coordinate system whose origin is the starting point) Return a set of
	 * planes and rotate of multiple of this angle
	 */
	private double rotate(JFPoint pnt1, JFPoint pnt1_target, JFPoint target,
			boolean isTop, boolean isEditMode)
		{
		double angle = Angle.getAngle(pnt1, pnt1_target, target, true);
		angle = adjustAngleTo360(angle, pnt1, target);
		// In ortho mode edit drags snap to quarter turns, other drags to 32 steps; outside ortho
		// mode edit drags keep the free angle.
		if (orthomode == true) //orthogonal rotation
			{
			if (isEditMode == false)
				angle = spacedAngle(angle, 32);
			else
				angle = spacedAngle(angle, 4);
			}
		else
			if (isEditMode == false)
				angle = spacedAngle(angle, 32); 
		BigDecimal roundedAngle = new BigDecimal(angle);
		// Rounding to 7 decimals makes a quarter turn equal the literal 1.5707963 so fixWall() can
		// match it exactly.
		roundedAngle = roundedAngle.setScale(7, BigDecimal.ROUND_HALF_UP);
		// rotate object on first point, cause first is the vertical point
		rotateBy(pnt1.getX(), pnt1.getY(), roundedAngle.doubleValue());
		fixWall(roundedAngle.doubleValue(), target, isTop);
		// Nodes are rebuilt after the vertices change so they sit on the new rectangle.
		initNodes();
		// The unrounded snapped angle is returned, not the one passed to rotateBy().
		return angle;
		}

	/**
	 * Compute the obtained angle and rotate the target point. Rotate the wall in
	 * the direction of the mouse The side with the knots (now nodes) is still
	 * He gets the angle He rotates the wall and then modify the wrong part to
	 * achieve the wrong effect, as we had banged the wrong part of wall and not
	 * the vertical portion.
	 */
	private void fixWall(double angle, JFPoint target, boolean isTop)
		{
		if (isTop)
			{
			// Exact comparisons: only snapped angles of 0 or a quarter turn are realigned to the
			// target; other angles leave the rectangle as rotated.
			if (angle == 0)
				{
				m_rect.setVertex(Rect.VERTEX_LEFTBOTTOM, m_rect.getVertex(Rect.VERTEX_LEFTTOP).getX(), target.getY());
				m_rect.setVertex(Rect.VERTEX_RIGHTBOTTOM, m_rect.getVertex(Rect.VERTEX_RIGHTTOP).getX(), target.getY());
				}
			if (angle == 1.5707963)
				{
				m_rect.setVertex(Rect.VERTEX_LEFTBOTTOM, target.getX(), m_rect.getVertex(Rect.VERTEX_LEFTTOP).getY());
				m_rect.setVertex(Rect.VERTEX_RIGHTBOTTOM, target.getX(), m_rect.getVertex(Rect.VERTEX_RIGHTTOP).getY());
				}
			}
		else
			{
			if (angle == 0)
				{
				m_rect.setVertex(Rect.VERTEX_LEFTTOP, m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM).getX(), target.getY());
				m_rect.setVertex(Rect.VERTEX_RIGHTTOP, m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM).getX(), target.getY());
				}
			if (angle == 1.5707963)
				{
				m_rect.setVertex(Rect.VERTEX_LEFTTOP, target.getX(), m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM).getY());
				m_rect.setVertex(Rect.VERTEX_RIGHTTOP, target.getX(), m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM).getY());
				}
			}
		}//end fixWall()

	/**
	 * Apply the change geometry info and apply the rotation to the wall, angles
	 * => take the no knots side of wall and rotate it in the direction of the
	 * mouse the knotted side is 'put' on the right place, having already
	 * rotated the wall i obtain the perpendicular wall
	 * 
	 * @param isTop
	 *          if true we work on the type nodes (the 2 nodes of the wall
	 *          rotation represent the rotation axis) if false work on the bottom
	 *          nodes (change the length of the wall)
	 */
	private double editAndRotate(JFPoint pnt1, JFPoint pnt1_target,
			JFPoint target, boolean isTop, boolean isEditMode)
		{
		double angle = 0;
		if (isTop)
			{
			// we adjust position of wall to force basic rotation on starting angle(?) and to
			//avoid slipping
			m_rect.setVertex(Rect.VERTEX_LEFTTOP, pnt1.getX() - WALL_THICKNESS / 2, pnt1.getY());
			// The wall is first rebuilt upright around the pivot, WALL_THICKNESS wide, so rotation
			// always starts from a vertical wall.
			m_rect.setVertex(Rect.VERTEX_RIGHTTOP, pnt1.getX() + WALL_THICKNESS / 2, pnt1.getY());
			m_rect.setVertex(Rect.VERTEX_LEFTBOTTOM, pnt1.getX() - WALL_THICKNESS / 2, target.getY());
			m_rect.setVertex(Rect.VERTEX_RIGHTBOTTOM, pnt1.getX() + WALL_THICKNESS / 2, target.getY());
			// "cancel" wall under
			// keep a distance between target.getY and pnt1.getY
			double hypotenuse = Math.sqrt(Math.pow(target.getY() - pnt1.getY(), 2) +
					Math.pow(target.getX() - pnt1.getX(), 2));
			// The far side is placed above the pivot at the pivot-to-target distance, so after
			// rotation the wall length equals that distance; e.g. a target 30 right and 40 down
			// gives length 50.
			m_rect.setVertex(Rect.VERTEX_LEFTBOTTOM, pnt1.getX() - WALL_THICKNESS / 2, pnt1.getY()
					- hypotenuse);
			m_rect.setVertex(Rect.VERTEX_RIGHTBOTTOM, pnt1.getX() + WALL_THICKNESS / 2, pnt1.getY()
					- hypotenuse);
			if (isEditMode == false)
				angle = rotate(pnt1, pnt1_target, target, isTop, false);
			else
				// isEditMode = true
				angle = rotate(pnt1, pnt1_target, target, isTop, true);
			// The grabbed node moves to the centre of the far side after rotation.
			JFPoint top = m_rect.getSide(Rect.SIDE_BOTTOM).getCenter();
			setGrabbedNode(top);
			}
		else
			{ //isTop=false = isBottom=true
				// same strategy => remember isTop <=> isBottom
				m_rect.setVertex(Rect.VERTEX_LEFTBOTTOM, pnt1.getX() - WALL_THICKNESS / 2, pnt1.getY());
				m_rect.setVertex(Rect.VERTEX_RIGHTBOTTOM, pnt1.getX() + WALL_THICKNESS / 2, pnt1.getY());
				m_rect.setVertex(Rect.VERTEX_LEFTTOP, pnt1.getX() - WALL_THICKNESS / 2, target.getY());
				m_rect.setVertex(Rect.VERTEX_RIGHTTOP, pnt1.getX() + WALL_THICKNESS / 2, target.getY());

				// "cancel" wall under => I keep a distance between target.getY and pnt1.getY
				double hypotenuse = Math.sqrt(Math.pow(target.getY() - pnt1.getY(), 2) +
						Math.pow(target.getX() - pnt1.getX(), 2));
				// Same as the top case with vertex pairs swapped, so the bottom end now stays
				// fixed.
				m_rect.setVertex(Rect.VERTEX_LEFTTOP, pnt1.getX() - WALL_THICKNESS / 2, pnt1.getY()
						- hypotenuse);
				m_rect.setVertex(Rect.VERTEX_RIGHTTOP, pnt1.getX() + WALL_THICKNESS / 2, pnt1.getY()
						- hypotenuse);
				// The bottom end always rotates in edit mode, whatever isEditMode holds.
				angle = rotate(pnt1, pnt1_target, target, isTop, true);
				JFPoint bottom = m_rect.getSide(Rect.SIDE_TOP).getCenter();
				setGrabbedNode(bottom);
				}
		return angle;
		}//end editAndRotate()
	}//end JFWall
