/*
 * Models a folding door as a rectangle m_rect whose length runs along a bisector line obtained
 * from getBisectorLine. addNode builds the rectangle around the first node. setDraggingNode
 * records which bisector end a grabbed node sits on by setting dragTop or dragBottom, and moveNode
 * reads those flags to stretch the door along its axis while the other end stays fixed. drawShape
 * strokes a plain outline when not attached; when attached it draws a two-line fold beside one
 * half of one side, chosen by pivotState.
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

public class JFDoorFoldable extends AbstractStuff {
	public static final String XML_DOORFOLDABLE = "JFDoorFoldable";
	/**
	 * Half the door's extent along y when addNode builds it: the rectangle reaches 60 above and 60
	 * below the first node, 120 in all.
	 */
	private int default_dimension = 60;
	
	public JFDoorFoldable() {
		super();
		setObjectType(122);

		setXMLTag(XML_DOORFOLDABLE);
	}

	/**
	 * Each addNode call rebuilds the rectangle from m_firstNode alone, so width and height affect
	 * it only through what super.addNode does with the second point; finishDrawing runs after both
	 * nodes are in.
	 */
	public JFDoorFoldable(double x1, double y1, double width, double height) {
		super();
		setObjectType(122);

		setXMLTag(XML_DOORFOLDABLE);

		addNode(x1, y1);
		addNode(x1 + width, y1 + height);
		finishDrawing();
	}
	
	public JFDoorFoldable(double x, double y) {
		super();
		setObjectType(122);

		setXMLTag(XML_DOORFOLDABLE);
		
		addNode(x, y);
		finishDrawing();
	}
	
	/**
	 * Returns a bare instance from the no-argument constructor; this method copies none of this
	 * shape's nodes or vertices.
	 */
	protected AbstractObject cloneMe() throws CloneNotSupportedException {
		return new JFDoorFoldable();
	}
	
	/**
	 * Each call discards the previous vertices and rebuilds m_rect around m_firstNode, so the
	 * point passed in reaches the rectangle only through super.addNode. Left vertices sit at x
	 * plus half STUFF_THICKNESS and right ones at x minus it, so the left side lies at the larger
	 * x: with first node (200, 50) and thickness 10, the left side runs at x 205 and the right at
	 * x 195, from y -10 to y 110.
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
		// initNodes is called after rotation and rounding, so anything it derives from m_rect sees
		// the final vertices.
		initNodes();
	}
	
	/**
	 * Rounds the bisector endpoints and the node, then compares them exactly; without the
	 * rounding, small fractional differences could keep either test from matching. The bottom test
	 * runs first, so if both ends coincide the bottom end wins. A node at neither end leaves
	 * dragTop and dragBottom as they were, and a null node does nothing.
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
	 * Uses only the cursor's position along the current bisector. A perpendicular through (x, y)
	 * meets the bisector at a foot point, which becomes the moving end while the other end stays
	 * fixed, so sideways drag is dropped. For a bisector vertical at x 100, dragging the top to
	 * (130, 20) gives the foot (100, 20) and a new bisector from (100, 20) to the fixed bottom.
	 */
	public void moveNode(Node node, double x, double y, Graphics g) {
		if (node != null) {
			// top and bottom are the midpoints of the rectangle's top and bottom edges, taken
			// before any change; each branch uses one of them as its fixed end.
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

                // When the foot lands exactly on the fixed end the rebuild is skipped, since that
                // bisector would have zero length.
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

                // Same zero-length guard, with top as the fixed end and the foot as the new
                // bottom.
                if (!intPoint.equals(top)) {
                    LineSeg newBisector = new LineSeg(top, intPoint);
                    createRectByBisector(newBisector);
                }
            }
			// Runs once per call with a non-null node, even when neither flag is set or the
			// rebuild was skipped.
			initNodes();
	    }
	}

    public GeneralPath getPath(double zoom) {
	    return null;
    }

	/**
	 * Unattached, strokes a closed path from the left side's endpoints to the right side's, each
	 * coordinate scaled by zoom and cast to float for GeneralPath; attached, the outline is
	 * replaced by the fold from configurationPath.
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
	 * Only pivotState values 1 to 4 draw anything, and any other value leaves the attached door
	 * undrawn. Cases 1 and 2 use the left side's first and second halves, and cases 3 and 4 use
	 * the right side's second and first halves.
	 */
	private void configurationPath(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
		
		switch (pivotState){
		   case 1 :
			   firstSet(g2);
		   break;
		   case 2 :
			   secondSet(g2);
		   break;
		   case 3 :
			   thirdSet(g2);
		   break;
		   case 4 :
			   fourthSet(g2);
		   break;		   
		}
		
	}
	
	/**
	 * Draws two lines meeting at an apex beside the first half of the left side. The apex is that
	 * half's center pushed by half the full side length along (-sin, cos) of the side's angle, a
	 * right-angle turn from the side. For a left side from (105, 40) to (105, 160): the angle is
	 * π/2, the half runs to (105, 100) with center (105, 70), and the apex is (45, 70). The lines
	 * therefore go (105, 40) to (45, 70) to (105, 100) before zoom.
	 */
	private void firstSet(Graphics2D g2) {
		double zoom = getZoomScale();
		
		LineSeg left = m_rect.getSide(Rect.SIDE_LEFT);
		double angle = Math.atan2((left.getY2() - left.getY1()), (left.getX2() - left.getX1()));
		JFPoint middleLeft = left.getCenter();
		LineSeg halfLeftLine = new LineSeg(left.getPoint1(), middleLeft);
		
		double x = halfLeftLine.getCenter().getX() - Math.sin(angle) * left.getLength() / 2;
		double y = halfLeftLine.getCenter().getY() + Math.cos(angle) * left.getLength() / 2;

		Line2D.Double myLine1 = new Line2D.Double(halfLeftLine.getX1() * zoom, halfLeftLine.getY1() * zoom, x * zoom, y
				* zoom);
		Line2D.Double myLine2 = new Line2D.Double(x * zoom, y * zoom, halfLeftLine.getX2() * zoom, halfLeftLine.getY2()
				* zoom);
		g2.draw(myLine1);
		g2.draw(myLine2);
    }
	
	/**
	 * Same fold on the left side's other half, from its second point to its midpoint. The angle
	 * still comes from the whole side, so the apex lies on the same side as in firstSet; in the
	 * example above the center is (105, 130) and the apex is (45, 130).
	 */
	private void secondSet(Graphics2D g2) {
		double zoom = getZoomScale();

        LineSeg left = m_rect.getSide(Rect.SIDE_LEFT);
        double angle = Math.atan2((left.getY2() - left.getY1()), (left.getX2() - left.getX1()));
        JFPoint middleLeft = left.getCenter();
        LineSeg halfLeftLine = new LineSeg(left.getPoint2(), middleLeft);

        double x = halfLeftLine.getCenter().getX() - Math.sin(angle) * left.getLength() / 2;
        double y = halfLeftLine.getCenter().getY() + Math.cos(angle) * left.getLength() / 2;

        Line2D.Double myLine1 = new Line2D.Double(halfLeftLine.getX1() * zoom, halfLeftLine.getY1()
                * zoom, x * zoom, y * zoom);
        Line2D.Double myLine2 = new Line2D.Double(x * zoom, y * zoom, halfLeftLine.getX2()
                * zoom, halfLeftLine.getY2() * zoom);
        g2.draw(myLine1);
        g2.draw(myLine2);
	}
	
	/**
	 * Fold on the right side's second half. The offset is (-sin, cos) of the right side's own
	 * angle, so the way the apex points depends on how Rect orders that side's endpoints.
	 */
	private void thirdSet(Graphics2D g2) {
		double zoom = getZoomScale();
		
		LineSeg right = m_rect.getSide(Rect.SIDE_RIGHT);
		double angle = Math.atan2((right.getY2() - right.getY1()), (right.getX2() - right.getX1()));
		JFPoint middleLeft = right.getCenter();
		LineSeg halfLeftLine = new LineSeg(right.getPoint2(), middleLeft);
		
		double x = halfLeftLine.getCenter().getX() - Math.sin(angle) * right.getLength() / 2;
		double y = halfLeftLine.getCenter().getY() + Math.cos(angle) * right.getLength() / 2;

		Line2D.Double myLine1 = new Line2D.Double(halfLeftLine.getX1() * zoom, halfLeftLine.getY1() * zoom, x * zoom, y * zoom);
		Line2D.Double myLine2 = new Line2D.Double(x * zoom, y * zoom, halfLeftLine.getX2() * zoom, halfLeftLine.getY2() * zoom);
		g2.draw(myLine1);
		g2.draw(myLine2);
		
    }
	
	/**
	 * Fold on the right side's first half, from its first point to its midpoint, built as in
	 * thirdSet.
	 */
	private void fourthSet(Graphics2D g2) {
		double zoom = getZoomScale();

        LineSeg right = m_rect.getSide(Rect.SIDE_RIGHT);
        double angle = Math.atan2((right.getY2() - right.getY1()), (right.getX2() - right.getX1()));
        JFPoint middleLeft = right.getCenter();
        LineSeg halfLeftLine = new LineSeg(right.getPoint1(), middleLeft);

        double x = halfLeftLine.getCenter().getX() - Math.sin(angle) * right.getLength() / 2;
        double y = halfLeftLine.getCenter().getY() + Math.cos(angle) * right.getLength() / 2;

        Line2D.Double myLine1 = new Line2D.Double(halfLeftLine.getX1() * zoom, halfLeftLine.getY1() * zoom, x * zoom, y * zoom);
        Line2D.Double myLine2 = new Line2D.Double(x * zoom, y * zoom, halfLeftLine.getX2() * zoom, halfLeftLine.getY2() * zoom);
        g2.draw(myLine1);
        g2.draw(myLine2);
	}

    /**
     * Only stores the value, which the byte parameter limits to -128 to 127. addNode reads it at
     * its next rebuild; the current vertices are unchanged by this call.
     */
    public void setDoorThickness(byte stuffThickness) {
        STUFF_THICKNESS = stuffThickness;
    }
}
