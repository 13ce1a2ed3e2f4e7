/*
 * A window shape placed along a wall, kept as a rectangle m_rect whose top and bottom side centres
 * are its two draggable end nodes. Adding a node builds a fixed-size rectangle around the first
 * node. setDraggingNode must run before moveNode, because it sets the dragTop/dragBottom flags
 * that moveNode reads to choose which end follows the mouse while the other stays put. Drawing
 * shows the outline when detached and, when attached, the two long sides plus the centre line.
 */
package com.eltenex.jfgraph.shape.rectangle;

import com.eltenex.jfgraph.geom.JFPoint;
import com.eltenex.jfgraph.geom.LineIntersections;
import com.eltenex.jfgraph.geom.LineSeg;
import com.eltenex.jfgraph.geom.Rect;
import com.eltenex.jfgraph.shape.base.AbstractObject;
import com.eltenex.jfgraph.shape.base.Node;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

// Window object placed along a wall
public class JFWindow extends AbstractStuff
	{
	public static final String XML_WINDOW = "JFWindow";

	/**
	 * Half the window's length: addNode puts vertices 60 above and 60 below the first node, so a
	 * new window is 120 long.
	 */
	private int default_dimension = 60; // default size of windows

	public JFWindow() // Constructor
		{
		setObjectType(121);
		setXMLTag(XML_WINDOW);

		m_lineFormat.setLineWidth(0);
		}

	public JFWindow(double x, double y, double w, double h)
		{
		setObjectType(121);
		setXMLTag(XML_WINDOW);
		// The size comes from default_dimension and STUFF_THICKNESS in addNode, not from w and h.
		addNode(x, y);// coordinate delle finestra
		addNode(x + w, y + h);
		finishDrawing();
		}

	public JFWindow(double posX, double posY)
		{
		setObjectType(121);
		setXMLTag(XML_WINDOW);
		addNode(posX, posY);
		finishDrawing();
		}

	@Override
	protected AbstractObject cloneMe() throws CloneNotSupportedException
		{
		return new JFWindow();
		}

	/**
	 * Next to the addNode is created the rectangle of the window (size default)
	 */
	@Override
	public void addNode(double x, double y)
		{
		super.addNode(x, y);
		JFPoint pnt1 = m_firstNode;
		// The left vertices get x plus half the thickness and the right ones x minus it. For a
		// first node at (100, 200) with thickness T, LEFTTOP is (100+T/2, 140) and RIGHTBOTTOM is
		// (100-T/2, 260).
		m_rect.setVertex(Rect.VERTEX_LEFTTOP, pnt1.getX() + (STUFF_THICKNESS) / 2, pnt1.getY()
				- default_dimension);
		m_rect.setVertex(Rect.VERTEX_RIGHTTOP, pnt1.getX() - (STUFF_THICKNESS) / 2, pnt1.getY()
				- default_dimension);
		m_rect.setVertex(Rect.VERTEX_LEFTBOTTOM, pnt1.getX() + (STUFF_THICKNESS) / 2, pnt1.getY()
				+ default_dimension);
		m_rect.setVertex(Rect.VERTEX_RIGHTBOTTOM, pnt1.getX() - (STUFF_THICKNESS) / 2, pnt1.getY()
				+ default_dimension);
		m_rect.rotateBy(6.2831852);
		m_rect.roundVertexes();
		initNodes();
		}

	@Override
	public void moveNode(Node node, double x, double y, Graphics g)
		{
		if (node != null)
			{
			JFPoint leftTop = m_rect.getVertex(Rect.VERTEX_LEFTTOP);
			JFPoint rightTop = m_rect.getVertex(Rect.VERTEX_RIGHTTOP);
			JFPoint rightBottom = m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM);
			JFPoint leftBottom = m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM);

			JFPoint top = leftTop.midPoint(rightTop);
			JFPoint bottom = rightBottom.midPoint(leftBottom);
			// dragTop keeps bottom fixed. The mouse point is projected onto the current centre
			// line, so only the length changes, not the direction. For a centre line (0,0)-(0,120)
			// and a mouse at (30,50), the projection is (0,50), and the new centre line is
			// (0,50)-(0,120).
			if (dragTop)
				{
				JFPoint pnt1 = bottom;
				JFPoint pnt1_target = new JFPoint(pnt1.getX(), y);
				JFPoint target = new JFPoint(x, y);
				LineSeg myBisector = getBisectorLine();
				LineSeg perpLine = LineSeg.getPerpendicularLineAt(myBisector, target);
				// intPoint is the point which rotates
				JFPoint intPoint = LineIntersections.computeIntersection(myBisector,
						perpLine);
				// Skipping the rebuild when the projection lands on the fixed end avoids a
				// zero-length centre line.
				if (!intPoint.equals(bottom))
					{
					// bottom can't change position
					LineSeg newBisector = new LineSeg(intPoint, bottom);
					createRectByBisector(newBisector);
					}
				}
			else if (dragBottom)
				{
				JFPoint pnt1 = top;
				JFPoint pnt1_target = new JFPoint(pnt1.getX(), y);
				JFPoint target = new JFPoint(x, y);
				LineSeg myBisector = getBisectorLine();
				LineSeg perpLine = LineSeg.getPerpendicularLineAt(myBisector, target);
				// intPoint is the point which rotates
				JFPoint intPoint = LineIntersections.computeIntersection(myBisector,
						perpLine);
				if (!intPoint.equals(top))
					{
					// top can't change position
					LineSeg newBisector = new LineSeg(top, intPoint);
					createRectByBisector(newBisector);
					}
				}
			// Nodes are rebuilt after either branch so they sit on the new rectangle's ends.
			initNodes();
			}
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
			node.roundCoordinates();// quel nodo e' quello che sto clickando
			// Both endpoints and the node are rounded before the exact == tests. If the node
			// matches neither end, the flags keep their earlier values.
			if ((bottom.getX() == node.getXOffset())
					&& (bottom.getY() == node.getYOffset()))
				{
				dragTop = false;
				dragBottom = true;
				}
			else if ((top.getX() == node.getXOffset())
					&& (top.getY() == node.getYOffset()))
				{
				dragTop = true;
				dragBottom = false;
				}
			}
		}

	@Override
	public void drawShape(Graphics g, boolean isAttached)
		{
		Graphics2D g2 = ((Graphics2D) g);
		double zoom = getZoomScale();
		GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		LineSeg left = m_rect.getSide(Rect.SIDE_LEFT);
		LineSeg right = m_rect.getSide(Rect.SIDE_RIGHT);

		// Detached, the path joins the left side to the right side and closes.
		if (!isAttached)
			{
			path.moveTo((float) (left.getX1() * zoom), (float) (left.getY1() * zoom));
			path.lineTo((float) (left.getX2() * zoom), (float) (left.getY2() * zoom));
			path.lineTo((float) (right.getX1() * zoom),
					(float) (right.getY1() * zoom));
			path.lineTo((float) (right.getX2() * zoom),
					(float) (right.getY2() * zoom));
			path.closePath();
			g2.draw(path);
			}
		else
			{
			configurationPath(g);
			}
		}

	@Override
	public GeneralPath getPath(double zoom)
		{
		return null;
		}

	private void configurationPath(Graphics g) // serve a vedere le finestre
		{
		Graphics2D g2 = (Graphics2D) g;
		firstSet(g2);
		}

	/**
	 * Only the left and right sides and the line between the top and bottom centres are drawn,
	 * each scaled by zoom; at zoom 2, (10,20) is drawn at (20,40).
	 */
	private void firstSet(Graphics2D g2)
		{
		double zoom = getZoomScale();

		LineSeg left = m_rect.getSide(Rect.SIDE_LEFT);
		LineSeg right = m_rect.getSide(Rect.SIDE_RIGHT);
		LineSeg top = m_rect.getSide(Rect.SIDE_TOP);
		LineSeg bottom = m_rect.getSide(Rect.SIDE_BOTTOM);
		JFPoint middleTop = top.getCenter();
		JFPoint middleBottom = bottom.getCenter();

		Line2D myLine1 = new Line2D.Double(left.getX1() * zoom,
				left.getY1() * zoom, left.getX2() * zoom, left.getY2() * zoom);
		Line2D myLine2 = new Line2D.Double(right.getX1() * zoom,
				right.getY1() * zoom, right.getX2() * zoom, right.getY2() * zoom);
		Line2D myLine3 = new Line2D.Double(middleTop.getX() * zoom,
				middleTop.getY() * zoom, middleBottom.getX() * zoom,
				middleBottom.getY() * zoom);
		g2.draw(myLine1);
		g2.draw(myLine2);
		g2.draw(myLine3);

		}
	}
