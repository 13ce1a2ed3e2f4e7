/*
 * Models a sliding door with the same rectangle, node and drag handling as the foldable door:
 * addNode builds m_rect around the first node, setDraggingNode marks which bisector end a node is
 * on, and moveNode stretches the door along its bisector from the other end. Only attached drawing
 * differs. There, pivotState picks one of two figures, each made of half-side segments, a crossbar
 * between the side midpoints, and a line joining the top and bottom edge midpoints.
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

public class JFDoorSlidable extends AbstractStuff {
	public static final String XML_DOORSLIDABLE = "JFDoorSlidable";
	/**
	 * Half the door's length along y at creation; addNode places the ends this far above and below
	 * the first node.
	 */
	private int default_dimension = 60;
	
	public JFDoorSlidable() {
		super();
		setObjectType(123);

		setXMLTag(XML_DOORSLIDABLE);
	}

	/**
	 * Width and height reach the rectangle only through super.addNode, because addNode rebuilds
	 * m_rect from m_firstNode on each call.
	 */
	public JFDoorSlidable(double x1, double y1, double width, double height) {
		super();
		setObjectType(123);

		setXMLTag(XML_DOORSLIDABLE);

		addNode(x1, y1);
		addNode(x1 + width, y1 + height);
		finishDrawing();
	}
	
	public JFDoorSlidable(double x, double y) {
		super();
		setObjectType(123);

		setXMLTag(XML_DOORSLIDABLE);
		
		addNode(x, y);
		finishDrawing();
	}
	
	/**
	 * Returns a bare instance from the no-argument constructor; no node or vertex of this shape is
	 * copied here.
	 */
	protected AbstractObject cloneMe() throws CloneNotSupportedException {
		return new JFDoorSlidable();
	}
	
	/**
	 * As in the foldable door, the rectangle is rebuilt around the first node on every call, in
	 * model units whatever the zoom, which only drawing applies. With first node (100,100), the
	 * vertices lie at y 40 and y 160.
	 */
	public void addNode(double x, double y) {
		super.addNode(x, y);

		JFPoint pnt1 = m_firstNode;
		m_rect.setVertex(Rect.VERTEX_LEFTTOP, pnt1.getX() + STUFF_THICKNESS / 2, pnt1.getY() - default_dimension);
		m_rect.setVertex(Rect.VERTEX_RIGHTTOP, pnt1.getX() - STUFF_THICKNESS / 2, pnt1.getY() - default_dimension);
		m_rect.setVertex(Rect.VERTEX_LEFTBOTTOM, pnt1.getX() + STUFF_THICKNESS / 2, pnt1.getY() + default_dimension);
		m_rect.setVertex(Rect.VERTEX_RIGHTBOTTOM, pnt1.getX() - STUFF_THICKNESS / 2, pnt1.getY() + default_dimension);
		
		m_rect.rotateBy(6.2831852);
		m_rect.roundVertexes();
		// initNodes comes after rotation and rounding, so anything it derives from m_rect sees the
		// final vertices.
		initNodes();
	}
	
	/**
	 * Rounds the bisector endpoints and the node, then compares exactly. A node on the bottom end
	 * sets dragBottom and one on the top end sets dragTop, with the bottom test first. A node at
	 * neither end changes neither flag, and a null node does nothing.
	 */
	public void setDraggingNode(Node node) {
		if (node != null) {
			LineSeg myBisector = getBisectorLine();
			JFPoint top = myBisector.getPoint1();
			JFPoint bottom = myBisector.getPoint2();

			top.roundCoordinates();
			bottom.roundCoordinates();
			node.roundCoordinates();

			if ((bottom.getX() == node.getXOffset()) && (bottom.getY() == node.getYOffset())) {
				dragTop = false;
				dragBottom = true;
			} else if ((top.getX() == node.getXOffset()) && (top.getY() == node.getYOffset())) {
				dragTop = true;
				dragBottom = false;
			}
	    }
	}

	/**
	 * Projects the cursor onto the current bisector by intersecting it with a perpendicular
	 * through (x, y), then rebuilds the rectangle on a bisector from that foot to the fixed end,
	 * so only motion along the door changes it. With a horizontal bisector at y 50 and the bottom
	 * end dragged to (80, 70), the foot is (80, 50).
	 */
	public void moveNode(Node node, double x, double y, Graphics g) {
		if (node != null) {
			// top and bottom are the edge midpoints before any change and serve as the fixed end
			// in each branch.
			JFPoint leftTop = m_rect.getVertex(Rect.VERTEX_LEFTTOP), rightTop = m_rect.getVertex(Rect.VERTEX_RIGHTTOP), rightBottom = m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM), leftBottom = m_rect
					.getVertex(Rect.VERTEX_LEFTBOTTOM), // set 4 vertex
			top = leftTop.midPoint(rightTop), bottom = rightBottom.midPoint(leftBottom);

			if (dragTop) {
				JFPoint pnt1 = bottom;
                JFPoint pnt2 = new JFPoint(pnt1.getX(), y);
                JFPoint target = new JFPoint(x, y);

                LineSeg myBisector = getBisectorLine();
                LineSeg perpLine = LineSeg.getPerpendicularLineAt(myBisector, target);
                JFPoint intPoint = LineIntersections.computeIntersection(myBisector, perpLine);

                // Skips the rebuild when the foot equals the fixed end, which would give a
                // zero-length bisector.
                if (!intPoint.equals(bottom)) {
                    LineSeg newBisector = new LineSeg(intPoint, bottom);
                    createRectByBisector(newBisector);
                }
            } else if (dragBottom) {
                JFPoint pnt1 = top;
                JFPoint pnt2 = new JFPoint(pnt1.getX(), y);
                JFPoint target = new JFPoint(x, y);

                LineSeg myBisector = getBisectorLine();
                LineSeg perpLine = LineSeg.getPerpendicularLineAt(myBisector, target);
                JFPoint intPoint = LineIntersections.computeIntersection(myBisector, perpLine);

                if (!intPoint.equals(top)) {
                    LineSeg newBisector = new LineSeg(top, intPoint);
                    createRectByBisector(newBisector);
                }
            }
			// Runs for every non-null node, whether or not a rebuild happened.
			initNodes();
	    }
	}

    public GeneralPath getPath(double zoom) {
	    return null;
    }

	/**
	 * Unattached, strokes the closed outline through both side lines scaled by zoom; attached, no
	 * border is drawn, only the figure from configurationPath.
	 */
	public void drawShape(Graphics g, boolean isAttached) {
        Graphics2D g2 = (Graphics2D)g;
        double zoom = getZoomScale();
        GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
        LineSeg left = m_rect.getSide(Rect.SIDE_LEFT);
        LineSeg right = m_rect.getSide(Rect.SIDE_RIGHT);

        if (!isAttached) {
        	path.moveTo((float) (left.getX1() * zoom), (float) (left.getY1() * zoom));
            path.lineTo((float) (left.getX2() * zoom), (float) (left.getY2() * zoom));
            path.lineTo((float) (right.getX1() * zoom), (float) (right.getY1() * zoom));
            path.lineTo((float) (right.getX2() * zoom), (float) (right.getY2() * zoom));
            path.closePath();
            g2.draw(path);
        } else {
        	configurationPath(g);
        }
    }
	
	/**
	 * States 1 and 3 share firstSet and states 2 and 4 share secondSet, so the figure switches
	 * between only two forms; any other pivotState draws nothing.
	 */
	private void configurationPath(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
		
		switch (pivotState){
		   case 1 :
		   case 3 :
			   firstSet(g2);
		   break;
		   case 2 :
		   case 4 :
			   secondSet(g2);
		   break;		   		   
		}
		
	}
	
	/**
	 * Draws, scaled by zoom, the half of each side from its first point to its center, a crossbar
	 * joining the two side centers, and a line joining the top and bottom edge centers. Take sides
	 * at x 105 and x 95 spanning y 40 to y 160, each with its first point at y 40. The halves then
	 * cover y 40 to 100, the crossbar sits at y 100, and the center line runs down x 100.
	 */
	private void firstSet(Graphics2D g2) {
		double zoom = getZoomScale();
		LineSeg left = m_rect.getSide(Rect.SIDE_LEFT);
		LineSeg right = m_rect.getSide(Rect.SIDE_RIGHT);
		LineSeg top = m_rect.getSide(Rect.SIDE_TOP);
		LineSeg bottom = m_rect.getSide(Rect.SIDE_BOTTOM);

		Line2D line_1 = new Line2D.Double(right.getX1() * zoom, right.getY1() * zoom, right.getCenter().getX() * zoom, right.getCenter().getY() * zoom);
		Line2D line_2 = new Line2D.Double(left.getX1() * zoom, left.getY1() * zoom, left.getCenter().getX() * zoom, left.getCenter().getY() * zoom);
		LineSeg middleLine = new LineSeg(right.getCenter(), left.getCenter());
		Line2D lineMiddle = new Line2D.Double(middleLine.getX1() * zoom, middleLine.getY1() * zoom, middleLine.getX2() * zoom, middleLine.getY2() * zoom);
		Line2D line_3 = new Line2D.Double(top.getCenter().getX() * zoom, top.getCenter().getY() * zoom, bottom.getCenter().getX() * zoom, bottom.getCenter().getY() * zoom);

		g2.draw(line_1);
		g2.draw(line_2);
		g2.draw(lineMiddle);
		g2.draw(line_3);
    }
	
	/**
	 * Same figure built from the half of each side between its second point and its center, so in
	 * the example above the halves cover y 100 to 160 while the crossbar and center line stay
	 * where they were.
	 */
	private void secondSet(Graphics2D g2) {
		double zoom = getZoomScale();

        LineSeg left = m_rect.getSide(Rect.SIDE_LEFT);
        LineSeg right = m_rect.getSide(Rect.SIDE_RIGHT);
        LineSeg top = m_rect.getSide(Rect.SIDE_TOP);
        LineSeg bottom = m_rect.getSide(Rect.SIDE_BOTTOM);

        Line2D line_1 = new Line2D.Double(left.getX2() * zoom, left.getY2() * zoom, left.getCenter().getX() * zoom, left.getCenter().getY() * zoom);
        Line2D line_2 = new Line2D.Double(right.getX2() * zoom, right.getY2() * zoom, right.getCenter().getX() * zoom, right.getCenter().getY() * zoom);
        LineSeg middleLine = new LineSeg(right.getCenter(), left.getCenter());
        Line2D lineMiddle = new Line2D.Double(middleLine.getX1() * zoom, middleLine.getY1() * zoom, middleLine.getX2() * zoom, middleLine.getY2() * zoom);
        Line2D line_3 = new Line2D.Double(top.getCenter().getX() * zoom, top.getCenter().getY() * zoom, bottom.getCenter().getX() * zoom, bottom.getCenter().getY() * zoom);

        g2.draw(line_1);
        g2.draw(line_2);
        g2.draw(lineMiddle);
        g2.draw(line_3);
	}

    /**
     * Only assigns the value, limited by the byte parameter to -128 to 127; addNode reads it at
     * its next rebuild and the current vertices stay as they are.
     */
    public void setDoorThickness(byte stuffThickness) {
        STUFF_THICKNESS = stuffThickness;
    }
}
