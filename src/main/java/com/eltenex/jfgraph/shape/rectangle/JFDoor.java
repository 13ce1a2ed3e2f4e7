/*
 * Models a single door as a thin rectangle whose long axis (its bisector) can be lengthened from
 * either end. It draws the door either as an outline or as a leaf with a swing arc. addNode lays
 * the rectangle out around the first node. setDraggingNode records which axis end was grabbed, and
 * moveNode then rebuilds the rectangle along the same axis with the other end fixed. When
 * attached, drawShape hands off to one of four hinge layouts chosen by the inherited pivotState,
 * scaling every coordinate by the current zoom.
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

public class JFDoor extends AbstractStuff {
    public static final String XML_DOOR = "JFDoor";

    /**
     * Half the initial axis length: addNode puts the top and bottom this far above and below the
     * first node, so a new door is 120 units long.
     */
    private int default_dimension = 60;

    public JFDoor() {
        setObjectType(120);
        setXMLTag(XML_DOOR);
    }

    /**
     * addNode lays out from m_firstNode, not from the point passed in, so w and h do not set the
     * door's size.
     */
    public JFDoor(double x, double y, double w, double h) {

        setObjectType(120);
        setXMLTag(XML_DOOR);
        addNode(x, y);
        addNode(x + w, y + h);
        finishDrawing();
    }

    public JFDoor(double x, double y) {
        setObjectType(120);
        setXMLTag(XML_DOOR);
        addNode(x, y);
        finishDrawing();
    }

    @Override
    protected AbstractObject cloneMe() throws CloneNotSupportedException {
        return new JFDoor();
    }

    @Override
    public void addNode(double x, double y) {
        super.addNode(x, y);

        JFPoint pnt1 = m_firstNode;

        // LEFT vertices sit half a thickness toward +x and RIGHT ones toward -x; a first node at
        // (100, 200) gives tops at y 140 and bottoms at y 260.
        m_rect.setVertex(Rect.VERTEX_LEFTTOP, pnt1.getX() + STUFF_THICKNESS / 2, pnt1.getY() - default_dimension);
        m_rect.setVertex(Rect.VERTEX_RIGHTTOP, pnt1.getX() - STUFF_THICKNESS / 2, pnt1.getY() - default_dimension);
        m_rect.setVertex(Rect.VERTEX_LEFTBOTTOM, pnt1.getX() + STUFF_THICKNESS / 2, pnt1.getY() + default_dimension);
        m_rect.setVertex(Rect.VERTEX_RIGHTBOTTOM, pnt1.getX() - STUFF_THICKNESS / 2, pnt1.getY() + default_dimension);


        m_rect.rotateBy(6.2831852);

        m_rect.roundVertexes();

        // Runs after the vertices are final, so whatever initNodes derives from m_rect sees the
        // rounded rectangle.
        initNodes();
    }

    @Override
    public void setDraggingNode(Node node) {
        if (node != null) {
            LineSeg myBisector = getBisectorLine();
            JFPoint top = myBisector.getPoint1();
            JFPoint bottom = myBisector.getPoint2();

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

            // Midpoints of the short sides, the two ends of the axis; each branch keeps one of
            // them fixed.
            JFPoint top = leftTop.midPoint(rightTop);
            JFPoint bottom = rightBottom.midPoint(leftBottom);

            if (dragTop) {
                JFPoint pnt1 = bottom;
                JFPoint pnt2 = new JFPoint(pnt1.getX(), y);

                // The pointer is projected onto the current axis by dropping a perpendicular
                // through it, so sideways movement is ignored. With an axis from (100,140) to
                // (100,260) and the pointer at (130,100), intPoint is (100,100), and the new axis
                // runs from (100,100) to (100,260), 160 long.
                JFPoint target = new JFPoint(x, y);
                LineSeg myBisector = getBisectorLine();
                LineSeg perpLine = LineSeg.getPerpendicularLineAt(myBisector, target);
                JFPoint intPoint = LineIntersections.computeIntersection(myBisector, perpLine);
                // Skipping the rebuild when the projection lands on the fixed end avoids building
                // from a zero-length axis.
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
            // Called on every non-null move, whether or not the rectangle was rebuilt.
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
     * Any pivotState outside 1 to 4 draws nothing while attached.
     */
    private void configurationPath(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        switch (pivotState) {
            case 1:
                //firstSet- esquina superior derecha; el punto fijo en la inferior izq
                firstSet(g2);
                break;

            case 2:
                //secondSet- esquina inferior derecha, el punto fijo esta en la sup izq
                secondSet(g2);
                break;

            case 3:
                //thirdSet- esquina superior izq, el pto. fijo abajo a la der
                thirdSet(g2);
                break;

            case 4:
                fourthSet(g2);
                break;

            default:
                break;
        }
    }

    /**
     * Draws the leaf from the left side's first point, turned a quarter turn from that side's
     * direction ((cos a, sin a) becomes (-sin a, cos a)) and as long as the side. A quarter arc of
     * that radius is then drawn around the hinge. For a left side from (0,0) to (0,100), the leaf
     * ends at (-100,0), and the arc starts at 180° and sweeps 90° to (0,100).
     */
    private void firstSet(Graphics2D g2) {
        double zoom = getZoomScale();
        LineSeg left = m_rect.getSide(Rect.SIDE_LEFT);
        LineSeg right = m_rect.getSide(Rect.SIDE_RIGHT);
        double angle = Math.atan2(left.getY2() - left.getY1(), left.getX2() - left.getX1());
        double x, y;
        x = left.getX1() - Math.sin(angle) * left.getLength();
        y = left.getY1() + Math.cos(angle) * left.getLength();

        Line2D.Double line = new Line2D.Double(left.getX1() * zoom, left.getY1() * zoom, x * zoom, y * zoom);
        g2.draw(line);

        LineSeg myLine = new LineSeg(left.getX1(), left.getY1(), x, y);
        angle = Math.atan2(myLine.getY2() - myLine.getY1(), myLine.getX2() - myLine.getX1());

        // atan2 measures angles with y growing downward, while Arc2D angles turn the other way on
        // screen, so negating the leaf's angle makes the arc start at the leaf tip.
        double startAngle = -1 * Math.toDegrees(angle);
        double endAngle = 90;
        Arc2D.Double arco = new Arc2D.Double((left.getX1() - left.getLength()) * zoom,
                (left.getY1() - left.getLength()) * zoom,
                (left.getLength() * 2) * zoom,
                (left.getLength() * 2) * zoom, startAngle, endAngle, Arc2D.OPEN);
        g2.draw(arco);
    }

    /**
     * The local left holds the right side and right holds the left side. The direction comes from
     * the right side. The leaf starts at the left side's second point, turned the opposite quarter
     * turn ((sin a, -cos a)) and as long as that side, and the -90 extent sweeps the arc the other
     * way.
     */
    private void secondSet(Graphics2D g2) {
        double zoom = getZoomScale();
        LineSeg left = m_rect.getSide(Rect.SIDE_RIGHT);
        LineSeg right = m_rect.getSide(Rect.SIDE_LEFT);
        double angle = Math.atan2(left.getY2() - left.getY1(), left.getX2() - left.getX1());
        double x, y;
        x = right.getX2() - Math.sin(angle) * -right.getLength();
        y = right.getY2() + Math.cos(angle) * -right.getLength();

        Line2D.Double line = new Line2D.Double(right.getX2() * zoom, right.getY2() * zoom, x * zoom, y * zoom);
        g2.draw(line);

        LineSeg myLine = new LineSeg(right.getX2(), right.getY2(), x, y);
        angle = Math.atan2(myLine.getY2() - myLine.getY1(), myLine.getX2() - myLine.getX1());
        double startAngle = -1 * Math.toDegrees(angle);
        double endAngle = -90;

        Arc2D.Double arco = new Arc2D.Double((right.getX2() - right.getLength()) * zoom,
                (right.getY2() - right.getLength()) * zoom,
                (right.getLength() * 2) * zoom,
                (right.getLength() * 2) * zoom, startAngle, endAngle, Arc2D.OPEN);
        g2.draw(arco);
    }

    /**
     * Same construction as firstSet, but using the right side's first point, direction and length.
     */
    private void thirdSet(Graphics2D g2) {
        double zoom = getZoomScale();
        LineSeg left = m_rect.getSide(Rect.SIDE_RIGHT);
        LineSeg right = m_rect.getSide(Rect.SIDE_LEFT);
        double angle = Math.atan2(left.getY2() - left.getY1(), left.getX2() - left.getX1());
        double x, y;
        x = left.getX1() - Math.sin(angle) * left.getLength();
        y = left.getY1() + Math.cos(angle) * left.getLength();

        Line2D.Double line = new Line2D.Double(left.getX1() * zoom, left.getY1() * zoom, x * zoom, y * zoom);
        g2.draw(line);

        LineSeg myLine = new LineSeg(left.getX1(), left.getY1(), x, y);
        angle = Math.atan2(myLine.getY2() - myLine.getY1(), myLine.getX2() - myLine.getX1());
        double startAngle = -1 * Math.toDegrees(angle);
        double endAngle = 90;

        Arc2D.Double arco = new Arc2D.Double((left.getX1() - left.getLength()) * zoom,
                (left.getY1() - left.getLength()) * zoom,
                (left.getLength() * 2) * zoom,
                (left.getLength() * 2) * zoom, startAngle, endAngle, Arc2D.OPEN);
        g2.draw(arco);
    }

    /**
     * Hinged at the right side's second point, turned the opposite quarter turn from the left
     * side's direction, sized by the right side, and swept by -90.
     */
    private void fourthSet(Graphics2D g2) {
        double zoom = getZoomScale();
        LineSeg left = m_rect.getSide(Rect.SIDE_LEFT);
        LineSeg right = m_rect.getSide(Rect.SIDE_RIGHT);
        double angle = Math.atan2(left.getY2() - left.getY1(), left.getX2() - left.getX1());
        double x, y;
        x = right.getX2() - Math.sin(angle) * -right.getLength();
        y = right.getY2() + Math.cos(angle) * -right.getLength();

        Line2D.Double line = new Line2D.Double(right.getX2() * zoom, right.getY2() * zoom, x * zoom, y * zoom);
        g2.draw(line);

        LineSeg myLine = new LineSeg(right.getX2(), right.getY2(), x, y);
        angle = Math.atan2(myLine.getY2() - myLine.getY1(), myLine.getX2() - myLine.getX1());
        double startAngle = -1 * Math.toDegrees(angle);
        double endAngle = -90;

        Arc2D.Double arco = new Arc2D.Double((right.getX2() - right.getLength()) * zoom,
                (right.getY2() - right.getLength()) * zoom,
                (right.getLength() * 2) * zoom,
                (right.getLength() * 2) * zoom, startAngle, endAngle, Arc2D.OPEN);
        g2.draw(arco);

    }

    @Override
    public GeneralPath getPath(double zoom) {
        return null;
    }

}
