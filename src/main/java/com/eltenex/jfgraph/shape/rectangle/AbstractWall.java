/*
 * Models a wall as a four-vertex Rect laid around a centre line (the bisector) that runs from the
 * midpoint of the top side to the midpoint of the bottom side, WALL_THICKNESS wide.
 * registerConnections links walls whose ends touch other walls, recording each link in both walls'
 * lists, and stretch rebuilds the touching wall's rect from a new bisector. A normal draw
 * stretches every wall, and the last wall in the shape list then paints all walls, merging
 * connected ones into one filled Area. XOR drawing shows only an outline and a dimension line. The
 * geometry, formats and thickness are written to and read from DOM elements and streams in one
 * fixed order.
 */
package com.eltenex.jfgraph.shape.rectangle;

import com.eltenex.jfdom.Element;
import com.eltenex.jfgraph.geom.Angle;
import com.eltenex.jfgraph.geom.Ellipse;
import com.eltenex.jfgraph.geom.GeomConst;
import com.eltenex.jfgraph.geom.JFPoint;
import com.eltenex.jfgraph.geom.JFVector;
import com.eltenex.jfgraph.geom.LineIntersections;
import com.eltenex.jfgraph.geom.LineSeg;
import com.eltenex.jfgraph.geom.Rect;
import com.eltenex.jfgraph.geom.RectPerimeter;
import com.eltenex.jfgraph.shape.arc.AbstractArcWall;
import com.eltenex.jfgraph.shape.base.AbstractObject;
import com.eltenex.jfgraph.shape.base.AbstractShape;
import com.eltenex.jfgraph.shape.base.JFVersion;
import com.eltenex.jfgraph.shape.base.Node;
import com.eltenex.jfgraph.shape.base.ObjectList;
import com.eltenex.jfgraph.shape.base.Port;
import com.eltenex.jfgraph.shape.decorate.FillFormat;
import com.eltenex.jfgraph.shape.decorate.LineFormat;
import com.eltenex.jfgraph.shape.line.JFLabelLine;
import com.eltenex.jfgraph.shape.union.JFGroup;
import com.eltenex.utils.exception.ListException;
import com.eltenex.utils.io.JFReader;
import com.eltenex.utils.io.JFWriter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.EOFException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base class of the walls, drawn as a rectangle built around a bisector line.
 */
