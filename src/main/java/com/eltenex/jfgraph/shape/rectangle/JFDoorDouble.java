/*
 * Models a double door on the same thin-rectangle geometry, 200 units long by default. When
 * attached, it is drawn as two half-length leaves hinged at the two ends of one side. addNode lays
 * the rectangle out around the first node. setDraggingNode picks the moving axis end after
 * rounding coordinates, and moveNode projects the pointer onto the axis to resize it with the
 * other end fixed. pivotState 1 and 3 hinge both leaves on the left side, and 2 and 4 on the
 * right. setDoorThickness changes the thickness that later layouts use.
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
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

public class JFDoorDouble extends AbstractStuff {
    public static final String XML_DOORDOUBLE = "JFDoorDouble";

    /**
     * Half the initial axis length, so a new double door is 200 units long and each leaf is drawn
     * 100 long.
     */
    private int default_dimension = 100;

    public JFDoorDouble() {
        setObjectType(124);
        setXMLTag(XML_DOORDOUBLE);
    }

    public JFDoorDouble(double x, double y, double w, double h) {

        setObjectType(124);
        setXMLTag(XML_DOORDOUBLE);
        // addNode lays out from m_firstNode, so w and h do not size the door.
        addNode(x, y);
        addNode(x + w, y + h);
        finishDrawing();
    }

    public JFDoorDouble(double x, double y) {
        setObjectType(124);
        setXMLTag(XML_DOORDOUBLE);
        addNode(x, y);
        finishDrawing();
    }

    @Override
    protected AbstractObject cloneMe() throws CloneNotSupportedException {
        // Returns a new instance carrying only the type code and XML tag from the no-argument
        // constructor, with none of this door's nodes or geometry.
        return new JFDoorDouble();
    }

    @Override
    public void addNode(double x, double y) {
        super.addNode(x, y);

        JFPoint pnt1 = m_firstNode;

        // Same layout as the single door with a larger half-length: a first node at (100, 200)
        // gives tops at y 100 and bottoms at y 300.
        m_rect.setVertex(Rect.VERTEX_LEFTTOP, pnt1.getX() + STUFF_THICKNESS / 2, pnt1.getY() - default_dimension);
        m_rect.setVertex(Rect.VERTEX_RIGHTTOP, pnt1.getX() - STUFF_THICKNESS / 2, pnt1.getY() - default_dimension);
        m_rect.setVertex(Rect.VERTEX_LEFTBOTTOM, pnt1.getX() + STUFF_THICKNESS / 2, pnt1.getY() + default_dimension);
        m_rect.setVertex(Rect.VERTEX_RIGHTBOTTOM, pnt1.getX() - STUFF_THICKNESS / 2, pnt1.getY() + default_dimension);


        m_rect.rotateBy(6.2831852);

        m_rect.roundVertexes();

        initNodes();
    }

    @Override
    public void setDraggingNode(Node node) {
        if (node != null) {
            LineSeg myBisector = getBisectorLine();
            JFPoint top = myBisector.getPoint1();
            JFPoint bottom = myBisector.getPoint2();

            // Both axis ends and the node pass through roundCoordinates before the exact == tests
            // below, so they are compared after the same normalisation.
            top.roundCoordinates();
            bottom.roundCoordinates();
            node.roundCoordinates();

            // A node matching neither end leaves dragTop and dragBottom unchanged.
            if (bottom.getX() == node.getXOffset() && bottom.getY() == node.getYOffset()) {
                dragTop = false;
                dragBottom = true;
            } else if (top.getX() == node.getXOffset() && top.getY() == node.getYOffset()) {
                dragTop = true;
                dragBottom = false;
            }
        }
    }

    @Override
    public void moveNode(Node node, double x, double y, Graphics g) {
        if (node != null) {
            JFPoint leftTop = m_rect.getVertex(Rect.VERTEX_LEFTTOP);
            JFPoint rightTop = m_rect.getVertex(Rect.VERTEX_RIGHTTOP);
            JFPoint rightBottom = m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM);
            JFPoint leftBottom = m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM);

            JFPoint top = leftTop.midPoint(rightTop);
            JFPoint bottom = rightBottom.midPoint(leftBottom);

            if (dragTop) {
                JFPoint pnt1 = bottom;
                JFPoint pnt2 = new JFPoint(pnt1.getX(), y);

                // Projects the pointer onto the axis so only movement along the door's direction
                // counts; the bottom end stays fixed.
                JFPoint target = new JFPoint(x, y);
                LineSeg myBisector = getBisectorLine();
                LineSeg perpLine = LineSeg.getPerpendicularLineAt(myBisector, target);
                JFPoint intPoint = LineIntersections.computeIntersection(myBisector, perpLine);
                // Skipping when the projection hits the fixed end avoids building from a
                // zero-length axis.
                if (!intPoint.equals(bottom)) {
                    LineSeg newBisector = new LineSeg(intPoint, bottom);
                    createRectByBisector(newBisector);
                }

            } else if (dragBottom) {
                JFPoint pnt1 = top;
                JFPoint pnt2 = new JFPoint(pnt1.getX(), y);

                // With an axis from (100,100) to (100,300) and the pointer at (80,350), the
                // projection is (100,350), and the new axis from the fixed top is 250 long.
                JFPoint target = new JFPoint(x, y);
                LineSeg myBisector = getBisectorLine();
                LineSeg perpLine = LineSeg.getPerpendicularLineAt(myBisector, target);
                JFPoint intPoint = LineIntersections.computeIntersection(myBisector, perpLine);

                if (!intPoint.equals(top)) {
                    LineSeg newBisector = new LineSeg(top, intPoint);
                    createRectByBisector(newBisector);
                }
            }
            initNodes();
        }
    }


    @Override
    public void drawShape(Graphics g, boolean isAttached) {
        Graphics2D g2 = (Graphics2D) g;
        double zoom = getZoomScale();
        GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);

        LineSeg left = m_rect.getSide(Rect.SIDE_LEFT);
        LineSeg right = m_rect.getSide(Rect.SIDE_RIGHT);

        // Unattached, the outline joins the left then the right side endpoints in getSide order
        // and is closed.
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

    private void configurationPath(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        // Values outside 1 to 4 draw nothing while attached.
        switch (pivotState) {
            case 1:
            case 3:
                //firstSet- esquina superior derecha; el punto fijo en la inferior izq
                firstSet(g2);
                break;

            case 2:
            case 4:
                //secondSet- esquina inferior derecha, el punto fijo esta en la sup izq
                secondSet(g2);
                break;

            default:
                break;
        }
    }

    /**
     * Draws the first leaf from the left side's first point, turned a quarter turn ((-sin a, cos
     * a)) and half the side long, with a 90° arc of that radius. For a left side from (0,0) to
     * (0,200), the leaf reaches (-100,0) and the arc ends at (0,100), the side's middle.
     */
    private void firstSet(Graphics2D g2) {
        double zoom = getZoomScale();
        LineSeg left = m_rect.getSide(Rect.SIDE_LEFT);
        LineSeg right = m_rect.getSide(Rect.SIDE_RIGHT);
        double angle = Math.atan2(left.getY2() - left.getY1(), left.getX2() - left.getX1());
        double xLeft, yLeft;
        xLeft = left.getX1() - Math.sin(angle) * left.getLength() / 2;
        yLeft = left.getY1() + Math.cos(angle) * left.getLength() / 2;

        Line2D.Double lineLeft = new Line2D.Double(left.getX1() * zoom, left.getY1() * zoom, xLeft * zoom, yLeft * zoom);
        g2.draw(lineLeft);

        LineSeg myLine = new LineSeg(left.getX1(), left.getY1(), xLeft, yLeft);
        angle = Math.atan2(myLine.getY2() - myLine.getY1(), myLine.getX2() - myLine.getX1());

        double startAngle = -1 * Math.toDegrees(angle);
        double endAngle = 90;
        Arc2D.Double arco = new Arc2D.Double((left.getX1() - left.getLength()/2) * zoom,
                (left.getY1() - left.getLength()/2) * zoom,
                (left.getLength()) * zoom,
                (left.getLength()) * zoom, startAngle, endAngle, Arc2D.OPEN);
        g2.draw(arco);

        // The second leaf takes its direction from the right side run backward (P2 to P1) and
        // hinges at the left side's second point. If the right side runs from (T,200) to (T,0),
        // the leaf reaches (-100,200), and its -90 arc also ends at (0,100).
        angle = Math.atan2(right.getY1() - right.getY2(), right.getX1() - right.getX2());
        double xRight, yRight;
        xRight = left.getX2() - Math.sin(angle) * left.getLength() / 2;
        yRight = left.getY2() + Math.cos(angle) * left.getLength() / 2;

        Line2D.Double lineRight = new Line2D.Double(left.getX2() * zoom, left.getY2() * zoom, xRight * zoom, yRight * zoom);
        g2.draw(lineRight);

        // The start angle is measured from the right side's first point to the leaf tip, while the
        // arc is centred on the left side's second point.
        myLine = new LineSeg(right.getX1(), right.getY1(), xRight, yRight);
        angle = Math.atan2(myLine.getY2() - myLine.getY1(), myLine.getX2() - myLine.getX1());

        startAngle = -1 * Math.toDegrees(angle);
        endAngle = -90;
        arco = new Arc2D.Double((left.getX2() - left.getLength()/2) * zoom,
                (left.getY2() - left.getLength()/2) * zoom,
                (left.getLength()) * zoom,
                (left.getLength()) * zoom, startAngle, endAngle, Arc2D.OPEN);
        g2.draw(arco);

    }

    /**
     * Both leaves hang off the right side, from its second and first points, each turned the same
     * quarter turn of its direction and half its length. For a right side from (T,200) to (T,0),
     * the leaves end at (T+100,0) and (T+100,200), and the -90 and 90 arcs both end at (T,100).
     */
    private void secondSet(Graphics2D g2) {
        double zoom = getZoomScale();
        LineSeg left = m_rect.getSide(Rect.SIDE_LEFT);
        LineSeg right = m_rect.getSide(Rect.SIDE_RIGHT);
        double angle = Math.atan2(right.getY2() - right.getY1(), right.getX2() - right.getX1());
        double xLeft, yLeft;
        xLeft = right.getX2() - Math.sin(angle) * right.getLength() / 2;
        yLeft = right.getY2() + Math.cos(angle) * right.getLength() / 2;

        Line2D.Double lineLeft = new Line2D.Double(right.getX2() * zoom, right.getY2() * zoom, xLeft * zoom, yLeft * zoom);
        g2.draw(lineLeft);

        LineSeg myLine = new LineSeg(right.getX2(), right.getY2(), xLeft, yLeft);
        angle = Math.atan2(myLine.getY2() - myLine.getY1(), myLine.getX2() - myLine.getX1());

        double startAngle = -1 * Math.toDegrees(angle);
        double endAngle = -90;
        Arc2D.Double arco = new Arc2D.Double((right.getX2() - right.getLength()/2) * zoom,
                (right.getY2() - right.getLength()/2) * zoom,
                (right.getLength()) * zoom,
                (right.getLength()) * zoom, startAngle, endAngle, Arc2D.OPEN);
        g2.draw(arco);

        angle = Math.atan2(right.getY2() - right.getY1(), right.getX2() - right.getX1());
        double xRight, yRight;
        xRight = right.getX1() - Math.sin(angle) * right.getLength() / 2;
        yRight = right.getY1() + Math.cos(angle) * right.getLength() / 2;

        Line2D.Double lineRight = new Line2D.Double(right.getX1() * zoom, right.getY1() * zoom, xRight * zoom, yRight * zoom);
        g2.draw(lineRight);

        myLine = new LineSeg(right.getX1(), right.getY1(), xRight, yRight);
        angle = Math.atan2(myLine.getY2() - myLine.getY1(), myLine.getX2() - myLine.getX1());

        startAngle = -1 * Math.toDegrees(angle);
        endAngle = 90;
        arco = new Arc2D.Double((right.getX1() - right.getLength()/2) * zoom,
                (right.getY1() - right.getLength()/2) * zoom,
                (right.getLength()) * zoom,
                (right.getLength()) * zoom, startAngle, endAngle, Arc2D.OPEN);
        g2.draw(arco);
    }

    private void thirdSet(Graphics2D g2) {
    }

    private void fourthSet(Graphics2D g2) {
    }

    @Override
    public GeneralPath getPath(double zoom) {
        return null;
    }

    /**
     * Stores the byte as STUFF_THICKNESS, which addNode reads the next time it lays out the
     * rectangle; m_rect is not changed here.
     */
    @Override
    public void setDoorThickness(byte sizeIndex) {
        STUFF_THICKNESS = sizeIndex;
    }

}