public abstract class AbstractWall extends AbstractShape implements
        WallElement {
    /**
     * DOM doc
     */
    public static final String XML_LEFTTOPX = "leftTopX";
    /**
     * DOM doc
     */
    public static final String XML_LEFTTOPY = "leftTopY";
    /**
     * DOM doc
     */
    public static final String XML_RIGHTTOPX = "rightTopX";
    /**
     * DOM doc
     */
    public static final String XML_RIGHTTOPY = "rightTopY";
    /**
     * DOM doc
     */
    public static final String XML_LEFTBOTTOMX = "leftBottomX";
    /**
     * DOM doc
     */
    public static final String XML_LEFTBOTTOMY = "leftBottomY";
    /**
     * DOM doc
     */
    public static final String XML_RIGHTBOTTOMX = "rightBottomX";
    /**
     * DOM doc
     */
    public static final String XML_RIGHTBOTTOMY = "rightBottomY";
    /**
     * DOM doc
     */
    public static final String XML_THICKNESS = "thickness";
    /**
     * Line format
     */
    protected LineFormat m_lineFormat = new LineFormat();
    
    /**
     * Fill format
     */
    protected FillFormat m_fillFormat = new FillFormat();
    /**
     * Rect geometry
     */
    public com.eltenex.jfgraph.geom.Rect m_rect = new com.eltenex.jfgraph.geom.Rect();
    
    public com.eltenex.jfgraph.geom.Rect original_rect = null;
    /**
     * line segment
     */
    protected LineSeg m_lineSeg = new LineSeg();
    /**
     * First node when draw
     */
    protected JFPoint m_firstNode = new JFPoint();
	/**
	 * the perimeter of the walls
	 */
	protected RectPerimeter m_perimeter;
	/**
	 * Visited flag for the createAreas traversal: addToWallList sets it, and createAreas clears it
	 * again once the wall has been handled, so each paint pass starts with every wall unvisited.
	 */
	protected boolean esaminato = false;
	/**
	 * Number of added nodes.
	 */
	protected int m_nodeAdded = 0;
	
	/**
	 * While true, drawQuote skips trimming the dimension line against connected walls; a normal
	 * (non-XOR) draw sets it back to false.
	 */
	protected boolean isRotating = false;
	/**
	 * Full wall width, 10 by default. Geometry code offsets each side by half of it from the
	 * bisector, so a width of 10 puts each face 5 units off the centre line. scaleBy,
	 * setWallThickness and both loaders replace it.
	 */
	protected int WALL_THICKNESS = 10;
	
	/**
	 * AbstractStuff objects placed on this wall. When the list is not empty, createBoundsArea cuts
	 * their spans out of the wall area, and moving the wall re-settles them.
	 */
	public ObjectList m_connectedStuffs = new ObjectList();
	
	/**
	 * Walls whose bottom end rests on this wall, filled by registerConnections from either wall's
	 * side of the link.
	 */
	public ObjectList m_connectedToBottom = new ObjectList();
	/**
	 * Walls whose top end rests on this wall; the counterpart of m_connectedToBottom.
	 */
	public ObjectList m_connectedToTop = new ObjectList();
	
	/**
	 * The wall this wall's bottom end rests on. registerConnections clears the list before adding,
	 * so it holds at most one wall from that path, and getPath reads only its first entry.
	 */
	public ObjectList isConnectedToBottom = new ObjectList();
	/**
	 * The wall this wall's top end rests on, kept at one entry by registerConnections in the same
	 * way.
	 */
	public ObjectList isConnectedToTop = new ObjectList();
	
	/**
	 * Arc walls that addToWallList merges into this wall's painted group;
	 * connectedArcWallExhaminated marks them visited afterwards.
	 */
	public ObjectList m_connectedArcWall = new ObjectList();
	
	/**
	 * End-drag flags read by isDraggedByTop and isDraggedByBottom; resetDragged clears both.
	 */
	public boolean dragTop = false;
	public boolean dragBottom = false;
	
	private JFPoint puntone = null;
	private JFPoint puntone2 = null;
	private JFPoint puntone3 = null;
	private JFPoint puntone4 = null;
	private JFPoint grabbedNode = null;

	
	private LineSeg myLine1 = null;
	private LineSeg myLine2 = null;
	
	/**
	 * When true, createAreas draws this wall's dimension lines after painting its group.
	 */
	public boolean selected = false;
	
	public boolean orthomode = false;
	/**
	 * Read by drawQuotesNearestWall, together with y, as the pointer position; the pair (0, 0)
	 * makes that method use the centre of the bisector instead.
	 */
	public double x;
	public double y;




	/**
	 * Construct a default wall
	 */
	public AbstractWall() {
		// Places the two end nodes on the midpoints of the default rect's top and bottom sides.
		initNodes();
	}

    /**
     * Gets the leftTopX parameter indicating the left coordinate.
     * @return the left coordinate.
     */
    public double getX() {
        return m_rect.getX();
    }
    /**
     * Gets the leftTopY parameter indicating the top coordinate.
     * @return the top coordinate.
     */
    public double getY() {
        return m_rect.getY();
    }
    
    public void resetDragged() {
		dragTop = false;
		dragBottom = false;

    }
    
    public boolean isDraggedByTop() {
    	if(dragTop)
    		return true;
    	return false;
    }
    public boolean isDraggedByBottom() {
    	if(dragBottom)
    		return true;
    	return false;
    }

    /**
     * Gets the width parameter indicating the width of the rectangle.
     * @return the width of the rectangle.
     */
    public double getWidth() {
        return m_rect.getWidth();
    }
    /**
     * Gets the height parameter indicating the height of the rectangle.
     * @return the height of the rectangle.
     */
    public double getHeight() {
        return m_rect.getHeight();
    }

    /**
     * Sets the rectangle.
     * @param x the left coordinate.
     * @param y the top coordinate.
     * @param w the width of the rectangle.
     * @param h the height of the rectangle.
     */
    public void setRect(double x, double y, double w, double h) {
        // initNodes moves the end nodes onto the new side midpoints; finishDrawing calls initNodes
        // again and has no other effect.
        m_rect.setValue(x, y, w, h);
        initNodes();
		finishDrawing();
    }

    /**
     * Sets the rectangle.
     * @param rect input rectangle.
     */
    public void setRect(com.eltenex.jfgraph.geom.Rect rect) {
        m_rect.setValue(rect);
        initNodes();
		finishDrawing();
    }


   

	/**
	 * 
	 * 
	 * @return Rect the unrotated rectangle
	 */
	public Rect getOriginalRect() {
		// Measures the side lengths from the vertices rather than from the bounds, so a rotated
		// wall yields its true width and height. An axis-aligned Rect of that size is then centred
		// on the same centre. Example: a wall with top side 10, left side 100 and centre (50, 50)
		// gives Rect(45, 0, 10, 100).
		JFPoint center = m_rect.getCenter();
		JFPoint leftTop = m_rect.getVertex(Rect.VERTEX_LEFTTOP);
		JFPoint rightTop = m_rect.getVertex(Rect.VERTEX_RIGHTTOP);
		JFPoint leftBottom = m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM);
		
		double w = leftTop.distance(rightTop);
		double h = leftTop.distance(leftBottom);
		
		double original = center.getX() - (w/2);
		double originalY = center.getY() - (h/2);
		
		Rect rect = new Rect();
		rect.setValue(original, originalY, w, h);
        return rect;
	}


	/**
	 * Returns the line segment along the bisector
	 * 
	 * @return the line segment along the bisector
	 */
	@Override
	public  LineSeg getBisectorLine() {
		// Point1 is the top end and point2 the bottom end; stretch, createRectByBisector and
		// getStuffedArea depend on that order.
		JFPoint middleTop = m_rect.getSide(Rect.SIDE_TOP).getCenter();
		JFPoint middleBottom = m_rect.getSide(Rect.SIDE_BOTTOM).getCenter();
		LineSeg bisector = new LineSeg(middleTop,  middleBottom);
		return bisector;
	}
	
	/**
	 * Returns the line segment along the bisector
	 * 
	 * @return the line segment along the bisector
	 */
	public  LineSeg getBisectorLine(Rect rectangle) {
		// Same construction as getBisectorLine(), applied to any rect; registerConnections and
		// stretch use it on another wall's rect or on the snapshot m_original_rect.
		JFPoint middleTop = rectangle.getSide(Rect.SIDE_TOP).getCenter();
		JFPoint middleBottom = rectangle.getSide(Rect.SIDE_BOTTOM).getCenter();
		LineSeg bisector = new LineSeg(middleTop,  middleBottom);
		return bisector;
	}
	
	
	
	/**
	 * Rebuilds m_rect so that the given segment becomes its bisector. Top vertices come from the
	 * start point and bottom vertices from the end point, each offset perpendicular by gap =
	 * WALL_THICKNESS/2 (integer division, so 11 gives 5). Example: bisector (0,0)-(0,100) with
	 * thickness 10 gives angle pi/2, then LT(5,0), RT(-5,0), LB(5,100), RB(-5,100). The top and
	 * bottom midpoints are (0,0) and (0,100), so getBisectorLine returns the input segment again.
	 */
	@Override
	public void createRectByBisector(LineSeg bisector) {
		double angle = Math.atan2(bisector.getY2() - bisector.getY1(), bisector.getX2() - bisector.getX1());
		int gap = WALL_THICKNESS/2;
		double x1 = bisector.getX1() - (Math.sin(angle) * gap);
		double y1 = bisector.getY1() + (Math.cos(angle) * gap);
		
		double x2 = bisector.getX1() - (Math.sin(angle) * -gap);
		double y2 = bisector.getY1() + (Math.cos(angle) * -gap);
		
		double x3 = bisector.getX2() - (Math.sin(angle) * gap);
		double y3 = bisector.getY2() + (Math.cos(angle) * gap);
		
		double x4 = bisector.getX2() - (Math.sin(angle) * -gap);
		double y4 = bisector.getY2() + (Math.cos(angle) * -gap);

		// The +sin offset goes to the left vertices and the -sin offset to the right ones;
		// getSideByMiddlePoint uses the same convention, so left and right keep their meaning
		// after a rebuild.
		m_rect.setVertex(Rect.VERTEX_LEFTTOP, x2, y2);
		m_rect.setVertex(Rect.VERTEX_RIGHTTOP, x1, y1);
		m_rect.setVertex(Rect.VERTEX_LEFTBOTTOM, x4, y4);
		m_rect.setVertex(Rect.VERTEX_RIGHTBOTTOM,  x3, y3);
		
		
		// The end nodes follow the new midpoints; without this call they would stay at the old
		// bisector ends.
		this.initNodes();
		
	}
	
	/**
	 * Returns the side parallel to the bisector, offset by half the thickness; left picks the +1
	 * sign. The direction is taken from bottom midpoint to top midpoint. Example: top (0,0),
	 * bottom (0,100) gives angle -pi/2 and sin -1, so the left side lies at x = 5 and the right
	 * side at x = -5, matching createRectByBisector.
	 */
	private LineSeg getSideByMiddlePoint(JFPoint middleTop, JFPoint middleBottom, boolean left) {
		LineSeg tmpLine = m_rect.getSide(Rect.SIDE_LEFT);
		double angle = Math.atan2(tmpLine.getY2() - tmpLine.getY1(), tmpLine.getX2() - tmpLine.getX1());
		int sign = left ? 1 : -1;
		angle = Math.atan2(middleTop.getY() - middleBottom.getY(), middleTop.getX() - middleBottom.getX());
		int gap = sign * (WALL_THICKNESS/2);
		double x1 = middleTop.getX() - (Math.sin(angle) * gap);
		double y1 = middleTop.getY() + (Math.cos(angle) * gap);
		
		double x2 = middleBottom.getX() - (Math.sin(angle) * gap);
		double y2 = middleBottom.getY() + (Math.cos(angle) * gap);
		
		return new LineSeg(x1, y1, x2, y2);
	}
	
	/**
	 * Returns the rectangle relative to the unrotated rectangle
	 * 
	 * @param rectangle the rotated rectangle
	 * @return the rectangle relative to the unrotated rectangle
	 */
	public Rect getOriginalRectangle(Rect rectangle) {
		// Rebuilds a rect of the current thickness around the given rect's centre line. Both side
		// segments run top to bottom, so their point1 becomes the top vertex and their point2 the
		// bottom vertex.
		JFPoint middleTop = rectangle.getSide(Rect.SIDE_TOP).getCenter();
		JFPoint middleBottom = rectangle.getSide(Rect.SIDE_BOTTOM).getCenter();
		LineSeg left = getSideByMiddlePoint(middleTop, middleBottom, true);
		LineSeg right = getSideByMiddlePoint(middleTop, middleBottom, false);
	
		Rect rect = new Rect();
		rect.setVertex(Rect.VERTEX_LEFTBOTTOM, left.getPoint2());
		rect.setVertex(Rect.VERTEX_RIGHTBOTTOM, right.getPoint2());
		rect.setVertex(Rect.VERTEX_LEFTTOP, left.getPoint1());
		rect.setVertex(Rect.VERTEX_RIGHTTOP, right.getPoint1());
        return rect;
	}



	/**
	 * Gets the anti-clockwise angle of the rectangle from the origin vertex
	 * 
	 * @return anti-clockwise angle of the rectangle from the origin vertex 
	 */
	public double getRotateAngle() {
		// underClockwiseSide decides on which side of the top edge the left edge lies, and the
		// angle of the top edge is then taken in whichever direction makes it anti-clockwise from
		// the origin vertex.
		JFPoint leftTop = m_rect.getVertex(Rect.VERTEX_LEFTTOP);
		JFPoint rightTop = m_rect.getVertex(Rect.VERTEX_RIGHTTOP);
		JFPoint leftBottom = m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM);
		boolean clockwise =JFVector.underClockwiseSide(rightTop, leftTop, leftBottom, leftTop); 
		if(clockwise) {
			return Angle.getAngle(rightTop, leftTop, false);
		}
		return Angle.getAngle(leftTop, rightTop, false);
        
	}

    

	/**
	 *
	 * @return Rect the bounds of this primitive
	 */
	@Override
	public Rect getBounds() {
		return m_rect.getBounds();
	}

	/**
     * Gets the current fill format.
     * @return The fill format.
     */
    @Override
    public FillFormat getFillFormat() {
        return m_fillFormat;
    }
    /**
     * Sets the fill format.
     * @param fillFormat The fill format.
     */
    @Override
    public void setFillFormat(FillFormat fillFormat) {
        // Copies the values into the existing fill object through setValue.
        m_fillFormat.setValue(fillFormat);
    }

    /**
     * Gets the current line format
     * @return the line format
     */
    @Override
    public LineFormat getLineFormat() {
        return m_lineFormat;
    }

    /**
     * Sets the line format.
     * @param lineFormat the line format
     */
    @Override
    public void setLineFormat(LineFormat lineFormat) {
        // Keeps the passed object itself, so the caller and this wall share one LineFormat
        // afterwards.
        m_lineFormat = lineFormat;
    }



    /**
     * Initializes the two nodes at the middle of the top and bottom sides.
     */
    protected void initNodes() {
		// The list is rebuilt only when it holds fewer than four nodes. Since this method creates
		// two, each call replaces them with new Node objects, and list errors are swallowed so the
		// rest still runs.
		if(m_nodeList.size()<4) {
			try{
		        m_nodeList.clear();
			}catch(Exception e) {}			
			try{
				m_nodeList.add(new Node());
			}catch(Exception e) {}
			try{
				m_nodeList.add(new Node());
	        }catch(Exception e) {}
   
		}

		JFPoint leftTop = m_rect.getVertex(Rect.VERTEX_LEFTTOP);
		JFPoint rightTop = m_rect.getVertex(Rect.VERTEX_RIGHTTOP);
		JFPoint rightBottom = m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM);
		JFPoint leftBottom = m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM);

		// Node 0 sits on the top midpoint and node 1 on the bottom midpoint, which are the two
		// ends of the bisector.
		JFPoint top= leftTop.midPoint(rightTop);
		JFPoint bottom= rightBottom.midPoint(leftBottom);

		Node node;
		try{
			node = (Node)m_nodeList.getByIndex(0);
			node.setNodePoint(top);
			node.setParent(this);
		}catch(Exception e) {}		

		try{
			node = (Node)m_nodeList.getByIndex(1);
			node.setNodePoint(bottom);
			node.setParent(this);
		}catch(Exception e) {}
		// The node list takes this shape's current zoom, so the handles draw at the same scale as
		// the wall.
		m_nodeList.setZoomScale(getZoomScale());

    }

    /**
     * Initializes the ports.
     */
    protected  void initPorts() {
    	// only initialize when there is no ports
    	if(m_portList.size()==0) {
    		// Adds one port per side, each at that side's midpoint, in the order top, right,
    		// bottom, left. This runs only while the port list is empty, and any exception leaves
    		// the ports added so far.
    		try{
    			JFPoint leftTop = m_rect.getVertex(Rect.VERTEX_LEFTTOP);
    			JFPoint rightTop = m_rect.getVertex(Rect.VERTEX_RIGHTTOP);
    			JFPoint rightBottom = m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM);
    			JFPoint leftBottom = m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM);

    			JFPoint top= leftTop.midPoint(rightTop);
    			JFPoint right= rightTop.midPoint(rightBottom);
    			JFPoint bottom= rightBottom.midPoint(leftBottom);
    			JFPoint left= leftTop.midPoint(leftBottom);

    			m_portList.addPort(new Port(this, 0, leftTop, rightTop, top));
    			m_portList.addPort(new Port(this, 0, rightTop, rightBottom, right));
    			m_portList.addPort(new Port(this, 0, rightBottom, leftBottom, bottom));
    			m_portList.addPort(new Port(this, 0, leftBottom, leftTop, left));
    		}catch (Exception ex) { };
    	}
    	m_portList.setZoomScale(getZoomScale());
    }

	/**
	 * Clears drawQuoteOnSelection on every top-level wall in the shape list and sets it on this
	 * one. Walls inside groups are not visited. Because equals compares geometry and formats, a
	 * different wall that is identical in both also gets the flag.
	 */
	public void requireQuote() {
		
        Iterator i = m_shapeList.getList().iterator();
		  
           while(i.hasNext()) {
        	   
        	   AbstractShape shape = (AbstractShape)i.next();
        	   if(shape instanceof AbstractWall) {
        		   ((AbstractWall) shape).drawQuoteOnSelection = false;
        		   if(((AbstractWall) shape).equals(this)) {
        			   ((AbstractWall) shape).drawQuoteOnSelection = true;
        		   }
        	   }
           }
	}
    
    /**
     * Gets the node by the vertex type (1 to 4).
     *
     * @param vertexType the vertex type
     * @return the Node class
     */
    public Node getNodeByVertexType(int vertexType) {
		// Nodes 2 and 3 exist only when the list holds four nodes; otherwise the index error is
		// caught and null is returned, as it is for an unknown vertex type.
		try {
			switch (vertexType) {
			case Rect.VERTEX_LEFTTOP:			
				return (Node)m_nodeList.getByIndex(0);
			case Rect.VERTEX_RIGHTTOP:			
				return (Node)m_nodeList.getByIndex(1);	
			case Rect.VERTEX_LEFTBOTTOM:			
				return (Node)m_nodeList.getByIndex(2);
			case Rect.VERTEX_RIGHTBOTTOM:			
				return (Node)m_nodeList.getByIndex(3);
			default:
				return null;
			}
		} catch (Exception ex) {}
		return null;
    }

    /**
     * Gets the vertex type (1 to 4) of the given node relative to this shape.
     *
     * @param node the given node
     * @return the vertex type
     */
    public int getVertexTypeByNode(Node node) {
        // Compares the node against each vertex's node in turn. A null or unmatched node falls
        // back to VERTEX_LEFTTOP.
        int vertexType = Rect.VERTEX_LEFTTOP;
        if(node != null) {
			if(node.equals(getNodeByVertexType(Rect.VERTEX_LEFTTOP))) {
				vertexType = Rect.VERTEX_LEFTTOP;
			}
			else if(node.equals(getNodeByVertexType(Rect.VERTEX_RIGHTTOP))) {
				vertexType = Rect.VERTEX_RIGHTTOP;
			}
			else if(node.equals(getNodeByVertexType(Rect.VERTEX_LEFTBOTTOM))) {
	            vertexType = Rect.VERTEX_LEFTBOTTOM;
	        }
			else if(node.equals(getNodeByVertexType(Rect.VERTEX_RIGHTBOTTOM))) {
	            vertexType = Rect.VERTEX_RIGHTBOTTOM;
	        }
        }
    return vertexType;
    }

    /**
     * Adds a node. Should be called when drawing.
     *
     * @param x the x coordinate of mouse pointer
     * @param y the y coordinate of mouse pointer
     */
    @Override
    public void addNode(double x, double y) {
        // Counts clicks while drawing, capped at 2. Only the first click's position is stored, in
        // m_firstNode.
        m_nodeAdded ++;
        if(m_nodeAdded > 2) {
            m_nodeAdded = 2;
        }
        if(m_nodeAdded == 1) {
            m_firstNode.setValue(x, y);
        }
    }
    /**
     * Resets the count of added nodes.
     * @return always null.
     */
    @Override
    public Node removeLastNode() {
        // Resets the click count; no node is removed, so callers always receive null.
        m_nodeAdded = 0;
        return null;
    }
    /**
     * Judges whether it has completed the drawing of this object.
     * @return true if drawing completed;
     * flase if drawing is not completed.
     */
    @Override
    public boolean ifCompleteDrawing() {
        // Drawing counts as complete once two clicks have been registered by addNode.
        return m_nodeAdded == 2;
    }
    
    /**
     * Finish the drawing of the object.
     * @return true if succeed.
     */
    @Override
    public boolean finishDrawing() {
		// Only re-places the end nodes; always reports success.
		initNodes();
		return true;
    }
    
    static public boolean drawState=false;
	/**
	 * Set by requireQuote; createAreas then draws this wall's dimension lines just as it does for
	 * a selected wall.
	 */
	public boolean drawQuoteOnSelection = false;
    /**
     * Draws a dimension line parallel to the right side, offset by WALL_THICKNESS plus the given
     * distance. With distance 15 and thickness 10, the line lies 25 units away. When the wall's
     * ends rest on other walls, the measured ends are first moved onto those walls' faces.
     */
    public void drawQuote(Graphics g, int distance) {
		double zoom = getZoomScale();
		distance = WALL_THICKNESS + distance;
		
		boolean isXorMode = true;
		
		JFPoint pnt1, pnt2;
		pnt1 = m_rect.getSide(Rect.SIDE_RIGHT).getPoint1();
		pnt2 = m_rect.getSide(Rect.SIDE_RIGHT).getPoint2();
		
		// The direction of the right side sets the perpendicular offset used below: each end moves
		// by (-sin, cos) times the distance.
		double angle = Math.atan2(pnt2.getY() - pnt1.getY(), pnt2.getX() - pnt1.getX());
		
		// For each wall the top end rests on, the side of that wall nearer the right side's other
		// end is chosen, and the right side's intersection with it replaces pnt1. The measured
		// length then stops at that face instead of running into the other wall.
		if(this.isConnectedToTop() && !isRotating) {
			Iterator list = isConnectedToTop.getList().iterator();
			while(list.hasNext()) {
				AbstractWall extWall = (AbstractWall)list.next();
				double d1 = extWall.m_rect.getSide(Rect.SIDE_LEFT).distance(pnt2);
				double d2 = extWall.m_rect.getSide(Rect.SIDE_RIGHT).distance(pnt2);
				
				LineSeg extSide = d1 > d2 ? extWall.m_rect.getSide(Rect.SIDE_RIGHT) : extWall.m_rect.getSide(Rect.SIDE_LEFT);
				JFPoint pnt = LineIntersections.computeIntersection(m_rect.getSide(Rect.SIDE_RIGHT), extSide);
				if(pnt != null) {
					pnt1.setX(pnt.getX());
					pnt1.setY(pnt.getY());
				} else {
					System.out.println("PNT IS NULL");
				}
			}
		}
		// Same trimming for the bottom end, measured from pnt1 and replacing pnt2.
		if(this.isConnectedToBottom() && !isRotating) {
			Iterator list = isConnectedToBottom.getList().iterator();
			while(list.hasNext()) {
				AbstractWall extWall = (AbstractWall)list.next();
				double d1 = extWall.m_rect.getSide(Rect.SIDE_LEFT).distance(pnt1);
				double d2 = extWall.m_rect.getSide(Rect.SIDE_RIGHT).distance(pnt1);
				
				LineSeg extSide = d1 > d2 ? extWall.m_rect.getSide(Rect.SIDE_RIGHT) : extWall.m_rect.getSide(Rect.SIDE_LEFT);
				
				JFPoint pnt = LineIntersections.computeIntersection(m_rect.getSide(Rect.SIDE_RIGHT), extSide);
				if(pnt != null) {
					pnt2.setX(pnt.getX());
					pnt2.setY(pnt.getY());
				}
			}
			
		}
		// Offsets both ends perpendicular to the right side. Example: a right side heading
		// straight down (angle pi/2) with distance 25 moves x by -25 and leaves y unchanged.
		double x1 = pnt1.getX() - (Math.sin(angle) * distance);
		double y1 = pnt1.getY() + (Math.cos(angle) * distance);
		
		double x2 = pnt2.getX() - (Math.sin(angle) * distance);
		double y2 = pnt2.getY() + (Math.cos(angle) * distance);
		
		// The dimension is a JFLabelLine with fixed line and label colours and this wall's zoom,
		// and it is always drawn in XOR mode.
		JFLabelLine quote = new JFLabelLine(x1, y1, x2, y2);
    	LineFormat lineColor = new LineFormat();
        lineColor.setLineColor(new Color(136, 214, 132));
        quote.setLineFormat(lineColor);
        
		quote.setDimensionColor(new Color(45, 110, 13));
		
		quote.setZoomScale(zoom);
		quote.draw(g, isXorMode);
    }
    
    
    /**
     * Looks only at the first wall in the list. It intersects this wall's left side with that
     * wall's left and right sides and returns the intersection nearer the centre of the opposite
     * end, which is the face reached first from there. Returns null for an empty list or for a
     * side other than top or bottom.
     */
    private JFPoint nearestPnt(ObjectList list, int side) {
    	if(list.size() > 0) {
    		
    		JFPoint oppositePnt = null;
    		if(side == Rect.SIDE_BOTTOM)
    			oppositePnt = m_rect.getSide(Rect.SIDE_TOP).getCenter();
    		else if(side == Rect.SIDE_TOP)
    			oppositePnt = m_rect.getSide(Rect.SIDE_BOTTOM).getCenter();
    		else
    			return null;
    		AbstractWall extWall = (AbstractWall)list.getList().get(0);
    		
    		LineSeg myLeft 	= m_rect.getSide(Rect.SIDE_LEFT);
    		LineSeg extLeft = extWall.m_rect.getSide(Rect.SIDE_LEFT);
    		LineSeg extRight = extWall.m_rect.getSide(Rect.SIDE_RIGHT);
    		
    		JFPoint intrLeft = LineIntersections.computeIntersection(myLeft, extLeft);
    		JFPoint intrRight = LineIntersections.computeIntersection(myLeft, extRight);
    		
			double d1 = oppositePnt.distance(intrLeft);
			double d2 = oppositePnt.distance(intrRight);
			
			return d1 > d2 ? intrRight : intrLeft;
    	}
    	return null;
    }
    
    /**
     * Checks in order the walls resting on that end, then the wall that end rests on, then falls
     * back to the plain side midpoint. Any other side value gives null.
     */
    public JFPoint nearestConnectionPoint(int side) {
    	if(side == Rect.SIDE_TOP) {
    		if(hasConnectedToTop()) {
    			return nearestPnt(m_connectedToTop, Rect.SIDE_TOP);
    		}else if(isConnectedToTop()) {
    			return nearestPnt(isConnectedToTop, Rect.SIDE_TOP);
    		}else {
    			return m_rect.getSide(Rect.SIDE_TOP).getCenter();
    		}
    		
    	}else if(side == Rect.SIDE_BOTTOM) {
    		if(hasConnectedToBottom()) {
    			return nearestPnt(m_connectedToBottom, Rect.SIDE_BOTTOM);
    		}else if(isConnectedToBottom()) {
    			return nearestPnt(isConnectedToBottom, Rect.SIDE_BOTTOM);
    		}else {
    			return m_rect.getSide(Rect.SIDE_BOTTOM).getCenter();
    		}
    	}else {
    		return null;
    	}
    }
    
    
    
    
    
    
    
    /**
     * Finds where other top-level walls lie across from pnt, a point on this wall's bisector. A
     * perpendicular to the bisector at pnt must cross the other wall's bisector inside that wall's
     * rect. A probe of the same length in one fixed perpendicular direction must also reach that
     * bisector. The point kept is where the segment from pnt meets the other wall's face nearer
     * pnt. addPointWithDifferentAngle keeps one point per direction.
     */
    private ArrayList getNearestWall(JFPoint pnt) {
    	ArrayList distanceList = new ArrayList();
    	
        Iterator i = m_shapeList.getList().iterator();

        LineSeg myBisector = getBisectorLine();
       
		
		double angle = Math.atan2(myBisector.getY2() - myBisector.getY1(), myBisector.getX2() - myBisector.getX1());

		
        while(i.hasNext()) {
        	// If three points are present when the next shape is taken, the third is dropped and
        	// two are returned at once; three can remain only when the last shape added the third.
        	if(distanceList.size() == 3) {
        		distanceList.remove(2);
        		return distanceList;
        	}
            AbstractShape shape = (AbstractShape)i.next();
            if(shape instanceof AbstractWall) {
            	AbstractWall extWall = (AbstractWall)shape;
            	if(extWall.equals(this)) {
            		continue;
            	}
    			LineSeg extBisector = extWall.getBisectorLine();
    					
    			// The probe is perpendicular to this wall at pnt, so only walls directly beside
    			// this point of the wall are measured.
    			LineSeg perpLine = LineSeg.getPerpendicularLineAt(myBisector, pnt);
    			JFPoint intersectionPnt = LineIntersections.computeIntersection(extBisector, perpLine);
    			if(intersectionPnt == null || !extWall.m_rect.contains(intersectionPnt))
    				continue;
    			double distance = intersectionPnt.distance(pnt); 
    			// The offset (sin, -cos) times distance points to one fixed side of the bisector;
    			// walls whose centre line the probe does not reach are skipped.
    			double x1 = pnt.getX()  - (Math.sin(angle) * -distance);
    			double y1 = pnt.getY()  + (Math.cos(angle) * -distance);
    	
    			LineSeg extensionLine2 = new LineSeg(pnt.getX(), pnt.getY(), x1, y1);
    	    	
    			JFPoint pnt2 = LineIntersections.computeIntersection(extBisector, extensionLine2);
    			if(pnt2 == null)
    				continue;
    			

				// The face of the other wall nearer pnt is used, so the dimension measures the gap
				// between walls rather than centre to centre.
				double d1 = extWall.m_rect.getSide(Rect.SIDE_LEFT).distance(pnt);
				double d2 = extWall.m_rect.getSide(Rect.SIDE_RIGHT).distance(pnt);
				LineSeg extLine = d1 > d2 ? extWall.m_rect.getSide(Rect.SIDE_RIGHT) : extWall.m_rect.getSide(Rect.SIDE_LEFT);
    			
				LineSeg tmpLine = new LineSeg(pnt.getX(), pnt.getY(), pnt2.getX(), pnt2.getY());
				pnt2 = LineIntersections.computeIntersection(extLine, tmpLine);
				if(pnt2 == null)
					continue;
				
				addPointWithDifferentAngle(distanceList, pnt, pnt2);

            }
        }
        return distanceList;
	}
    
    /**
     * Truncates toward zero to six decimals through an int cast. Example: 1.2345678 becomes
     * 1.234567. The input is an atan2 result within plus or minus pi, so the product fits in an
     * int.
     */
    private double roundAngle(double angle) {
    	int tmp = (int)(angle * 1000000);
    	double newAngle = (double)tmp / 1000000;
    	return newAngle;
    }
    
	
	
	/**
	 * Groups points by their rounded direction from p1. A point whose direction is already listed
	 * replaces the listed one only if it is nearer to p1; otherwise it is appended. Example: with
	 * p1 (0,0) and list [(10,0)], adding (5,0) replaces it, while (0,5) at pi/2 is appended. Null
	 * arguments are ignored.
	 */
	private void addPointWithDifferentAngle(ArrayList list, JFPoint p1, JFPoint p2) {
		if(list == null)
			return;
		if(p1 == null)
			return;
		if(p2 == null)
			return;
		double refAngle = Math.atan2(p2.getY() - p1.getY(), p2.getX() - p1.getX());
		refAngle = roundAngle(refAngle);
		int size = list.size();
		int foundIndex = -1;
		for(int i = 0; i < size; i++) {
			JFPoint p3 = (JFPoint)list.get(i);
			double currentAngle = Math.atan2(p3.getY() - p1.getY(), p3.getX() - p1.getX());
			currentAngle = roundAngle(currentAngle);
			if(refAngle == currentAngle) {
				foundIndex = i;
				break;
			}
		}
		if(foundIndex != -1) {
			JFPoint p3 = (JFPoint)list.get(foundIndex);
			double distance1 = p1.distance(p2);
			double distance2 = p1.distance(p3);
			if(distance1 < distance2)
				list.set(foundIndex, p2);
		} else {
			list.add(p2);
		}
	}
    
    
    JFPoint eraseMousePosition = null;
	private boolean isErasing;
	

    /**
     * Draws dimension lines from this wall to the walls beside it, measured at the pointer
     * position projected onto the bisector. Each line starts on this wall's face toward the target
     * and ends on the target wall's face. Nothing is drawn when there is no shape list or the
     * projection falls outside this wall's bounds.
     */
    public void drawQuotesNearestWall(Graphics g) {
    	if(m_shapeList == null) {
    		return;
    	}
    	LineSeg myBisector = getBisectorLine();
    	
    	JFPoint mousePosition = new JFPoint(this.x, this.y);
    	if(this.x == 0.0 && this.y == 0.0)
    		mousePosition.setValue(myBisector.getCenter());

    	if(mousePosition == null) {
    		System.out.println("Error: mousePosition is null");
    		return;
    	}
    	JFPoint pnt1 = null;
		// A segment through the pointer, perpendicular to the bisector and reaching the bisector's
		// distance on both sides, always spans the bisector line, so its intersection is the foot
		// of the perpendicular.
		double distance = myBisector.distance(mousePosition);
		double angle = Math.atan2(myBisector.getY2() - myBisector.getY1(), myBisector.getX2() - myBisector.getX1());
		double x1 = mousePosition.getX()  - (Math.sin(angle) * -distance);
		double y1 = mousePosition.getY()  + (Math.cos(angle) * -distance);
		
		double x2 = mousePosition.getX()  - (Math.sin(angle) * distance);
		double y2 = mousePosition.getY()  + (Math.cos(angle) * distance);
		
		LineSeg extensionLine1 = new LineSeg(x1, y1, x2, y2);
		
		pnt1 = LineIntersections.computeIntersection(myBisector, extensionLine1);
		if(pnt1 != null && !this.getBounds().contains(pnt1))
			return;
		if(pnt1 != null ) {
			if(this.getBounds().contains(pnt1)) {
				ArrayList nearestPoints = getNearestWall(pnt1);
				int size = nearestPoints.size();
				for(int i = 0; i < size; i++) {
					JFPoint pnt2 = (JFPoint) nearestPoints.get(i);
					JFLabelLine quote = null;
					double zoom = getZoomScale();
					// This wall's side nearer the target is chosen, and the foot is moved onto it.
					// pnt1 is overwritten here, so each further target starts from the face point
					// found for the previous one.
					double d1 = m_rect.getSide(Rect.SIDE_LEFT).distance(pnt2);
					double d2 = m_rect.getSide(Rect.SIDE_RIGHT).distance(pnt2);

					LineSeg myLine = d1 > d2 ? m_rect.getSide(Rect.SIDE_RIGHT) : m_rect.getSide(Rect.SIDE_LEFT);
					LineSeg tmpLine = new LineSeg(pnt1.getX(), pnt1.getY(), pnt2.getX(), pnt2.getY());
					pnt1 = LineIntersections.computeIntersection(myLine, tmpLine);

					quote = new JFLabelLine(pnt1.getX(), pnt1.getY(), pnt2.getX(), pnt2.getY());
					
					LineFormat lineColor = new LineFormat();
					lineColor.setLineColor(new Color(153, 204, 204));
					quote.setLineFormat(lineColor);
					quote.setDimensionColor(new Color(153, 204, 204));
					quote.setZoomScale(zoom);
					quote.draw(g, true);
				}
				
			}
		}
		
    }


    // number of consecutive XOR drawing passes
    private int xorPass = 0;
	private Graphics myG = null;
	/**
	 * Set by startMoveNode and cleared by finishMoveNode. While it is true, other walls' getPath
	 * does not clip against this wall.
	 */
	private boolean _isMoving = false;
    /**
     * Draws itself by the given graphic object and draw mode.
     *
     * @param g the graphic object to draw
     * @param isXorMode true if it is drawing the temporary shape
     * 		  in the process of moving or creating.
     */
    @Override
    public void draw(Graphics g, boolean isXorMode) {
    	// A normal draw also clears isRotating, so the next dimension line is trimmed against
    	// connected walls again.
    	if(isXorMode == true) {
    		xorPass++;
    	}else {
    		isErasing = true;
    		isRotating = false;
    		xorPass = 0;
    	}
        if(g == null) {
            return;
        }

        // Hidden walls draw only their bounds marker, in either mode.
        if(isInvisible()) {
            drawInvisibleBounds(g, isXorMode);
            return;
        }

        if(!isXorMode) {
            setTransparencyComposite(g);
        }   
        
        // A normal draw first counts the walls, both top level and inside groups. j starts at 1,
        // so it ends at the wall count plus 1.
        if(!isXorMode) {
        	
        	int j = 1;
            for (int i = 0; i < m_shapeList.size(); i++) {
                 AbstractShape shape = (AbstractShape)m_shapeList.getList().get(i);
                 if(shape instanceof JFGroup) {
                	 Iterator groupIterator = ((JFGroup)shape).getList().getList().iterator();
                	 while(groupIterator.hasNext()) {
                		 AbstractShape childshape = (AbstractShape)groupIterator.next();
                    	 if(childshape instanceof AbstractWall)
                    		 j++;
                	 }
                 } else if(shape instanceof AbstractWall) {
                	 j++;
                 }
                     
            }

        	// Stretches every wall toward its connections, then paints all areas from the wall
        	// reached last. Example: walls A, B, C give j = 4; i reaches 4 only at C, so only C's
        	// draw call runs createAreas, and the others only stretch. Painting once keeps merged
        	// areas from being filled again by each wall's own draw.
        	Iterator element = m_shapeList.getList().iterator();
            	
            int i = 1;
            while (element.hasNext()) {            	
                 AbstractShape shape = (AbstractShape)element.next();
                 if(shape instanceof JFGroup) {
                	 Iterator groupIterator = ((JFGroup)shape).getList().getList().iterator();
                	 while(groupIterator.hasNext()) {
                		 AbstractShape childshape = (AbstractShape)groupIterator.next();
                    	 if(childshape instanceof AbstractWall) {
                    		 AbstractWall extWall = (AbstractWall)childshape;
                    		 extWall.stretchIfConnected();
                    		 i++;
                    		 if(equals(childshape) && i == j) {
                    			 createAreas(g);
                    		 }
                    	 }
                	 }
                 } else if(shape instanceof AbstractWall) {
                	 AbstractWall extWall = (AbstractWall)shape;
                	 extWall.stretchIfConnected();
                	 i++;
                	 if(equals(shape) && i == j) {
                		 createAreas(g);
                	 }
                 }
            }
            // Clears per-pass state and draws the debug marks and lines after the areas.
            myLine1 = myLine2 = null;
            puntone = null;
        	drawDebugInfo(g, true);
           	grabbedNode = null;
		     
		     
    	} else {
            // draw shape itself
            Graphics2D g2 = (Graphics2D)g;
            // XOR mode shows a 1-pixel black outline built without the corner trimming, plus the
            // right-side dimension at distance 15.
            g2.setStroke(new BasicStroke(1));
            g2.setColor(Color.black);
            GeneralPath path  = getPath(isXorMode);
            g2.draw(path);
            drawQuote(g, 15);
    	}

        
        // Matches the setTransparencyComposite call above; both happen only in normal mode.
        if(!isXorMode) {
            restoreTransparencyComposite(g);
        }
    }
    
    /**
     * Sets the current grabbed node
     * 
     * @param pnt JFPoint
     */
    public void setGrabbedNode(JFPoint pnt) {
    	// The stored point is cleared again by the next normal draw.
    	this.grabbedNode = pnt;
    }
    
    private void drawGuides(Graphics g, JFPoint pnt) {
		Graphics2D g2 = (Graphics2D)g;

		float dash[] = {6.0f, 4.0f, 2.0f, 4.0f};
		BasicStroke stroke = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash, 0.0f);
	
		g2.setStroke(stroke);
		g2.setColor(Color.GRAY);

		Line2D.Double line2D = new Line2D.Double(0, pnt.getY(), 2000, pnt.getY());
		g2.draw(line2D);
		line2D = new Line2D.Double(pnt.getX(), 0, pnt.getX(), 2000);
		g2.draw(line2D);
    }
    
    
    /**
     * The m_ lists hold walls resting on this wall, while the is lists hold the wall this wall's
     * ends rest on; the has and isConnected methods test those two groups.
     */
    public boolean hasConnectedToTop() {    	
		if (m_connectedToTop.size() > 0) {
			return true;
		}
		return false;
		
    }

    public boolean hasConnectedToBottom() {  	
		if (m_connectedToBottom.size() > 0) {
			return true;
		}
		return false;
		
    }

    /**
     * True when any wall's end rests on this wall at either end.
     */
    public boolean hasConnectedShapes() {
		if(m_connectedToBottom.size() > 0)
			return true;
		if(m_connectedToTop.size() > 0)
			return true;

		return false;
		
    }
    
    public boolean hasConnectedStuffs() {
		if(m_connectedStuffs.size() > 0)
			return true;

		return false;
		
    }
    
  


    /**
     * Returns the first other top-level wall that reports object type 116 and whose shape meets
     * this wall's rect, or null. Groups, arc walls and other shapes are not tested.
     */
    public AbstractWall doesIntersectsWalls() {
        Iterator i = m_shapeList.getList().iterator();
		int j=1;
		  
           while(i.hasNext()) { 
        	   
			Object obj = i.next();
			// Only other walls are tested: groups, arc walls and other shapes are skipped.
			if(obj == this || !(obj instanceof AbstractWall)) {
				continue;
			}
			AbstractWall shape = (AbstractWall)obj;
			if(shape.getObjectType() == 116 ) {
				if(shape.intersects(m_rect)) {
					return shape;
				}
			}
			
			j++;
           }
		return null;
    }
    

    /**
     * Orders the array in place by distance from firstPoint, comparing each slot against every
     * later one, and returns the same array. Example: from (0,0), points (30,0), (10,0), (20,0)
     * become (10,0), (20,0), (30,0).
     */
    private JFPoint[] sortPointsArray(JFPoint firstPoint, JFPoint[] points) {
        for(int n = 0; n < points.length-1; n++) {
            for(int m = n + 1; m < points.length; m++) {
            	
            	double nDistance = firstPoint.distance(points[n]);
            	double mDistance = firstPoint.distance(points[m]);
            	
                if(nDistance > mDistance) {
                	JFPoint tmp = points[n];
                	points[n] = points[m];
                	points[m] = tmp;
                    
                }
            }
        }
		return points;
	}
    
    /**
     * Builds the wall area with gaps where stuffs sit. Both bisector ends and both ends of every
     * stuff's bisector are sorted by distance from the wall's top end, giving 2n+2 points.
     * Consecutive pairs at even indices, (0,1), (2,3) up to (2n,2n+1), are wall pieces, and the
     * odd-to-even spans between them stay open. Example: a bisector (0,0)-(0,100) with one stuff
     * at 40 to 60 yields pieces 0 to 40 and 60 to 100.
     */
    private Area getStuffedArea() {
        LineSeg myBisector = getBisectorLine();
        Area wallArea = new Area();
        
        int size = m_connectedStuffs.size();
        JFPoint bisectorStart = myBisector.getPoint1();
        AbstractStuff[] stuffs = new AbstractStuff[size];
        m_connectedStuffs.getList().toArray(stuffs);
        ArrayList pointsList = new ArrayList();
        int pointSize = size * 2 + 2;
        JFPoint[] points = new JFPoint[pointSize];
        pointsList.add(myBisector.getPoint1());
        pointsList.add(myBisector.getPoint2());
        for(int i = 0; i < size; i++) {
        	AbstractStuff stuff = (AbstractStuff)m_connectedStuffs.getList().get(i);
        	// Each stuff is re-settled on this wall before its ends are read, so the gaps follow
        	// the current geometry.
        	stuff.settleMeProperly(this);
        	LineSeg stuffBisector = stuff.getBisectorLine();
        	pointsList.add(stuffBisector.getPoint1());
        	pointsList.add(stuffBisector.getPoint2());
        }
        pointsList.toArray(points);
        points = sortPointsArray(bisectorStart, points);
        for(int i = 0; i < points.length; i++) {
        	// The first and last pieces start from the rect's real sides after corner trimming, so
        	// joints with other walls keep their shape. Middle pieces are plain rectangles from
        	// getPathByNodes.
        	if(i == 0) {
                GeneralPath path  = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
                double zoom = getZoomScale();
                JFPoint oldTopLeft = m_rect.getVertex(Rect.VERTEX_LEFTTOP);
                JFPoint oldTopRight = m_rect.getVertex(Rect.VERTEX_RIGHTTOP);
                JFPoint oldBottomLeft = m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM);
                JFPoint oldBottomRight = m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM);
                
                // These calls write new corner vertices into m_rect; the saved vertices are
                // written back after the path is built.
                checkOuterIntersectionsTop();
                checkOuterIntersectionsBottom();
                LineSeg left = null;
                LineSeg right = null;
                
                left  = m_rect.getSide(Rect.SIDE_LEFT);
                right = m_rect.getSide(Rect.SIDE_RIGHT);
                
                
    			double angle = Math.atan2(left.getY2() - left.getY1(), left.getX2() -left.getX1());
    			
    			// The inner end of the piece is cut straight across, half the thickness on each
    			// side of the stuff's point, at right angles to the wall.
    			double endX1 = points[i+1].getX() - Math.sin(angle) * -WALL_THICKNESS/2;
    			double endY1 = points[i+1].getY() + Math.cos(angle) * -WALL_THICKNESS/2;
    			double endX2 = points[i+1].getX() - Math.sin(angle) * WALL_THICKNESS/2;
    			double endY2 = points[i+1].getY() + Math.cos(angle) * WALL_THICKNESS/2;
    			

    			JFPoint pntTop = this.getBisectorLine().getPoint1();
				
    			if(pntTop.equals(points[i])) { 
    				left = new LineSeg(left.getX2(), left.getY2(), endX2, endY2);
    				right = new LineSeg(right.getX1(), right.getY1(), endX1, endY1);
    				// If the two new edges cross, the outline would be a bow tie, so the two cut
    				// points are swapped between the edges.
    				if(left.intersects(right)) {
    					left = m_rect.getSide(Rect.SIDE_LEFT);
                        right = m_rect.getSide(Rect.SIDE_RIGHT);
    					left = new LineSeg(left.getX2(), left.getY2(), endX1, endY1);    				
    					right = new LineSeg(right.getX1(), right.getY1(), endX2, endY2);
                        System.out.println("Correcting => 4");
    				} 
                    path.moveTo((float)(left.getX1() * zoom), (float)(left.getY1() * zoom));
                    path.lineTo((float)(right.getX1() * zoom), (float)(right.getY1() * zoom));
                    path.lineTo((float)(right.getX2() * zoom), (float)(right.getY2() * zoom));
                    path.lineTo((float)(left.getX2() * zoom), (float)(left.getY2() * zoom));
                    
                    path.closePath();
    				
    			} else {
    				left = new LineSeg(endX1, endY1, left.getX2(), left.getY2());
    				right = new LineSeg( endX2, endY2, right.getX1(), right.getY1());
    				if(left.intersects(right)) {
    					left = m_rect.getSide(Rect.SIDE_LEFT);
                        right = m_rect.getSide(Rect.SIDE_RIGHT);
    					left = new LineSeg(endX2, endY2, left.getX2(), left.getY2());    				
    					right = new LineSeg(endX1, endY1, right.getX1(), right.getY1());
    				} 
                    path.moveTo((float)(left.getX2() * zoom), (float)(left.getY2() * zoom));
                    path.lineTo((float)(right.getX2() * zoom), (float)(right.getY2() * zoom));
                    path.lineTo((float)(right.getX1() * zoom), (float)(right.getY1() * zoom));
                    path.lineTo((float)(left.getX1() * zoom), (float)(left.getY1() * zoom));
                    
                    path.closePath();
    			}
        		m_rect.setVertex(Rect.VERTEX_LEFTTOP, oldTopLeft);
        		m_rect.setVertex(Rect.VERTEX_LEFTBOTTOM, oldBottomLeft);
        		m_rect.setVertex(Rect.VERTEX_RIGHTTOP, oldTopRight);
        		m_rect.setVertex(Rect.VERTEX_RIGHTBOTTOM, oldBottomRight);
                Area tmpArea = new Area(path);
                wallArea.add(tmpArea);
   			// Skips the second point of the pair; the loop's own increment then lands on the next
   			// even index.
   			i++;
        	} else if(i == points.length - 2) {
                GeneralPath path  = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
                double zoom = getZoomScale();
                JFPoint oldTopLeft = m_rect.getVertex(Rect.VERTEX_LEFTTOP);
                JFPoint oldTopRight = m_rect.getVertex(Rect.VERTEX_RIGHTTOP);
                JFPoint oldBottomLeft = m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM);
                JFPoint oldBottomRight = m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM);
                
                checkOuterIntersectionsTop();
                checkOuterIntersectionsBottom();
                LineSeg left = null;
                LineSeg right = null;
                
                left  = m_rect.getSide(Rect.SIDE_LEFT);
                right = m_rect.getSide(Rect.SIDE_RIGHT);
                
                
    			double angle = Math.atan2(left.getY2() - left.getY1(), left.getX2() -left.getX1());
    			
    			double endX1 = points[i].getX() - Math.sin(angle) * -WALL_THICKNESS/2;
    			double endY1 = points[i].getY() + Math.cos(angle) * -WALL_THICKNESS/2;
    			double endX2 = points[i].getX() - Math.sin(angle) * WALL_THICKNESS/2;
    			double endY2 = points[i].getY() + Math.cos(angle) * WALL_THICKNESS/2;
    			

    			JFPoint pntTop = this.getBisectorLine().getPoint1();
				
    			if(pntTop.equals(points[i])) { 
    				left = new LineSeg(left.getX2(), left.getY2(), endX2, endY2);
    				right = new LineSeg(right.getX1(), right.getY1(), endX1, endY1);
    				if(left.intersects(right)) {
    					left = m_rect.getSide(Rect.SIDE_LEFT);
                        right = m_rect.getSide(Rect.SIDE_RIGHT);
    					left = new LineSeg(left.getX2(), left.getY2(), endX1, endY1);    				
    					right = new LineSeg(right.getX1(), right.getY1(), endX2, endY2);
    				} 
                    path.moveTo((float)(left.getX1() * zoom), (float)(left.getY1() * zoom));
                    path.lineTo((float)(right.getX1() * zoom), (float)(right.getY1() * zoom));
                    path.lineTo((float)(right.getX2() * zoom), (float)(right.getY2() * zoom));
                    path.lineTo((float)(left.getX2() * zoom), (float)(left.getY2() * zoom));
                    
                    path.closePath();
    				
    			} else {
    				left = new LineSeg(left.getX1(), left.getY1(), endX2, endY2);
    				right = new LineSeg(right.getX2(), right.getY2(), endX1, endY1);
    				if(left.intersects(right)) {
    					left = m_rect.getSide(Rect.SIDE_LEFT);
                        right = m_rect.getSide(Rect.SIDE_RIGHT);
    					left = new LineSeg(left.getX1(), left.getY1(), endX1, endY1);    				
    					right = new LineSeg(right.getX2(), right.getY2(), endX2, endY2);
    				} 
                    path.moveTo((float)(left.getX2() * zoom), (float)(left.getY2() * zoom));
                    path.lineTo((float)(right.getX2() * zoom), (float)(right.getY2() * zoom));
                    path.lineTo((float)(right.getX1() * zoom), (float)(right.getY1() * zoom));
                    path.lineTo((float)(left.getX1() * zoom), (float)(left.getY1() * zoom));
                    
                    path.closePath();
    			}
        		m_rect.setVertex(Rect.VERTEX_LEFTTOP, oldTopLeft);
        		m_rect.setVertex(Rect.VERTEX_LEFTBOTTOM, oldBottomLeft);
        		m_rect.setVertex(Rect.VERTEX_RIGHTTOP, oldTopRight);
        		m_rect.setVertex(Rect.VERTEX_RIGHTBOTTOM, oldBottomRight);
                Area tmpArea = new Area(path);
                wallArea.add(tmpArea);
    			i++;

        	} else if(i%2 == 0) {
    			GeneralPath path = getPathByNodes(points[i], points[i+1]);
                
                Area tmpArea = new Area(path);
                wallArea.add(tmpArea);
        	}
        }
    	
		return wallArea;
	}

	
	/**
	 * Returns a zoomed rectangle of full wall width between two points, with its long sides
	 * parallel to their direction. Example: start (0,0), end (0,10), thickness 10 give angle -pi/2
	 * and corners (-5,0), (-5,10), (5,10), (5,0), each multiplied by the zoom.
	 */
	private GeneralPath getPathByNodes(JFPoint startPnt, JFPoint endPnt) {
		double zoom = getZoomScale();
		GeneralPath path  = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		double angle = Math.atan2(startPnt.getY() - endPnt.getY(), startPnt.getX() - endPnt.getX());
		
	
		double startX1 = startPnt.getX() - (Math.sin(angle) * -WALL_THICKNESS/2);
		double startY1 = startPnt.getY() + (Math.cos(angle) * -WALL_THICKNESS/2);
		
		double startX2 = startPnt.getX() - (Math.sin(angle) * WALL_THICKNESS/2);
		double startY2 = startPnt.getY() + (Math.cos(angle) * WALL_THICKNESS/2);
		
		double endX1 = endPnt.getX() - (Math.sin(angle) * -WALL_THICKNESS/2);
		double endY1 = endPnt.getY() + (Math.cos(angle) * -WALL_THICKNESS/2);
		
		double endX2 = endPnt.getX() - (Math.sin(angle) * WALL_THICKNESS/2);
		double endY2 = endPnt.getY() + (Math.cos(angle) * WALL_THICKNESS/2);
		 

		path.moveTo((float)(startX1 * zoom), (float)(startY1 * zoom));
		path.lineTo((float)(endX1 * zoom), (float)(endY1 * zoom));
		path.lineTo((float)(endX2 * zoom), (float)(endY2 * zoom));
		path.lineTo((float)(startX2* zoom), (float)(startY2* zoom));
		
		path.closePath();
		
		
		return path;
	}

	/**
     * Gets the rectangle path.
     *
     * @return the rectangle path.
     */
    private GeneralPath getPath(boolean isXorMode) {

        // Builds the wall outline as left side then right side, both taken from m_rect after
        // corner trimming. Trimming happens in normal mode only, so the XOR outline shows the
        // untrimmed rect. m_rect is restored before returning, so callers see no change to the
        // geometry.
        double zoom = getZoomScale();
        GeneralPath path  = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
        
		JFPoint oldTopLeft = m_rect.getVertex(Rect.VERTEX_LEFTTOP);
		JFPoint oldTopRight = m_rect.getVertex(Rect.VERTEX_RIGHTTOP);
		JFPoint oldBottomLeft = m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM);
		JFPoint oldBottomRight = m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM);
		if(isXorMode!=true) {
			checkOuterIntersectionsTop();
			checkOuterIntersectionsBottom();
		}
		
		LineSeg left = m_rect.getSide(Rect.SIDE_LEFT);
		LineSeg right = m_rect.getSide(Rect.SIDE_RIGHT);
		
		LineSeg newLeft = new LineSeg(left.getPoint1(), left.getPoint2());
		LineSeg newRight = new LineSeg(right.getPoint1(), right.getPoint2());
		
		JFPoint pnt1 = null;
		JFPoint pnt2 = null;
		
		AbstractWall extWall = null;
		// only one connected wall is attached
		if(isConnectedToTop()) {
			extWall = (AbstractWall)isConnectedToTop.getList().get(0);

		} else if(isConnectedToBottom()) {
			extWall = (AbstractWall)isConnectedToBottom.getList().get(0);
		}
		
		if(extWall != null && !extWall.isMoving() && !extWall.isConnectedToTop.contains(this) && !extWall.isConnectedToBottom.contains(this)) {
			LineSeg extBisector = extWall.getBisectorLine();
			
			pnt1 = LineIntersections.computeIntersection(left, extBisector);
			pnt2 = LineIntersections.computeIntersection(right, extBisector);
			
			
			// For the top end, the right side's point1 and the left side's point2 are replaced;
			// the path runs left p1 to left p2 to right p1 to right p2.
			if(isConnectedToTop()) {
				newRight.setPoint1(pnt2);
				newLeft.setPoint2(pnt1);

			} else if(isConnectedToBottom()) {
				newRight.setPoint2(pnt2);
				newLeft.setPoint1(pnt1);
			}
				
			
		}
		
	    path.moveTo((float)(newLeft.getX1() * zoom), (float)(newLeft.getY1() * zoom));
	    path.lineTo((float)(newLeft.getX2() * zoom), (float)(newLeft.getY2() * zoom));
	    path.lineTo((float)(newRight.getX1() * zoom), (float)(newRight.getY1() * zoom));
	    path.lineTo((float)(newRight.getX2() * zoom), (float)(newRight.getY2() * zoom));
	    
        path.closePath();
        

		// Writes back the vertices saved before trimming, undoing the changes made by
		// checkOuterIntersectionsTop and checkOuterIntersectionsBottom.
		m_rect.setVertex(Rect.VERTEX_LEFTTOP, oldTopLeft);
		m_rect.setVertex(Rect.VERTEX_LEFTBOTTOM, oldBottomLeft);
		m_rect.setVertex(Rect.VERTEX_RIGHTTOP, oldTopRight);
		m_rect.setVertex(Rect.VERTEX_RIGHTBOTTOM, oldBottomRight);
		
        return path;
    }
    
    private GeneralPath getPath_old(boolean isXorMode) {

        double zoom = getZoomScale();
        GeneralPath path  = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
        
		JFPoint oldTopLeft = m_rect.getVertex(Rect.VERTEX_LEFTTOP);
		JFPoint oldTopRight = m_rect.getVertex(Rect.VERTEX_RIGHTTOP);
		JFPoint oldBottomLeft = m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM);
		JFPoint oldBottomRight = m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM);
		if(isXorMode!=true) {
			checkOuterIntersectionsTop();
			checkOuterIntersectionsBottom();
		}
		
		LineSeg left = m_rect.getSide(Rect.SIDE_LEFT);
		LineSeg right = m_rect.getSide(Rect.SIDE_RIGHT);
		
		LineSeg newLeft = new LineSeg(left.getPoint1(), left.getPoint2());
		LineSeg newRight = new LineSeg(right.getPoint1(), right.getPoint2());
		
        double d1, d2;
		
		if(isConnectedToTop()) {
			JFPoint oppositeLeft = left.getPoint1();
			JFPoint oppositeRight = right.getPoint1();

			AbstractWall extWall = (AbstractWall)isConnectedToTop.getList().get(0);
			if(extWall.isConnectedToTop.contains(this) || extWall.isConnectedToBottom.contains(this)) {
				
			} else {
				LineSeg extLeft = extWall.m_rect.getSide(Rect.SIDE_LEFT);
				LineSeg extRight = extWall.m_rect.getSide(Rect.SIDE_RIGHT);
				
				JFPoint pnt1 = LineIntersections.computeIntersection(left, extLeft);
				JFPoint pnt2 = LineIntersections.computeIntersection(left, extRight);
				
				d1 = oppositeLeft.distance(pnt1);
				d2 = oppositeLeft.distance(pnt2);
				
				if(d1 > d2) { // pnt2 is closest
					newLeft.setPoint2(pnt2);
				}else { // pnt1 is closest
					newLeft.setPoint2(pnt1);
				}
				
				
				pnt1 = LineIntersections.computeIntersection(right, extLeft);
				pnt2 = LineIntersections.computeIntersection(right, extRight);
				pnts.clear();
				pnts.add(pnt1);
				pnts.add(pnt2);
				
	
				lines.clear();
				lines.add(right);
				lines.add(extLeft);
				lines.add(extRight);

				d1 = oppositeRight.distance(pnt1);
				d2 = oppositeRight.distance(pnt2);
	
				if(d1 > d2) { // pnt2 is closest
					newRight.setPoint1(pnt2);
				}else { // pnt1 is closest
					newRight.setPoint1(pnt1);
				}
				lines.add(newRight);
			}
			
		}
        
		
		if(isConnectedToBottom()) {
			JFPoint oppositeLeft = left.getPoint2();
			JFPoint oppositeRight = right.getPoint2();
			
			AbstractWall extWall = (AbstractWall)isConnectedToBottom.getList().get(0);
			if(extWall.isConnectedToTop.contains(this) || extWall.isConnectedToBottom.contains(this)) {
				
			} else {
				LineSeg extLeft = extWall.m_rect.getSide(Rect.SIDE_LEFT);
				LineSeg extRight = extWall.m_rect.getSide(Rect.SIDE_RIGHT);
				
				JFPoint pnt1 = LineIntersections.computeIntersection(left, extLeft);
				JFPoint pnt2 = LineIntersections.computeIntersection(left, extRight);
				
				d1 = oppositeLeft.distance(pnt1);
				d2 = oppositeLeft.distance(pnt2);
				if(d1 > d2) { // pnt2 is closest
					newLeft.setPoint1(pnt2);
				}else { // pnt1 is closest
					newLeft.setPoint1(pnt1);
				}
				
				pnt1 = LineIntersections.computeIntersection(right, extLeft);
				pnt2 = LineIntersections.computeIntersection(right, extRight);
				
				d1 = oppositeRight.distance(pnt1);
				d2 = oppositeRight.distance(pnt2);

				if(d1 > d2) { // pnt2 is closest
					newRight.setPoint2(pnt2);
				}else { // pnt1 is closest
					newRight.setPoint2(pnt1);
				}
			}
		}

	    path.moveTo((float)(newLeft.getX1() * zoom), (float)(newLeft.getY1() * zoom));
	    path.lineTo((float)(newLeft.getX2() * zoom), (float)(newLeft.getY2() * zoom));
	    path.lineTo((float)(newRight.getX1() * zoom), (float)(newRight.getY1() * zoom));
	    path.lineTo((float)(newRight.getX2() * zoom), (float)(newRight.getY2() * zoom));
	    
        path.closePath();
        

		m_rect.setVertex(Rect.VERTEX_LEFTTOP, oldTopLeft);
		m_rect.setVertex(Rect.VERTEX_LEFTBOTTOM, oldBottomLeft);
		m_rect.setVertex(Rect.VERTEX_RIGHTTOP, oldTopRight);
		m_rect.setVertex(Rect.VERTEX_RIGHTBOTTOM, oldBottomRight);
		
        return path;
    }

    
    /**
     * Creates the wall area, leaving out the connected stuffs
     *
     * @return the wall area
     */
    private Area createBoundsArea() {   
    	
    	// With stuffs attached, the area has gaps from getStuffedArea; otherwise it is the trimmed
    	// outline from getPath in normal mode.
    	if(m_connectedStuffs.size() > 0) {
    		Area myArea = getStuffedArea();

    		return myArea;
    	} 
        GeneralPath path  = this.getPath(false);

        Area myArea = new Area(path);
        return myArea;
        
    }

    /**
     * Creates the union area of the walls in the list
     *
     * @return the wall area
     */
    public static Area wallArea(ObjectList list) {
		// Unions the areas of the walls and arc walls in the list and ignores other shapes. An
		// empty list gives an empty Area.
		Area totalArea = new Area();
		if(list.size() > 0) {
            Iterator i = list.getList().iterator();
            while(i.hasNext()) {
            	
                AbstractShape shape = (AbstractShape)i.next();
                if(shape instanceof AbstractWall) {
	                AbstractWall wall = (AbstractWall) shape;
	                Area extWallArea = wall.createBoundsArea();
	                totalArea.add(extWallArea);

                }else if(shape instanceof AbstractArcWall) {
                	AbstractArcWall extArcWall = (AbstractArcWall) shape;
                	Area arcWallArea = extArcWall.createBoundsArea();	                
                	totalArea.add(arcWallArea);
                }
                
            }
		}
    	return totalArea;
		
    }

    private void setDecorationFormat(ObjectList list) {
    	FillFormat thisFillFormat = getFillFormat();
    	LineFormat thisLineFormat = getLineFormat();

        Iterator shapeList = list.getList().iterator();
        while(shapeList.hasNext()) {
        	AbstractWall myWall = (AbstractWall)shapeList.next();
        	FillFormat fillFormat = myWall.getFillFormat();
        	LineFormat lineFormat = myWall.getLineFormat();
        	
        	if(thisFillFormat.equals(fillFormat)==false)
        		setFillFormat(fillFormat);
        	if(thisLineFormat.equals(lineFormat)==false)
        		setLineFormat(lineFormat);
        }
        
    }
    
    /**
     * Cleared and refilled by createAreas; it receives the member list l current at that point as
     * a single entry.
     */
    public ObjectList m_areaList = new ObjectList();
  
    
    /**
     * Paints walls group by group. Each unvisited wall gathers everything linked to it through
     * addToWallList, which also marks those walls visited. It then fills and outlines the union
     * with its own formats at the caller's zoom. Walls already gathered are skipped and their flag
     * cleared for the next pass. Arc walls not gathered are painted alone.
     */
    private void createAreas(Graphics g) {
    	if(m_shapeList == null)
    		return;
    	
    	Area myArea = new Area();
        ObjectList l;
        Iterator shapeList = m_shapeList.getList().iterator();
        l = new ObjectList();
        while(shapeList.hasNext()) {
        	AbstractShape myShape = (AbstractShape)shapeList.next();
             if(myShape instanceof JFGroup) {
            	 Iterator groupIterator = ((JFGroup)myShape).getList().getList().iterator();
            	 while(groupIterator.hasNext()) {
            		 AbstractShape childshape = (AbstractShape)groupIterator.next();
                	 if(childshape instanceof AbstractWall) {
                    	 AbstractWall myWall = (AbstractWall)childshape;
                    	 // The group's union is filled within its integer bounds, so the fill
                    	 // pattern is laid out once across the whole joined shape.
                    	 if(myWall.esaminato == false) {
                    		 l = new ObjectList();
                    		 l.add(myWall);
                    		 myWall.addToWallList(l);
                    		 myArea = wallArea(l);
                    		 
                    		 Rectangle rectangle = myArea.getBounds();
                    		 Rect rect = new Rect();
                    		 rect.setValue(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
                    		 myWall.m_fillFormat.setZoomScale(getZoomScale());
                    		 myWall.m_fillFormat.draw(g, myArea, rect);
                    		 myWall.m_lineFormat.setZoomScale(getZoomScale());
                    		 myWall.m_lineFormat.draw(g, myArea);
                    	 }
                    	 if(myWall.m_areaList.size() > 0)
                    	 	 myWall.m_areaList.getList().clear();
                    	 myWall.m_areaList.add(l.getList());
                    	 myWall.esaminato = false;
                	 }else if(childshape instanceof AbstractArcWall) {
                    	 AbstractArcWall myArcWall = (AbstractArcWall)childshape;
                    	 if(myArcWall.esaminato == false) {
                    		 Rect rectangle = myArcWall.getBounds();
                    		 myArcWall.m_fillFormat.setZoomScale(getZoomScale());
                    		 myArcWall.m_fillFormat.draw(g, myArcWall.createBoundsArea(), rectangle);
                    		 myArcWall.m_lineFormat.setZoomScale(getZoomScale());
                    		 myArcWall.m_lineFormat.draw(g, myArcWall.createBoundsArea());
                    	 } else { 
                    		 myArcWall.esaminato = false;
                    	 }
                	 }
            	 }
            } else if(myShape instanceof AbstractWall) {
           	 AbstractWall myWall = (AbstractWall)myShape;
           	 if(myWall.esaminato == false) {
           		 l = new ObjectList();
           		 l.add(myWall);
           		 myWall.addToWallList(l);
           		 myArea = wallArea(l);
           		 
           		 Rectangle rectangle = myArea.getBounds();
           		 Rect rect = new Rect();
           		 rect.setValue(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
           		 myWall.m_fillFormat.setZoomScale(getZoomScale());
           		 myWall.m_fillFormat.draw(g, myArea, rect);
           		 myWall.m_lineFormat.setZoomScale(getZoomScale());
           		 myWall.m_lineFormat.draw(g, myArea);
           	 }
           	 // Dimension labels are drawn for the selected wall, or the one requireQuote chose, only
           	 // after its group fill, so they stay on top.
           	 if(myWall.selected || myWall.drawQuoteOnSelection) {
           		 Graphics2D g2 = (Graphics2D)g;
        		 g2.setFont(new Font("verdana", Font.PLAIN, 11));
        		 myWall.drawQuote(g, 15);
      			 myWall.drawQuotesNearestWall(g);

           	 }
           	if(myWall.m_areaList.size() > 0)
           	 	 myWall.m_areaList.getList().clear();
           	 myWall.m_areaList.add(l.getList());
           	 // The flag is cleared even for the wall that just started the group, so the next draw
           	 // gathers groups again from scratch.
           	 myWall.esaminato = false;
           	 
            } else if(myShape instanceof AbstractArcWall) {
            	AbstractArcWall myArcWall = (AbstractArcWall)myShape;
            	if(myArcWall.esaminato == false) {
	           	 Rect rectangle = myArcWall.getBounds();
	           	 myArcWall.m_fillFormat.setZoomScale(getZoomScale());
	           	 myArcWall.m_fillFormat.draw(g, myArcWall.createBoundsArea(), rectangle);
	           	 myArcWall.m_lineFormat.setZoomScale(getZoomScale());
	           	 myArcWall.m_lineFormat.draw(g, myArcWall.createBoundsArea());
            	} else { 
           		 myArcWall.esaminato = false;
           	 }
      
            }
        }
        
        
        
    }

    /**
     * Depth-first gathering of the linked group. This wall is marked first, then unseen walls from
     * both m_ lists and both is lists are appended and searched in turn, then linked arc walls are
     * appended. Example: A linked to B and B to C gives [A, B, C]; when B is visited, A is already
     * present and is skipped.
     */
    public void addToWallList(ObjectList l) {
		// mark this wall as visited, so circular references are skipped
    	esaminato = true;
		addToWallList(l, m_connectedToBottom);
		addToWallList(l, m_connectedToTop);
		addToWallList(l, isConnectedToBottom);
		addToWallList(l, isConnectedToTop);
		addArcWalltoWallList(l, m_connectedArcWall);
		connectedArcWallExhaminated();
    }

	/**
	 * Marks linked arc walls visited so createAreas does not paint them a second time on their
	 * own.
	 */
	private void connectedArcWallExhaminated() {
		if(m_connectedArcWall.size() > 0) {
			Iterator i = m_connectedArcWall.getList().iterator();
			while(i.hasNext()) {
				AbstractArcWall extArcWall = (AbstractArcWall)i.next();
				extArcWall.esaminato = true;
			}
		}
	}
    
    /**
     * Appends arc walls that are neither already listed nor visited.
     */
    private void addArcWalltoWallList(ObjectList l, ObjectList connections) {
    	if(connections != null) {
			Iterator iConnections = connections.getList().iterator();
			while(iConnections.hasNext()) {
				AbstractArcWall extArcWall = (AbstractArcWall)iConnections.next();
				if(l.size() > 0) {
					Iterator insideIterator = l.getList().iterator();
					boolean duplicate = false;
					while(insideIterator.hasNext()) {
						AbstractShape myShape = (AbstractShape)insideIterator.next();
						if(myShape instanceof AbstractArcWall) {
							AbstractArcWall myArcWall = (AbstractArcWall)myShape;
							if(myArcWall.equals(extArcWall)) {
								duplicate = true;
							}
						}
					}
					if(duplicate == false && extArcWall.esaminato == false)
						l.add(extArcWall);
				} else {
					if(extArcWall.esaminato == false)
						l.add(extArcWall);
				}
			}
    	}
    }

	/**
	 * A wall already in l, by equals, is not appended again, and one already visited is appended
	 * but not searched, which stops cycles between mutually linked walls.
	 */
	private void addToWallList(ObjectList l, ObjectList connections) {
		if(connections != null) {
			Iterator iConnections = connections.getList().iterator();
			while(iConnections.hasNext()) {
				AbstractWall extWall = (AbstractWall)iConnections.next();
				if(l.size() > 0) {
					Iterator insideIterator = l.getList().iterator();
					boolean duplicate = false;
					while(insideIterator.hasNext()) {
						AbstractShape myShape = (AbstractShape)insideIterator.next();
						if(myShape instanceof AbstractWall) {
							AbstractWall myWall = (AbstractWall)myShape;
							if(myWall.equals(extWall)) {
								duplicate = true;
							}
						}
					}
					if(duplicate == false) {
						l.add(extWall);
						if(extWall.esaminato == false)
							extWall.addToWallList(l);
					}
				} else {
					l.add(extWall);
					if(extWall.esaminato == false)
						extWall.addToWallList(l);
				}
			}
    	}
    }
    
    /**
     * Judges whether it intersects with a point.
     *
     * @param pnt the given point
     * @return true means besides, false means not besides
     */
    @Override
    public boolean intersects(JFPoint pnt) {
        // A hidden wall is hit anywhere in its bounds; a visible one within the pick offset of its
        // outline or inside it.
        if(isInvisible()) {
            return getBounds().contains(pnt);
        }
        return m_rect.intersects(pnt, GeomConst.PICK_OFFSET) ||
               m_rect.contains(pnt);
    }

    /**
     * Judges whether it intersects with a rectangle, or is totally
     * contained by it.
     *
     * @param rect the given rectangle
     * @return true means besides, false means not besides
     */
    @Override
    public boolean intersects(Rect rect) {
        // A hidden wall tests its bounds, a visible one its rect.
        if(isInvisible()) {
            return getBounds().intersects(rect);
        }
        return m_rect.intersects(rect);
    }
    
    /**
     * Checks the walls this wall's ends rest on, top end first, and returns the first nearly
     * collinear one, or null.
     */
    public AbstractWall hasConnectedWallOnTheSameLine() {
		AbstractWall wallTop 	= hasConnectedWallOnTheSameLine(isConnectedToTop); 		
		AbstractWall wallBottom = hasConnectedWallOnTheSameLine(isConnectedToBottom);
    	if(wallTop != null)
    		return wallTop;
    	if(wallBottom != null)
    		return wallBottom;
    	return null;
    }
    
    private AbstractWall hasConnectedWallOnTheSameLine(ObjectList myList) {
    	Iterator list = myList.getList().iterator();
    	while(list.hasNext()) {
    		AbstractWall extWall = (AbstractWall)list.next();
    		if(hasConnectedWallOnTheSameLine(extWall)) {
    			return extWall;
    		}
    	}
    	return null;
    }
    
	public void tmpFunc(AbstractWall extWall) {
		LineSeg myBisector = getBisectorLine();
		LineSeg extBisector = extWall.getBisectorLine();
		JFPoint refPnt = myBisector.getPoint1();
		
		JFPoint pnt1 = extBisector.getPoint1();
		JFPoint pnt2 = extBisector.getPoint2();
		

		double d1 = pnt1.distance(refPnt);
		double d2 = pnt2.distance(refPnt);
		
		JFPoint oppositePnt1 = (d1 <= d2) ? pnt1 : pnt2;
		JFPoint oppositePnt2 = (d1 >= d2) ? pnt1 : pnt2;
		
		
		d1 = oppositePnt2.distance(myBisector.getPoint1());
		d2 = oppositePnt2.distance(myBisector.getPoint2());
		
		JFPoint oppositePnt3 = (d1 <= d2) ? myBisector.getPoint2() : myBisector.getPoint1();
		JFPoint oppositePnt4 = (d1 >= d2) ? myBisector.getPoint2() : myBisector.getPoint1();
		
		Angle.getAngle(refPnt, myBisector.getPoint2());
		Angle.getAngle(oppositePnt1, oppositePnt2);
		Angle.getAngle(oppositePnt2, oppositePnt1);
		Angle.getAngle(oppositePnt3, oppositePnt4);
	}
    
    /**
     * Compares the signed bisector angles in both directions within 0.1 rad. For example,
     * directions 0.05 and 3.10 rad match through the reversed angle, because the reverse of 3.10,
     * about -0.04, is within 0.1 of 0.05.
     */
    public boolean hasConnectedWallOnTheSameLine(AbstractWall extWall) {
		LineSeg myBisector = getBisectorLine();
		LineSeg extBisector = extWall.getBisectorLine();
		
		double myAngle = Math.atan2(myBisector.getY2() - myBisector.getY1(), myBisector.getX2() - myBisector.getX1());
		double extAngle = Math.atan2(extBisector.getY2() - extBisector.getY1(), extBisector.getX2() - extBisector.getX1());
		double extAngle1 = Math.atan2(extBisector.getY1() - extBisector.getY2(), extBisector.getX1() - extBisector.getX2());
		double myAngle1 = Math.atan2(myBisector.getY1() - myBisector.getY2(), myBisector.getX1() - myBisector.getX2());
		
		// Signed angles are compared, so walls reflected across the x axis (a V of +30 and -30
		// degrees) do not match; the reversed directions cover the wrap at +-pi.
		myAngle = roundAngle(myAngle);
		
		myAngle1 = roundAngle(myAngle1);
		extAngle1 = roundAngle(extAngle1);
		
		extAngle = roundAngle(extAngle);

		
		// 0.1 rad is about 5.7 degrees. Testing both walls' forward and reversed directions makes
		// the check ignore which end each bisector starts from.
		double gap = 0.1;
		if(extAngle <= myAngle + gap && extAngle >= myAngle - gap) 
			return true;
		if(extAngle <= myAngle1 + gap && extAngle >= myAngle1 - gap) 
			return true;		

		if(extAngle1 <= myAngle1 + gap && extAngle1 >= myAngle1 - gap)
			return true;
		
		if(extAngle1 <= myAngle + gap && extAngle1 >= myAngle - gap)
			return true;
		return false;  	
    	
    }
    
	/**
	 * Points drawn by drawDebugInfo as small red circles with their coordinates.
	 */
	private ArrayList<JFPoint> pnts = new ArrayList();
	
	
    /**
     * Moves the end of this wall that rests on extWall (side) to where the two bisectors cross,
     * keeping the other end, and rebuilds m_rect at the same thickness. Nothing happens before
     * registerConnections has taken the m_original_rect snapshot, or when the bisectors do not
     * intersect.
     */
    private void stretch(AbstractWall extWall, int side) {
		if(m_original_rect == null) {
			return;
		}
		if(side == Rect.SIDE_TOP || side == Rect.SIDE_BOTTOM) {
			int oppositeSide = (side == Rect.SIDE_BOTTOM) ? Rect.SIDE_TOP : Rect.SIDE_BOTTOM;
			LineSeg oldBisector = getBisectorLine();
			JFPoint pnt = bisectorIntersection(extWall);
			
			LineSeg extBisector = extWall.getBisectorLine();
			
			JFPoint tmpPnt = null;
			JFPoint extPoint = null;
			JFPoint pnt1;
			JFPoint pnt2;
			
			if(pnt == null) {
				return;
			}
			
			// The ext bisector shifted by half the thickness lies on its face. The distance from
			// the crossing to that face along this wall, plus 20, is the minimum length this wall
			// keeps. Example: for perpendicular walls of thickness 10 the distance is 5, so
			// MIN_LEN is 25.
			LineSeg myLine = getBisectorLine(m_original_rect);
			LineSeg sideLeft = LineSeg.moveLineOnTrack(extBisector, WALL_THICKNESS/2);
			JFPoint sideLeftIntersectionPnt = bisectorIntersection(sideLeft, oldBisector);
			double sideLeftToCenterDistance = pnt.distance(sideLeftIntersectionPnt);
			
			// The extension uses the direction of the snapshot, not of the current rect, so a wall
			// that has shrunk to nothing still knows which way to grow.
			double alpha = Math.atan2(myLine.getY2()-myLine.getY1(), myLine.getX2()-myLine.getX1());

			// The end opposite to side stays put and the touching end moves to the crossing;
			// point1 remains the top end, as createRectByBisector needs.
			if(oppositeSide == Rect.SIDE_TOP) {
				pnt1 = oldBisector.getPoint1();
				pnt2 = pnt;
			}else {
				pnt2 = oldBisector.getPoint2();
				pnt1 = pnt;
			}
			double MIN_LEN = sideLeftToCenterDistance + 20.0; 
			// A wall shorter than MIN_LEN gets its free end placed MIN_LEN from the crossing along
			// the snapshot's direction.
			if(oldBisector.getLength() < MIN_LEN) {
				if(oppositeSide == Rect.SIDE_TOP) {
					extPoint = JFPoint.movePointOnTrack(pnt, alpha, (-1)*MIN_LEN);
					pnt1 = extPoint;
					pnt2 = pnt;
				}	
				else {
					extPoint = JFPoint.movePointOnTrack(pnt, alpha, (1)*MIN_LEN);
					pnt2 = extPoint;
					pnt1 = pnt;
				}
			}
			
			
			// When the crossing lies off the other wall's centre line and neither wall already
			// lists the other, the wall is re-anchored on the nearest point of that centre line.
			if(extBisector.contains(pnt) || extWall.isConnectedToBottom.contains(this) || extWall.isConnectedToTop.contains(this) || this.m_connectedToTop.contains(extWall) || this.m_connectedToBottom.contains(extWall)) {
			} else {
				JFPoint new_pnt = extBisector.closeTo(pnt.getX(), pnt.getY());
				// Applies only when that nearest point is an end of the other bisector, which
				// means the crossing lies beyond that wall's end. A crossing exactly midway
				// between this wall's ends leaves the wall unchanged.
				if(new_pnt.equals(extBisector.getPoint1()) || new_pnt.equals(extBisector.getPoint2())) {
					JFPoint myOpposite = null;
					
					double d1 = pnt.distance(oldBisector.getPoint1());
					double d2 = pnt.distance(oldBisector.getPoint2());
					if(d1 == d2) {
						return;
					} else {
						if(d1 > d2){
							myOpposite = oldBisector.getPoint1(); 
						}
						else {
							myOpposite = oldBisector.getPoint2();
						}
					}
					
					d1 = pnt.distance(extBisector.getPoint1());
					d2 = pnt.distance(extBisector.getPoint2());
					JFPoint extOpposite = null;
					if(d1 >= d2) {
						extOpposite = extBisector.getPoint1();
					}
					else {
						extOpposite = extBisector.getPoint2();
					}
					
					// The far end is turned about the crossing by minus the angle at the crossing
					// between the other wall's far end and this wall's far end, and then by the
					// same angle about the anchor point; the new bisector runs from the anchor to
					// that turned point.
					double angle = Angle.getAngle(pnt, extOpposite, myOpposite);
					tmpPnt = new JFPoint(myOpposite.getX(), myOpposite.getY());
					tmpPnt.rotateBy(pnt, (-1)*angle);
					tmpPnt.rotateBy(new_pnt, angle);
					
					if(oppositeSide == Rect.SIDE_TOP) {
						pnt1 = tmpPnt;
						pnt2 = new_pnt;
					}
					else {
						pnt1 = new_pnt;
						pnt2 = tmpPnt;
					}
				}
			}	
			// Rebuilds the rect so the new segment is its bisector; the thickness is unchanged.
			createRectByBisector(new LineSeg(pnt1, pnt2));

		}

    }
    
    private JFPoint bisectorIntersection(AbstractWall extWall) {
		LineSeg myBisector = getBisectorLine();
		LineSeg extBisector = extWall.getBisectorLine();
		return bisectorIntersection(myBisector, extBisector);
    }
    
    /**
     * Returns null when LineIntersections finds no crossing; both parallelLines methods treat that
     * as parallel.
     */
    private JFPoint bisectorIntersection(LineSeg myBisector, LineSeg extBisector) {
		JFPoint pi = LineIntersections.computeIntersection(myBisector, extBisector);
		
		return pi;
    }
    
    /**
     * List.contains compares with equals, so a wall with the same geometry and formats also counts
     * as present.
     */
    private boolean isInTheList(ObjectList list, AbstractWall wall) {
    	return list.getList().contains(wall);
    }
    

	/**
	 * Snapshot taken at the start of registerConnections. stretch does nothing while it is null
	 * and uses its bisector direction for the minimum-length extension.
	 */
	private Rect m_original_rect = null;
	
	
    protected Rect m_originalRect;
    
    /**
     * Bisectors with no intersection count as parallel; registerConnections never links such
     * walls.
     */
    public boolean parallelLines(Rect extRect, Rect myRect) {
		LineSeg extLine = getBisectorLine(extRect);
		LineSeg myLine = getBisectorLine(myRect);
		JFPoint pnt = LineIntersections.computeIntersection(extLine, myLine);
		if(pnt == null)
			return true;
		return false;
    }

    private boolean intersectsPoint(double x, double y, JFPoint pnt, int offset) {
    	Ellipse e = new Ellipse();
    	e.setValue(x - offset, y - offset, offset, offset);
    	if(e.contains(pnt.getX(), pnt.getY()))
    		return true;
    	return false;
    }
    
    
    private boolean intersectsTop(LineSeg main, LineSeg line, int offset) {
    	JFPoint pnt1 = main.getPoint1();
    	JFPoint pnt2 = main.getPoint2();
    	if(intersectsPoint(pnt1.getX(), pnt1.getY(), line.getPoint1(), offset))
    		return true;
    	if(intersectsPoint(pnt2.getX(), pnt2.getY(), line.getPoint1(), offset))
    		return true;
    	return false;
    }
    
    private boolean intersectsBottom(LineSeg main, LineSeg line, int offset) {
    	JFPoint pnt1 = main.getPoint1();
    	JFPoint pnt2 = main.getPoint2();
    	if(intersectsPoint(pnt1.getX(), pnt1.getY(), line.getPoint2(), offset))
    		return true;
    	if(intersectsPoint(pnt2.getX(), pnt2.getY(), line.getPoint2(), offset))
    		return true;

    	return false;
    }
    
    public boolean parallelLines(LineSeg myLine, LineSeg extLine) {
		
		if(LineIntersections.computeIntersection(myLine, extLine) == null) {
			return true;
		}			
		return false;
    }
    
    
    /**
     * Returns the first other top-level wall whose rect contains any of this wall's corners or
     * either bisector end, or null when there is none or no shape list.
     */
    public AbstractWall isGoingToBeRegistered() {
        if(m_shapeList != null) {
        	Iterator i = m_shapeList.getList().iterator();
        	
        	while (i.hasNext()) {
        		 AbstractShape shape;
        		 AbstractWall extWall;
        		 shape = (AbstractShape)i.next();
        		 if(shape instanceof AbstractWall) {
        			 extWall = (AbstractWall)shape;
        			 Rect extRect = extWall.m_rect;
        			 if(equals(extWall))
        				 continue;
    		    	LineSeg bisector =  getBisectorLine();
        			 if(extRect.contains(m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM)) || extRect.contains(m_rect.getVertex(Rect.VERTEX_LEFTTOP)) ||
        					 extRect.contains(m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM)) || extRect.contains(m_rect.getVertex(Rect.VERTEX_RIGHTTOP)) ||
        					 extRect.contains(bisector.getPoint1()) ||
        					 extRect.contains(bisector.getPoint2())) {
        				 
        					 return extWall;
        				 
        			 }
        		 }
        	}
        }
		return null;
    }
    
 
    
    /**
     * Takes the snapshot, then tests every other top-level wall four ways: this bottom touches it,
     * this top touches it, its bottom touches this, its top touches this. A touch is a side
     * crossing the other rect or an end corner within half the other wall's thickness. Each
     * non-parallel touch records the link on both walls and stretches the touching wall.
     */
    public void registerConnections() {
		m_original_rect = new Rect(this.m_rect);
		if(m_shapeList != null) {
        	Iterator i = m_shapeList.getList().iterator();
        	
        	while (i.hasNext()) {
        		 AbstractObject obj;
        		 AbstractShape shape;
        		 AbstractWall extWall;
        		 obj = (AbstractObject)i.next();
        		 if(obj instanceof AbstractShape) {
        			 shape = (AbstractShape)obj;
        		 } else {
        			 continue;
        		 }

        		 if (obj instanceof AbstractWall) {
        			 extWall = (AbstractWall)obj;
        			 
        			 Rect extRect = extWall.m_rect;
        			 LineSeg extLine = getBisectorLine(extWall.m_rect);
        			 LineSeg myLine = getBisectorLine();
        			 if(equals(extWall))
        				 continue;
        			 
        			 
        			 int intersectionOffset = extWall.WALL_THICKNESS/2;
        			 // This wall's bottom end touches extWall: extWall lists it as resting on it,
        			 // and this wall's bottom link is replaced with extWall.
        			 if((extRect.intersects(this.m_rect.getSide(Rect.SIDE_BOTTOM)) || extRect.intersects(m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM), intersectionOffset) || extRect.intersects(m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM), intersectionOffset))) {
        				 if(!parallelLines(extLine, myLine)) {
        					 
	        				if(!extWall.isInTheList(m_connectedToBottom, this))
	    			        	extWall.m_connectedToBottom.add(this);
	        				if(!isInTheList(isConnectedToBottom, extWall)) {
		        				try {
		        					isConnectedToBottom.clear();
		        					isConnectedToBottom.add(extWall);
								} catch (ListException ex) {
									Logger.getLogger(AbstractWall.class.getName()).log(Level.SEVERE, null, ex);
								}
	        				}
	        				
		    	        	// Stretching here uses the m_original_rect just taken, so the bottom
		    	        	// end moves onto the crossing with extWall's centre line.
		    	        	stretch(extWall, Rect.SIDE_BOTTOM);
		    	        } 
				        
			        }

        			 // Same registration for this wall's top end.
        			 if((extRect.intersects(this.m_rect.getSide(Rect.SIDE_TOP)) || extRect.intersects(m_rect.getVertex(Rect.VERTEX_LEFTTOP), intersectionOffset) || extRect.intersects(m_rect.getVertex(Rect.VERTEX_RIGHTTOP), intersectionOffset))) {
        				 if(!parallelLines(extLine, myLine)) {
			        		if(!extWall.isInTheList(m_connectedToTop, this))
			        			extWall.m_connectedToTop.add(this);
	        				
			        		if(!isInTheList(isConnectedToTop, extWall)) {
			        			try {
			        				isConnectedToTop.clear();
			        				isConnectedToTop.add(extWall);
			        			} catch (ListException ex) {
			        				Logger.getLogger(AbstractWall.class.getName()).log(Level.SEVERE, null, ex);
			        			}
			        		}

			        		stretch(extWall, Rect.SIDE_TOP);
	        			 }
	        		}
        			 
        				// extWall's bottom end touches this wall. extWall.stretch does nothing
        				// unless extWall has run registerConnections before, because its own
        				// snapshot stays null until then.
        				if((m_rect.intersects(extRect.getSide(Rect.SIDE_BOTTOM)) || m_rect.intersects(extRect.getVertex(Rect.VERTEX_LEFTBOTTOM), intersectionOffset) || m_rect.intersects(extRect.getVertex(Rect.VERTEX_RIGHTBOTTOM), intersectionOffset))) {
        					if(!parallelLines(extLine, myLine)) {
		    	        			if(!isInTheList(m_connectedToBottom, extWall))
		       					    	m_connectedToBottom.add(extWall);
	        						if(!extWall.isInTheList(isConnectedToBottom, this)) {
			        					try {
			        						extWall.isConnectedToBottom.clear();
			        						extWall.isConnectedToBottom.add(this);
										} catch (ListException ex) {
											Logger.getLogger(AbstractWall.class.getName()).log(Level.SEVERE, null, ex);
										}
		        						}
	    	        				extWall.stretch(this, Rect.SIDE_BOTTOM);	        					
	    	        			}
	    	        		}

        			 
	    	        		// extWall's top end touches this wall, registered in the same way.
	    	        		if((m_rect.intersects(extRect.getSide(Rect.SIDE_TOP)) || m_rect.intersects(extRect.getVertex(Rect.VERTEX_LEFTTOP), intersectionOffset) || m_rect.intersects(extRect.getVertex(Rect.VERTEX_RIGHTTOP), intersectionOffset))) {
    	        			if(!parallelLines(extLine, myLine)) {
			    	        		if(!isInTheList(m_connectedToTop, extWall))	    	        		
			    	        			m_connectedToTop.add(extWall);
	
	        						if(!extWall.isInTheList(isConnectedToTop, this)) {
			        					try {
			        						extWall.isConnectedToTop.clear();
			        						extWall.isConnectedToTop.add(this);
		        						} catch (ListException ex) {
		        							Logger.getLogger(AbstractWall.class.getName()).log(Level.SEVERE, null, ex);
		        						}
	        						}
		    	        			extWall.stretch(this, Rect.SIDE_TOP);

		    	        		}
	    	        		}
        		 }
        	}
		}
    }

    /**
     * Removes myWall from each of the four link lists; List.remove drops the first equal entry
     * only.
     */
    public void removeWallByLists(AbstractWall myWall) {
		
		m_connectedToBottom.getList().remove(myWall);
		m_connectedToTop.getList().remove(myWall);
		isConnectedToBottom.getList().remove(myWall);
		isConnectedToTop.getList().remove(myWall);
    	
    }
    
    /**
     * Each linked wall first drops this wall from its own lists; then this wall's lists are
     * cleared. Stuffs and arc walls stay linked.
     */
    public void removeConnections() {
		
		removeWallConnections(m_connectedToBottom);
		removeWallConnections(m_connectedToTop);
		removeWallConnections(isConnectedToBottom);
		removeWallConnections(isConnectedToTop);

    }
    
    /**
     * Clears this wall's own lists and its stuffs without telling the other walls, which keep
     * their links to this wall; arc wall links stay as they are.
     */
    public void resetConnections() {
		
		m_connectedToBottom.getList().clear();
		m_connectedToTop.getList().clear();
		isConnectedToBottom.getList().clear();
		isConnectedToTop.getList().clear();
		m_connectedStuffs.getList().clear();
    }
    private void removeWallConnections(ObjectList wallList) {
    	if(wallList != null) {
    		Iterator list = wallList.getList().iterator(); 
    		while(list.hasNext()) {
    			AbstractWall extWall = (AbstractWall)list.next();
    			extWall.removeWallByLists(this);
    		}
    		wallList.getList().clear();
    	}
    }
    
    /**
     * Adds a port by the given point.
     *
     * @param x the x coordinate of the given point
     * @param y the y coordinate of the given point
     * @return the added port
     */
    @Override
    public Port addPort(double x, double y) {
        // Rect.canAddPort decides whether a port fits at (x, y) and fills in the side's ends and
        // the port point; null is returned when it refuses.
        JFPoint startPoint = new JFPoint();
        JFPoint endPoint = new JFPoint();
        JFPoint portPoint = new JFPoint();
        if(!m_rect.canAddPort(x, y, startPoint, endPoint, portPoint)) {
            return null;
        }
        Port newPort = m_portList.addPort(
            new Port(this, 1, startPoint, endPoint, portPoint));
        m_portList.setZoomScale(getZoomScale());
        return newPort;
    }
    
    /**
     * Gets the position to move the given node to.
     *
     * @param node the given node
     * @param movePos the mouse position after moving
     * @param moveCase the moving case to be of different meanings when
     * 		  moving a node on the rectangle
     * @return the target mouse position
     */
    @Override
    public JFPoint getMoveNodePos(Node node, JFPoint movePos, int moveCase) {
    	// Case 0 passes the pointer through unchanged. Cases 1 and 2 keep the rect right-angled:
    	// the pointer is dropped onto the two sides meeting at the vertex opposite the dragged
    	// one, and the new corner is built from the longer foot. Null node or position gives null.
    	if(!(node == null || movePos == null)) {

			switch(moveCase) {
			case 0:
				return movePos;
				
			// Adjust rectangles to be rectangles after moving the node.
			case 1:
			case 2:
				int vertexType = getVertexTypeByNode(node);
				JFPoint base, neibor1, neibor2;
				// The literals 1 to 4 are matched against the type from getVertexTypeByNode; any
				// other value returns movePos unchanged.
				switch (vertexType) {
				case 1:
					base = m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM);
					neibor1 = m_rect.getVertex(Rect.VERTEX_RIGHTTOP);
					neibor2 = m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM);
					break;
				case 2:
					base = m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM);
					neibor1 = m_rect.getVertex(Rect.VERTEX_LEFTTOP);
					neibor2 = m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM);
					break;
				case 3:
					base = m_rect.getVertex(Rect.VERTEX_RIGHTTOP);
					neibor1 = m_rect.getVertex(Rect.VERTEX_LEFTTOP);
					neibor2 = m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM);
					break;
				case 4:
					base = m_rect.getVertex(Rect.VERTEX_LEFTTOP);
					neibor1 = m_rect.getVertex(Rect.VERTEX_RIGHTTOP);
					neibor2 = m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM);
					break;
				default:
					return movePos;
				}
					
				// compute the foot from the current point to neibor1-base
				LineSeg line = new LineSeg();
				line.setValue(base, neibor1);
				JFPoint newNeibor1 = line.uprightFoot(movePos.getX(), movePos.getY());
				double slope1 =line.getSlope();
					
				
				// compute the foot to neibor2-base
				line.setValue(base, neibor2);
				JFPoint newNeibor2 = line.uprightFoot(movePos.getX(), movePos.getY());
				double slope2 =line.getSlope();

				// compute the moving point from the longer of the two feet
				double distance1 = base.distance(newNeibor1);
				double distance2	= base.distance(newNeibor2);

				JFPoint newMovePos;
				// The longer foot decides: the new corner lies at that foot's distance from it,
				// along the other side's slope, on the side of the pointer given by
				// underClockwiseSide.
				if(distance1 > distance2) {
					boolean direction = JFVector.underClockwiseSide(newNeibor1, movePos, newNeibor1, newNeibor2);
					newMovePos = newNeibor1.nearPoint(slope2, distance1, newNeibor2, direction);
				}
				else {
					boolean direction = JFVector.underClockwiseSide(newNeibor2, movePos, newNeibor2, newNeibor1);
					newMovePos = newNeibor2.nearPoint(slope1, distance2, newNeibor1, direction);
				}
				return newMovePos;
			default:
				return movePos;
			}

    	}
    	return null;
    }

    public boolean isMoving() {
    	return _isMoving;
    }
	    
    /**
     * Marks the wall as moving so other walls stop clipping their outlines against it until
     * finishMoveNode runs.
     */
    @Override
    public void startMoveNode(Node node) {
		_isMoving = true;

		startMoveLabel();
    }
	    
    @Override
    public void finishMoveNode(Node node, double x, double y, Graphics g) {
		// Clears the moving flag and snapshots the rect in m_originalRect before the label and
		// ports are settled.
		_isMoving = false;
		m_originalRect = new Rect(m_rect);
		finishMoveLabel();
    
		m_portList.movePort(m_originalRect.getVertex(Rect.VERTEX_LEFTTOP), m_originalRect.getVertex(Rect.VERTEX_RIGHTTOP), m_rect.getVertex(Rect.VERTEX_LEFTTOP), m_rect.getVertex(Rect.VERTEX_RIGHTTOP));
		m_portList.movePort(m_originalRect.getVertex(Rect.VERTEX_RIGHTTOP), m_originalRect.getVertex(Rect.VERTEX_RIGHTBOTTOM), m_rect.getVertex(Rect.VERTEX_RIGHTTOP), m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM));
		m_portList.movePort(m_originalRect.getVertex(Rect.VERTEX_RIGHTBOTTOM), m_originalRect.getVertex(Rect.VERTEX_LEFTBOTTOM), m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM), m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM));
		m_portList.movePort(m_originalRect.getVertex(Rect.VERTEX_LEFTBOTTOM), m_originalRect.getVertex(Rect.VERTEX_LEFTTOP), m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM), m_rect.getVertex(Rect.VERTEX_LEFTTOP));
    }
	    
    
    @Override
    public void moveNode(Node node, double x, double y,
    		Graphics g) {
    	if(node != null) {
    		if(!(node.getXOffset()==x && node.getYOffset()==y)) {
    		}
    	}       
    }


    /**
     * Scale the shape proportionally to follow the moving of node
     *
     * @param basePoint the base point of scaling
     * @param refPoint1 the reference point
     * @param refPoint2 the current point
     * @param scale the scale
     */
	@Override
	public void scaleBy(
		JFPoint basePoint, JFPoint refPoint1, JFPoint refPoint2,
		double scale) {
		// Wrapped in startMoveNode and finishMoveNode so the moving flag is set during scaling.
		// The new thickness is the bottom side's length after LineSeg.scaleBy, cut to an int,
		// taken before the rect itself is scaled.
		startMoveNode(null);
		JFPoint center = m_rect.getCenter();
		LineSeg myLine = m_rect.getSide(Rect.SIDE_BOTTOM);
		myLine.scaleBy(scale);
		WALL_THICKNESS = (int)myLine.getLength();
		m_rect.scaleBy(basePoint, refPoint1, refPoint2, scale);        
		m_portList.scaleBy(center, basePoint, refPoint1, refPoint2, scale);
		initNodes();
		finishMoveNode(null, 0, 0, null);
	}

	/**
     * Scale the shape proportionally.
     *
     * @param basePoint the base point of scaling
     * @param xScale the scale in x direction
     * @param yScale the scale in y direction
     */
	@Override
	public void scaleBy(
		JFPoint basePoint, double xScale, double yScale) {
		// Same as the other scaleBy, with the bottom side scaled by xScale only for the thickness.
		startMoveNode(null);
		LineSeg myLine = m_rect.getSide(Rect.SIDE_BOTTOM);
		myLine.scaleBy(xScale);
		WALL_THICKNESS = (int)myLine.getLength();
		m_rect.scaleBy(basePoint, xScale, yScale);        
		m_portList.scaleBy(basePoint, xScale, yScale);
		initNodes();
		finishMoveNode(null, 0, 0, null);
	}
	
	
	public double moveOnTrack(double x, double y) {
		LineSeg myBisector = getBisectorLine();

		
		double angle = Math.atan2(myBisector.getY2() - myBisector.getY1(), myBisector.getX2() - myBisector.getX1());
		double x1 = Math.sin(angle) * x;
		double y1 = Math.cos(angle) * y;
		
		JFPoint pnt = new JFPoint(x1, y1);
		LineSeg l = null;
		double d1 = pnt.distance(myBisector.getPoint1());
		double d2 = pnt.distance(myBisector.getPoint2());
		
		if(d1 > d2) {
			l = new LineSeg(pnt, myBisector.getPoint1());
		} else {
			l = new LineSeg(pnt, myBisector.getPoint2());
		}
		return l.getLength();
	}
	
	
	
    /**
     * True when this wall's top end rests on another wall.
     */
    public boolean isConnectedToTop() {
    	if(isConnectedToTop.size() > 0) {
    		return true;
    	}
    	return false;
    }
    public boolean isConnectedToBottom() {
    	if(isConnectedToBottom.size() > 0) {
    		return true;
    	}
    	return false;
    }
    /**
     * True when either end rests on another wall.
     */
    public boolean isConnectedTo() {
		if(isConnectedToBottom.size() > 0)
			return true;
		if(isConnectedToTop.size() > 0)
			return true;

		return false;
    }
    
    /**
     * Re-places every stuff relative to this wall's current geometry.
     */
    public void replaceConnectedStuffs() {
    	Iterator stuffs = m_connectedStuffs.getList().iterator();
    	while(stuffs.hasNext()) {
    		AbstractStuff myStuff = (AbstractStuff)stuffs.next();
    		myStuff.settleMeProperly(this);
    	}
    }
    

    /**
     * Stretches this wall towards the walls it is connected to.
     */
    public void stretchIfConnected() {
    	// Bottom end first, then top. Each call may rebuild m_rect through stretch, so the top
    	// step works on the already adjusted bisector.
    	stretchIfConnected(isConnectedToBottom, Rect.SIDE_BOTTOM);
    	stretchIfConnected(isConnectedToTop, Rect.SIDE_TOP);
    }
    
    public void stretchIfConnected(ObjectList l, int side) {
        Iterator element = l.getList().iterator();
        while (element.hasNext()) {
        	AbstractWall extWall = (AbstractWall)element.next();

    		stretch(extWall, side);
            
        }
    }

    /**
     * Shapes the corner at the top end: for a wall the top end rests on which also rests on this
     * wall and is not nearly collinear, extPoint moves this wall's top vertices onto that wall's
     * faces. The changes go into m_rect, which callers save and restore; the return value is
     * always null.
     */
    public JFPoint checkOuterIntersectionsTop() {
		JFPoint intersectionPoint = null;
            if(isConnectedToTop()) {
            	
                Iterator list = isConnectedToTop.getList().iterator();

    			while(list.hasNext()) {
    				AbstractWall extWall = (AbstractWall)list.next();

    				if(extWall.isConnectedToTop.contains(this)) {
    		    		if(!hasConnectedWallOnTheSameLine(extWall))
    		    			extPoint(extWall, Rect.SIDE_BOTTOM);
    				} else if (extWall.isConnectedToBottom.contains(this)){
    		    		if(!hasConnectedWallOnTheSameLine(extWall))
    		    			extPoint(extWall, Rect.SIDE_BOTTOM);
    				}
    			
    			}
            }
    		return intersectionPoint;
    }

    /**
     * The same corner shaping for the bottom end, moving the bottom vertices.
     */
    public JFPoint checkOuterIntersectionsBottom() {
		JFPoint intersectionPoint = null;
            if(isConnectedToBottom()) {
                Iterator list = isConnectedToBottom.getList().iterator();
    			while(list.hasNext()) {
    				AbstractWall extWall = (AbstractWall)list.next();
    				if(extWall.isConnectedToTop.contains(this)) {
    		    		if(!hasConnectedWallOnTheSameLine(extWall))
    		    			extPoint(extWall, Rect.SIDE_TOP);
    				} else if (extWall.isConnectedToBottom.contains(this)){
    		    		if(!hasConnectedWallOnTheSameLine(extWall))
    		    			extPoint(extWall, Rect.SIDE_TOP);
    				} 
    				
    			}  	
            }
    		return intersectionPoint;
    }
    
    /**
     * Moves this wall's corner vertices at the end away from oppositeSide onto extWall's faces.
     * The inner side is the one whose crossing with extWall's right side lies nearer extWall's far
     * end. The inner corner goes to the crossing nearer the kept end, and the outer corner to the
     * farther one, which closes the mitred joint. Callers call it only when extWall lists this
     * wall in one of its is lists, which oppositePoint needs.
     */
    private void extPoint(AbstractWall extWall, int oppositeSide) {
    	Rect source = m_rect;
    	Rect dest = extWall.m_rect;
		
		LineSeg myLineRight = source.getSide(Rect.SIDE_RIGHT);
		LineSeg myLineLeft = source.getSide(Rect.SIDE_LEFT);
		
		LineSeg extLineRight = dest.getSide(Rect.SIDE_RIGHT);
		LineSeg extLineLeft = dest.getSide(Rect.SIDE_LEFT);
		
		JFPoint piMineRight = LineIntersections.computeIntersection(extLineRight, myLineRight);
		JFPoint piMineLeft = LineIntersections.computeIntersection(extLineRight, myLineLeft);
		
		JFPoint oppositePoint = null;
		// The far end of extWall's right side is the reference: point1 when extWall's bottom rests
		// on this wall, point2 when its top does.
		if(extWall.isConnectedToBottom.contains(this)) {
			oppositePoint = extLineRight.getPoint1();
		} else if (extWall.isConnectedToTop.contains(this)){
			oppositePoint = extLineRight.getPoint2();
		}
		LineSeg internalLine;
		LineSeg externalLine;
		double d1 = oppositePoint.distance(piMineRight);
		double d2 = oppositePoint.distance(piMineLeft);
		boolean internalRight = false;
		if(d1 > d2) {
			internalLine = myLineLeft;
			externalLine = myLineRight;
		} else {
			internalLine = myLineRight;
			externalLine = myLineLeft;
			internalRight = true;
		}

		
		JFPoint internalPoint1= LineIntersections.computeIntersection(extLineRight, internalLine);
		JFPoint internalPoint2 = LineIntersections.computeIntersection(extLineLeft, internalLine);
		
		JFPoint externalPoint1 = LineIntersections.computeIntersection(extLineRight, externalLine);
		JFPoint externalPoint2 = LineIntersections.computeIntersection(extLineLeft, externalLine);
		
		JFPoint comparisonPntInternal = null;
		JFPoint comparisonPntExternal = null;
		
		if(oppositeSide == Rect.SIDE_BOTTOM) {
			if(internalRight) {
				comparisonPntInternal 	= m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM);
				comparisonPntExternal 	= m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM);
			}
			else {
				comparisonPntInternal 	= m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM);
				comparisonPntExternal 	= m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM);
			}
		}
		else if(oppositeSide == Rect.SIDE_TOP) {
			if(internalRight) {
				comparisonPntInternal 	= m_rect.getVertex(Rect.VERTEX_RIGHTTOP);
				comparisonPntExternal 	= m_rect.getVertex(Rect.VERTEX_LEFTTOP);
			}
			else {
				comparisonPntInternal 	= m_rect.getVertex(Rect.VERTEX_LEFTTOP);
				comparisonPntExternal 	= m_rect.getVertex(Rect.VERTEX_RIGHTTOP);
			}
		}
		
		// The inner side's two crossings are compared from the inner vertex at the kept end; the
		// nearer one becomes the new inner corner.
		d1 = comparisonPntInternal.distance(internalPoint1);
		d2 = comparisonPntInternal.distance(internalPoint2);
		if(d1 > d2) {
			if(oppositeSide == Rect.SIDE_BOTTOM) {
				if(internalRight)
					m_rect.setVertex(Rect.VERTEX_RIGHTTOP, internalPoint2);
				else
					m_rect.setVertex(Rect.VERTEX_LEFTTOP, internalPoint2);
			} else {
				if(internalRight)
					m_rect.setVertex(Rect.VERTEX_RIGHTBOTTOM, internalPoint2);
				else
					m_rect.setVertex(Rect.VERTEX_LEFTBOTTOM, internalPoint2);
			}
		} else {
			if(oppositeSide == Rect.SIDE_BOTTOM) {
				if(internalRight)
					m_rect.setVertex(Rect.VERTEX_RIGHTTOP, internalPoint1);
				else
					m_rect.setVertex(Rect.VERTEX_LEFTTOP, internalPoint1);
			} else {
				if(internalRight)
					m_rect.setVertex(Rect.VERTEX_RIGHTBOTTOM, internalPoint1);
				else
					m_rect.setVertex(Rect.VERTEX_LEFTBOTTOM, internalPoint1);
			}
		}
		
		
		// For the outer side the farther crossing is taken, so the outer edge runs through to
		// extWall's far face.
		d1 = comparisonPntExternal.distance(externalPoint1);
		d2 = comparisonPntExternal.distance(externalPoint2);
		
		if(d1 > d2) {
			if(oppositeSide == Rect.SIDE_BOTTOM) {
				if(internalRight)
					m_rect.setVertex(Rect.VERTEX_LEFTTOP, externalPoint1);
				else
					m_rect.setVertex(Rect.VERTEX_RIGHTTOP, externalPoint1);
			} else {
				if(internalRight)
					m_rect.setVertex(Rect.VERTEX_LEFTBOTTOM, externalPoint1);
				else
					m_rect.setVertex(Rect.VERTEX_RIGHTBOTTOM, externalPoint1);
			}
		} else {
			if(oppositeSide == Rect.SIDE_BOTTOM) {
				if(internalRight)
					m_rect.setVertex(Rect.VERTEX_LEFTTOP, externalPoint2);
				else
					m_rect.setVertex(Rect.VERTEX_RIGHTTOP, externalPoint2);
			} else {
				if(internalRight)
					m_rect.setVertex(Rect.VERTEX_LEFTBOTTOM, externalPoint2);
				else
					m_rect.setVertex(Rect.VERTEX_RIGHTBOTTOM, externalPoint2);
			}
		}
    }

    /**
     * Removes every listed wall whose left side is at most 1 unit long, for example one stretched
     * down to 0.5, and reports whether any was removed. It iterates over a copy because remove()
     * edits the lists being walked.
     */
    private boolean checkConnectedLength(ObjectList list) {
		
		// A copy, since remove() takes the wall out of this list too.
		Iterator list3 =  new ArrayList(list.getList()).iterator();
		boolean minimumLength = false;
		while(list3.hasNext()) {
			
			AbstractWall extWall = (AbstractWall)list3.next();
			
			LineSeg checkLine = extWall.m_rect.getSide(Rect.SIDE_LEFT);
			double length = checkLine.getLength();
			if(length <= 1) {
				extWall.remove();
				minimumLength = true;
			}
		}
		return minimumLength;
    	
    }
    
    /**
     * Unlinks this wall from its neighbours and drops it from the shape list. Walls attached to its
     * ends lose their link to it as well.
     */
    private void remove() {
		m_shapeList.getList().remove(this);
		removeWallConnections(m_connectedToTop);
		removeWallConnections(m_connectedToBottom);
		
		Iterator list = isConnectedToBottom.getList().iterator(); 
		while(list.hasNext()) {
			AbstractWall extWall = (AbstractWall)list.next();
			extWall.m_connectedToBottom.getList().remove(this);
			extWall.m_connectedToTop.getList().remove(this);
			extWall.isConnectedToBottom.getList().remove(this);
			extWall.isConnectedToTop.getList().remove(this);
		}
		list = isConnectedToTop.getList().iterator(); 
		while(list.hasNext()) {
			AbstractWall extWall = (AbstractWall)list.next();
			extWall.m_connectedToBottom.getList().remove(this);
			extWall.m_connectedToTop.getList().remove(this);
			extWall.isConnectedToBottom.getList().remove(this);
			extWall.isConnectedToTop.getList().remove(this);

		}

    }

    /**
     * Prunes degenerate walls from all four link lists and always returns true.
     */
    public boolean canMove() {
        checkConnectedLength(m_connectedToTop);
        checkConnectedLength(m_connectedToBottom);
        checkConnectedLength(isConnectedToBottom);
        checkConnectedLength(isConnectedToTop);
    	return true;

    }
   
    /**
     * Each stuff updates itself through changeStatusIfConnected.
     */
    protected void rotateConnectedStuffs() {
    	if(m_connectedStuffs.size() > 0) {
    		Iterator stuffs = m_connectedStuffs.getList().iterator();
    		while(stuffs.hasNext()) {
    			AbstractStuff myStuff = (AbstractStuff)stuffs.next();
    			myStuff.changeStatusIfConnected();
    		}
    	}
    }
    /**
     * Stuffs are positioned from the wall, so each one is re-settled after the wall moves.
     */
    protected void moveConnectedStuffs() {
    	if(m_connectedStuffs.size() > 0) {
    		Iterator stuffs = m_connectedStuffs.getList().iterator();
    		while(stuffs.hasNext()) {
    			AbstractStuff myStuff = (AbstractStuff)stuffs.next();
    			myStuff.settleMeProperly(this);
    		}
    	}
    }
    
    
    private boolean outOfBounds(ObjectList list, LineSeg bisector) {
    	if(list.size() > 0) {
    		AbstractWall extWall = (AbstractWall)list.getList().get(0);
    		LineSeg extBisector = extWall.getBisectorLine();
    		
    		JFPoint pnt = bisectorIntersection(bisector, extBisector);
    		if(!extBisector.contains(pnt) && !extWall.isConnectedToBottom.contains(this) && !extWall.isConnectedToTop.contains(this) && !this.m_connectedToTop.contains(extWall) && !this.m_connectedToBottom.contains(extWall))
    			return true;
    	}
		return false;
    }
    
    @Override
    public void moveBy(double x, double y) {
        // Moves the rect, ports and label together and re-places the nodes; connection lists are
        // not changed by a move.
        m_rect.moveBy(x, y);
		m_portList.moveBy(x, y);
        m_label.moveBy(x, y);
		initNodes();
		
		
		if(hasConnectedStuffs())
			moveConnectedStuffs();
    }
    
    private JFPoint NearestIntersectionPoint(JFPoint ref) {
		ArrayList list = new ArrayList();
		
    	list.addAll(m_connectedStuffs.getList());
    	list.addAll(m_connectedToBottom.getList());
    	list.addAll(m_connectedToTop.getList());
    	if(list.size() > 0)
    		return NearestPoint(ref, list);
    	return null;
    }
    
    private JFPoint NearestPoint(JFPoint ref, ArrayList<JFPoint> list) {
    	JFPoint pnt = null;
		JFPoint tmp_pnt = null;
		int max = list.size() -1;
		for(int i = 0; i <= max; i++){
			for(int j = i+1 ; j <= max ; ){
				pnt = list.get(i);
				tmp_pnt = NearestPoint(pnt,list.get(j),ref);
				if(!tmp_pnt.equals(pnt)){
					list.set(j,pnt);
					list.set(i,tmp_pnt);
				}
				j++;
			}
		}
		return list.get(0);
    }
    
	private JFPoint NearestPoint(JFPoint pnt1, JFPoint pnt2 ,JFPoint ref){
		double d1 = pnt1.distance(ref);
		double d2 = pnt2.distance(ref);
		return (d1 <= d2) ? pnt1: pnt2;
	}
	private JFPoint FarestPoint(JFPoint pnt1, JFPoint pnt2 ,JFPoint ref){
		double d1 = pnt1.distance(ref);
		double d2 = pnt2.distance(ref);
		return (d1 >= d2) ? pnt1: pnt2;
	}
    

    /**
     * Rotates the shape by a theta angle around the center.
     *
     * @param theta the given angle, anti-clockwise is positive.
     */
    @Override
    public void rotateBy(double theta) {
        // Rotates about the rect's centre through the three-argument form.
        JFPoint center = m_rect.getCenter();
        rotateBy(center.getX(), center.getY(), theta);
    }
    
    /**
     * Rotates the shape by a theta angle around the given base
     * location.
     *
     * @param baseX the x coordinate of the given base location
     * @param baseY the y coordinate of the given base location
     * @param theta the given angle, anti-clockwise is positive.
     */
    @Override
    public void rotateBy(double baseX, double baseY, double theta) {
        // Only the rect turns; the end nodes are re-placed from it afterwards.
        m_rect.rotateBy(baseX, baseY, theta);  
		initNodes();
    }

    /**
     * Mirrors the shape by the center.
     */
    @Override
    public void mirrorBy() {
        JFPoint center = m_rect.getCenter();
        mirrorBy(center.getX());
    }
    
    /**
     * Mirrors the shape by a vertical line who passes a point .
     *
     * @param baseX the x coordinate of the given base location
     */
    @Override
    public void mirrorBy(double baseX) {
		// The mirror runs between startMoveLabel and finishMoveLabel so the label follows the
		// wall.
		startMoveLabel();
        m_rect.mirrorBy(baseX);  
		initNodes();
        m_portList.mirrorBy(baseX);
		finishMoveLabel();
    }

    /**
     * Flips the shape by the center.
     */
    @Override
    public void flipBy() {
        JFPoint center = m_rect.getCenter();
        flipBy(center.getY());
    }
    
    /**
     * Flips the shape by a horizontal line who passes a point .
     *
     * @param baseY the y coordinate of the given base location
     */
    @Override
    public void flipBy(double baseY) {
		// The flip runs between startMoveLabel and finishMoveLabel as well.
		startMoveLabel();
        m_rect.flipBy(baseY);  
		initNodes();
        m_portList.flipBy(baseY);
		finishMoveLabel();
    }
    
    @Override
    public String toString() {
        // Appends the base description, then the rect, line format and fill format.
        StringBuffer buf = new StringBuffer();
        buf.append(super.toString());
        buf.append(m_rect.toString());
        buf.append(m_lineFormat.toString());
        buf.append(m_fillFormat.toString());
        return buf.toString();
    }

    /**
     * Override <code>clone()</code> method.
     *
     * @returns a clone of this object.
     * @exception CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The thickness is carried over with setWallThickness; any failure is rethrown as
        // CloneNotSupportedException with the same message.
        try {
            Object obj = super.clone();
            if(obj == null) {
                return null;
            }
            AbstractWall copy = (AbstractWall)obj;
            copy.m_rect.setValue(m_rect);
            copy.m_lineFormat.setValue(m_lineFormat);
            copy.m_fillFormat.setValue(m_fillFormat);
            copy.setWallThickness(WALL_THICKNESS);
            return copy;
        }
        catch(Exception e) {
            throw new CloneNotSupportedException(e.getMessage());
        }
    }

    /**
     * Override <code>hashCode()</code> method.
     *
     * @returns the hash code value for this object.
     */
    @Override
    public int hashCode() {
        // Combines the same parts that equals compares, so equal walls hash alike.
        return super.hashCode() ^ m_rect.hashCode()
            ^ m_lineFormat.hashCode() ^ m_fillFormat.hashCode();
    }

    /**
     * Compares this object with the specified object for equality.
     *
     * @param obj the object with which the comparison is to be made.
     * @return true if the two objects are equal;
     *         false if the two objects are not equal.
     */
    @Override
    public boolean equals(Object obj) {
        // Equality by value: the base check, then rect, line format and fill format. List lookups,
        // requireQuote and draw's i==j test all rely on it, so two walls with identical geometry
        // and formats count as one.
        if(!super.equals(obj)) {
            return false;
        }
        if(obj == this) {
            return true;
        }
        if(!(obj instanceof AbstractWall)) {
            return false;
        }
        
        AbstractWall wall = (AbstractWall)obj;
        
        return m_rect.equals(wall.m_rect) &&
            m_lineFormat.equals(wall.m_lineFormat) &&
            m_fillFormat.equals(wall.m_fillFormat);
    }

    /**
     * Appends this object to Element.
     *
     * @param element the parent DOM (document object model) element.
     * @param version the JFVersion information.
     */
    @Override
    protected void appendChildToDOM(Element element, JFVersion version) {
        if(element == null) {
            return;
        }
        super.appendChildToDOM(element, version);

        // Vertices are written in the order 1, 2, 3, 4. extractChildFromDOM reads them in the same
        // order. Thickness follows the formats.
        JFPoint pnt = m_rect.getVertex(Rect.VERTEX_LEFTTOP);
        element.addChild(new Element(XML_LEFTTOPX, pnt.getX()));
        element.addChild(new Element(XML_LEFTTOPY, pnt.getY()));
        pnt = m_rect.getVertex(Rect.VERTEX_RIGHTTOP);
        element.addChild(new Element(XML_RIGHTTOPX, pnt.getX()));
        element.addChild(new Element(XML_RIGHTTOPY, pnt.getY()));
        pnt = m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM);
        element.addChild(new Element(XML_LEFTBOTTOMX, pnt.getX()));
        element.addChild(new Element(XML_LEFTBOTTOMY, pnt.getY()));
        pnt = m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM);
        element.addChild(new Element(XML_RIGHTBOTTOMX, pnt.getX()));
        element.addChild(new Element(XML_RIGHTBOTTOMY, pnt.getY()));

        m_lineFormat.toDOM(element, version);
        m_fillFormat.toDOM(element, version);
        // Thickness is written as its own child after both formats.
        element.addChild(new Element(XML_THICKNESS, WALL_THICKNESS));
    }

    /**
     * Extracts this object from Element.
     *
     * @param element the DOM (document object model) element for extracting.
     * @param version the JFVersion information.
     */
    @Override
    protected void extractChildFromDOM(Element element, JFVersion version) {
        // Reads the four vertices in the order they were written; initNodes then puts the end
        // nodes on the new midpoints.
        if(element == null) {
            return;
        }
        super.extractChildFromDOM(element, version);

        double tmpX = 0, tmpY = 0;
        tmpX = Element.getDoubleValue(element.getChild(XML_LEFTTOPX));
        tmpY = Element.getDoubleValue(element.getChild(XML_LEFTTOPY));
        m_rect.getVertex(Rect.VERTEX_LEFTTOP).setValue(tmpX, tmpY);
        tmpX = Element.getDoubleValue(element.getChild(XML_RIGHTTOPX));
        tmpY = Element.getDoubleValue(element.getChild(XML_RIGHTTOPY));
        m_rect.getVertex(Rect.VERTEX_RIGHTTOP).setValue(tmpX, tmpY);
        tmpX = Element.getDoubleValue(element.getChild(XML_LEFTBOTTOMX));
        tmpY = Element.getDoubleValue(element.getChild(XML_LEFTBOTTOMY));
        m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM).setValue(tmpX, tmpY);
        tmpX = Element.getDoubleValue(element.getChild(XML_RIGHTBOTTOMX));
        tmpY = Element.getDoubleValue(element.getChild(XML_RIGHTBOTTOMY));
        m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM).setValue(tmpX, tmpY);
        initNodes();

        m_lineFormat.fromDOM(element.getChild(m_lineFormat.getXMLTag()),
            version);
        m_fillFormat.fromDOM(element.getChild(m_fillFormat.getXMLTag()),
            version);
        // An element written without thickness keeps the default of 10.
        if(element.getChild(XML_THICKNESS) != null) {
            // The value is cut to an int, so 12.7 becomes 12.
            WALL_THICKNESS = (int)Element.getDoubleValue(element.getChild(XML_THICKNESS));
        }
    }

    /**
     * Saves this object to the given stream.
     *
     * @param stream the given stream.
     * @param version the JFVersion information.
     * @exception IOException if an I/O error occurs.
     */
    @Override
    public void saveToStream(JFWriter stream, JFVersion version)
        throws IOException {
        // The stream order is the base data, eight doubles for LT, RT, LB, RB, the line format,
        // the fill format, then the int thickness. loadFromStream reads in exactly this order.
        super.saveToStream(stream, version);

        JFPoint pnt = m_rect.getVertex(Rect.VERTEX_LEFTTOP);
        stream.writeDouble(pnt.getX());
        stream.writeDouble(pnt.getY());
        pnt = m_rect.getVertex(Rect.VERTEX_RIGHTTOP);
        stream.writeDouble(pnt.getX());
        stream.writeDouble(pnt.getY());
        pnt = m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM);
        stream.writeDouble(pnt.getX());
        stream.writeDouble(pnt.getY());
        pnt = m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM);
        stream.writeDouble(pnt.getX());
        stream.writeDouble(pnt.getY());

        m_lineFormat.saveToStream(stream, version);
        m_fillFormat.saveToStream(stream, version);

        stream.writeInt(WALL_THICKNESS);
    }

    /**
     * Loads this object from the given stream.
     *
     * @param stream the given stream.
     * @param version the JFVersion information.
     * @exception IOException if an I/O error occurs.
     */
    @Override
    public void loadFromStream(JFReader stream, boolean skipHead, JFVersion version)
        throws IOException {
        // Reads the vertices in the order saveToStream writes them, then the formats.
        super.loadFromStream(stream, skipHead, version);
        try {
            double tmpX = 0, tmpY = 0;
	
            tmpX = stream.readDouble();
            tmpY = stream.readDouble();
            m_rect.getVertex(Rect.VERTEX_LEFTTOP).setValue(tmpX, tmpY);
            tmpX = stream.readDouble();
            tmpY = stream.readDouble();
            m_rect.getVertex(Rect.VERTEX_RIGHTTOP).setValue(tmpX, tmpY);
            tmpX = stream.readDouble();
            tmpY = stream.readDouble();
            m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM).setValue(tmpX, tmpY);
            tmpX = stream.readDouble();
            tmpY = stream.readDouble();
            m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM).setValue(tmpX, tmpY);
            initNodes();

            m_lineFormat.loadFromStream(stream, false, version);
            m_fillFormat.loadFromStream(stream, false, version);
            
            // Streams of a version lower than 8 hold no thickness, so the current value stays.
            if(!version.lowerVersionOf(8)) {
            	this.WALL_THICKNESS = stream.readInt();
            }
        }
        catch(NullPointerException ex) {
            System.out.println("errore lettura file");
        }
        catch(EOFException ex) {
            System.out.println("errore lettura file");
            throw ex;
        }
        catch(IOException ex) {
            throw new IOException("errore lettura file");
        }
    }
       
    @Override
    public int getWallThickness() {
        return WALL_THICKNESS;
    }
    
    /**
     * Stores the value only; m_rect keeps its width until createRectByBisector next rebuilds it,
     * for example through stretch.
     */
    public void setWallThickness(int thickness) {
		WALL_THICKNESS = thickness;
    }
    
    
    private boolean equals(Rect rectangle) {
    	int vertexType [] = {3, 1, 4, 2};
    	boolean notSame = false;
    	for(int i = 0; i < vertexType.length && !notSame; i++) {
    		if(rectangle.getVertex(vertexType[i]).getX() == m_rect.getVertex(vertexType[i]).getX()) {
    			if(rectangle.getVertex(vertexType[i]).getY() != m_rect.getVertex(vertexType[i]).getY()) {
    				notSame = true;

    			}
    		} else {
    			notSame = true;
    		}
    	}
    	if(!notSame)
    		return true;
		return false;
    }
    
    private boolean equals(Rect subject, Rect rectangle) {
    	int vertexType [] = {3, 1, 4, 2};
    	boolean notSame = false;
    	for(int i = 0; i < vertexType.length && !notSame; i++) {
    		if(rectangle.getVertex(vertexType[i]).getX() == subject.getVertex(vertexType[i]).getX()) {
    			if(rectangle.getVertex(vertexType[i]).getY() != subject.getVertex(vertexType[i]).getY()) {
    				notSame = true;
    			}
    		} else {
    			notSame = true;
    		}
    	}
    	if(!notSame)
    		return true;
		return false;
    }

	/**
	 * Segments drawn by drawDebugInfo.
	 */
	private ArrayList<LineSeg> lines = new ArrayList();
	private ArrayList<Double> values = new ArrayList();
	
	/**
	 * Draws each point in pnts as an 8-pixel red circle with its coordinates, then each segment in
	 * lines, all unzoomed. The values are listed at x = 20, starting at y = index * 40. index is 1
	 * plus the count of shapes up to and including this wall. Example: as the second shape, index
	 * is 3 and the first value sits at y = 120.
	 */
	private void drawDebugInfo(Graphics g, boolean HasToBeDisplayed) {
		if(HasToBeDisplayed) {
            Graphics2D g2 = (Graphics2D)g;

			g2.setColor(Color.RED);
			for(JFPoint pnt : pnts) {
				if(pnt == null) {
					continue;
				}
				DecimalFormat d = new DecimalFormat();
	
				d.setMinimumFractionDigits(2);
				pnt.getX();
				Point2D.Double pnt2D = new Point2D.Double(pnt.getX(), pnt.getY());
    		    g2.draw(new Ellipse2D.Double(pnt2D.getX() - 4, pnt2D.getY() - 4, 8, 8));
    		    
				
				g2.drawString("x:"+d.format(pnt2D.getX())+" y:"+d.format(pnt2D.getY()), (float)pnt2D.getX() - 20, (float)pnt2D.getY() - 20);
 
			}
			
			
			for(LineSeg line : lines) {
				if(line == null) {
					continue;
				}
				DecimalFormat d = new DecimalFormat();

				d.setMinimumFractionDigits(2);
				Line2D.Double line2D;
				line2D = new Line2D.Double(line.getX1(), line.getY1(), line.getX2(), line.getY2());
    		    g2.draw(line2D);
 
			}
			
			int index = 1;
			boolean found = false;
			List l = this.getShapeList().getList();
			Iterator i = l.iterator();
			while(i.hasNext() && !found) {
			    AbstractShape as = (AbstractShape)i.next();
			    if (as instanceof AbstractWall) {
			        if (as.equals(this)) {
			            found = true;
			        }
			    }
			    index++;
			}
			
			
			int y = index*40;
			for (Double d: values) {
				g2.drawString(index+" > " + d, 20, y);
				y = y+40;
			}
			
		}
		
	}

	
}
