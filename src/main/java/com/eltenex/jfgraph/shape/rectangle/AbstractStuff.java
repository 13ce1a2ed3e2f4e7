package com.eltenex.jfgraph.shape.rectangle;

import com.eltenex.jfdom.Element;
import com.eltenex.jfgraph.geom.Angle;
import com.eltenex.jfgraph.geom.GeomConst;
import com.eltenex.jfgraph.geom.JFPoint;
import com.eltenex.jfgraph.geom.JFVector;
import com.eltenex.jfgraph.geom.LineIntersections;
import com.eltenex.jfgraph.geom.LineSeg;
import com.eltenex.jfgraph.geom.Rect;
import com.eltenex.jfgraph.geom.RectPerimeter;
import com.eltenex.jfgraph.shape.base.AbstractObject;
import com.eltenex.jfgraph.shape.base.AbstractShape;
import com.eltenex.jfgraph.shape.base.JFVersion;
import com.eltenex.jfgraph.shape.base.Node;
import com.eltenex.jfgraph.shape.base.ObjectList;
import com.eltenex.jfgraph.shape.base.Port;
import com.eltenex.jfgraph.shape.decorate.FillFormat;
import com.eltenex.jfgraph.shape.decorate.JFRuler;
import com.eltenex.jfgraph.shape.decorate.LineFormat;
import com.eltenex.jfgraph.shape.line.JFLabelLine;
import com.eltenex.utils.io.JFReader;
import com.eltenex.utils.io.JFWriter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.io.IOException;
import java.util.Iterator;

public abstract class AbstractStuff extends AbstractShape implements WallElement
{

  /**
   * Set by the first non-XOR draw and checked by checkAndChangeStatus.
   */
  private boolean isErasing;

// tags used in dom/xml 
	public static final String XML_LEFTTOPX = "leftTopX";
	public static final String XML_LEFTTOPY = "leftTopY";
	public static final String XML_RIGHTTOPX = "rightTopX";
	public static final String XML_RIGHTTOPY = "rightTopY";
	public static final String XML_LEFTBOTTOMX = "leftBottomX";
	public static final String XML_LEFTBOTTOMY = "leftBottomY";
	public static final String XML_RIGHTBOTTOMX = "rightBottomX";
	public static final String XML_RIGHTBOTTOMY = "rightBottomY";


	/* line format of this shape */
	protected LineFormat m_lineFormat = new LineFormat();

	/* fill format of this shape */
	protected FillFormat m_fillFormat = new FillFormat();

	/* rectangle defining this shape */
	public Rect m_rect = new Rect();
	
	public Rect original_rect = null;


	
	/* line segment to hold first node information (in mm) */
	protected LineSeg m_lineSeg = new LineSeg();

	/* first node of this shape */
	protected JFPoint m_firstNode = new JFPoint();
	
	/* remember current perimeter aka true rendered area of shape 
	 * this is equivalent of path but it gives more info
	 */
	protected RectPerimeter m_perimeter;
	
	/**
	 * Counts construction clicks from 0 to 2. Drawing counts as complete at 2.
	 */
	protected int m_nodeAdded = 0;

	/* thickness of this shape, taken from the connected wall */
	public int STUFF_THICKNESS = 10;

	/* wall used as track by moveOnTrack */
	public AbstractWall nearestWall = null;

	/* true once this shape has been attached to a wall */
	public boolean attached = false;

	/* creates an empty shape with default drawing properties */
	public AbstractStuff()
	{
		super();
		initNodes();
	}
	
	/**
	 * get x coordinate of rectangle
	 */
	public double getX()
	{
		return m_rect.getX();
	}

	/**
	 * get y coordinate of rectangle
	 */
	public double getY()
	{
		return m_rect.getY();
	}

	/**
	 * get width of rectangle
	 */
	public double getWidth()
	{
		return m_rect.getWidth();
	}

	/**
	 * get height of rectangle
	 */
	public double getHeight()
	{
		return m_rect.getHeight();
	}

	/**
	 * set rectangle of shape
	 */
	public void setRect(double x, double y, double w, double h)
	{
		// set rect
		m_rect.setValue(x, y, w, h);
		// finishDrawing calls initNodes again, so the nodes are set twice.
		initNodes();
		finishDrawing();
	}

	/**
	 * set rectangle of shape
	 */
	public void setRect(Rect rect)
	{
		// set rect
		m_rect.setValue(rect);
		initNodes();
		finishDrawing();
	}


	/**
	 * Returns an axis-aligned rectangle with the same centre, width (top side) and height (left
	 * side) as the possibly rotated m_rect. For example, a rotated 100 by 20 shape centred at
	 * (50,50) gives x 0, y 40, w 100, h 20.
	 */
	public Rect getOriginalRect() {
		JFPoint center = m_rect.getCenter();
		JFPoint leftTop =  m_rect.getVertex(Rect.VERTEX_LEFTTOP);
		JFPoint rightTop =  m_rect.getVertex(Rect.VERTEX_RIGHTTOP);
		JFPoint leftBottom =  m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM);
		double w = leftTop.distance(rightTop);
		double h = leftTop.distance(leftBottom);
		double x = center.getX() - w/2;
		double y = center.getY() - h/2;
		Rect rect = new Rect();
		rect.setValue(x, y, w, h);
		return rect;
	}
	
 protected boolean dragTop = false;
 protected boolean dragBottom = false;
 
 private void resetDragged(){
	 dragTop = false;
	 dragBottom = false;
 }
 
 public boolean isDraggedByTop(){
	 if (dragTop == true){
		 return true;
	 }
	 return false;
 }
 
 public boolean isDraggedByBottom(){
	 if (dragBottom == true){
		 return true;
	 }
	 return false;
 }

 /**
  * 
  * @return rotate angle
  */

 public double getRotateAngle(){
	// The top edge is measured from right to left when the left side lies on the clockwise side of
	// the top edge, as judged by JFVector.underClockwiseSide. Otherwise it is measured from left
	// to right, so mirrored shapes report a matching angle.
	JFPoint leftTop = m_rect.getVertex(Rect.VERTEX_LEFTTOP);
	JFPoint rightTop = m_rect.getVertex(Rect.VERTEX_RIGHTTOP);
	JFPoint leftBottom = m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM);

	boolean clockwise = JFVector.underClockwiseSide(rightTop, leftTop, leftBottom, leftTop);
 	if (clockwise){
 		return Angle.getAngle(rightTop, leftTop, false);
 	}
	return Angle.getAngle(leftTop, rightTop, false);
	}

	/////////////////////////////////////////////////////////////////////////////
	// inherit method from IJFShape
	/// basic shape properties
	/////////////////////////////////////////////////////////////////////////////
	/**
	 * get bounds of this shape
	 * 
	 * note that this should be used whenever you need to determine
	 * visibility of this shape
	 */
	public Rect getBounds()
	{
		return m_rect.getBounds();
	}

	/**
	 * get fill format for the shape
	 */
	public FillFormat getFillFormat()
	{
		return m_fillFormat;
	}

	/**
	 * set fill format for the shape
	 *  @param fillFormat: new fill format for this shape
	 */
	public void setFillFormat(FillFormat fillFormat)
	{
		m_fillFormat.setValue(fillFormat);
	}

	/**
	 * get line format of shape
	 */
	public LineFormat getLineFormat()
	{
		return m_lineFormat;
	}

	/**
	 * set line format of shape
	 *  @param lineFormat: new line format for this shape
	 */
	public void setLineFormat(LineFormat lineFormat)
	{
		// Keeps the caller's object, unlike setFillFormat, which copies values. Later changes to
		// the passed LineFormat show on this shape.
		m_lineFormat = lineFormat;
	}

	/**
	 * initialize points of node list
	 */
	protected void initNodes()
	{
		// This method itself adds only two nodes, so whenever the list holds fewer than four it is
		// cleared and refilled with new Node objects on each call. Node references taken before a
		// call are then no longer the list's members.
		if (m_nodeList.size() < 4)
		{
			// clear existing all existing nodes
			try
			{
				m_nodeList.clear();
			}
			catch (Exception e)
			{}

			// add 2 nodes to the list
			try
			{
				m_nodeList.add(new Node());
			}
			catch (Exception e)
			{}
			try
			{
				m_nodeList.add(new Node());
			}
			catch (Exception e)
			{}
		}

		// define vertices and center points of rectangle
		JFPoint leftTop = m_rect.getVertex(Rect.VERTEX_LEFTTOP);
		JFPoint rightTop = m_rect.getVertex(Rect.VERTEX_RIGHTTOP);
		JFPoint rightBottom = m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM);
		JFPoint leftBottom = m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM);

		JFPoint top =   leftTop.midPoint(rightTop);
		JFPoint bottom =  leftBottom.midPoint(rightBottom);

		// define position of nodes according to shape convention
		Node node;
		try
		{
			// top middle node
			node = (Node) m_nodeList.getByIndex(0);
			node.setNodePoint(top);
			node.setParent(this);
		}
		catch (Exception e)
		{}

		try
		{
			// bottom middle node
			node = (Node) m_nodeList.getByIndex(1);
			node.setNodePoint(bottom);
			node.setParent(this);
		}
		catch (Exception e)
		{}

		// update zoom scale factor of node list
		m_nodeList.setZoomScale(getZoomScale());
	}

	/**
	 * initialize ports of port list
	 */
	protected void initPorts()
	{
		if (m_portList.size() == 0)
		{
			// add 4 ports to the list
			try
			{
				// define vertices and center points of rectangle
				JFPoint leftTop = m_rect.getVertex(Rect.VERTEX_LEFTTOP);
				JFPoint rightTop = m_rect.getVertex(Rect.VERTEX_RIGHTTOP);
				JFPoint rightBottom = m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM);
				JFPoint leftBottom = m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM);

				JFPoint top =   leftTop.midPoint(rightTop);
				JFPoint right =   rightTop.midPoint(rightBottom);
				JFPoint bottom =  rightBottom.midPoint(leftBottom);
				JFPoint left =  leftTop.midPoint(leftBottom);

				// add port for each side
				m_portList.addPort(new Port(this, 0, leftTop, rightTop, top));
				m_portList.addPort(new Port(this, 0, rightTop, rightBottom, right));
				m_portList.addPort(new Port(this, 0, rightBottom, leftBottom, bottom));
				m_portList.addPort(new Port(this, 0, leftBottom, leftTop, left));
			}
			catch (Exception e)
			{}
		}

		// update zoom scale factor of port list
		m_portList.setZoomScale(getZoomScale());
	}

	/**
	 * get node from vertex type
	 * @param vertexType: vertex type
	 * @return node of specified type
	 */
	public Node getNodeByVertexType(int vertexType)
	{
		try
		{
			switch (vertexType)
			{
				case Rect.VERTEX_LEFTTOP:
					{
					 return (Node) m_nodeList.getByIndex(0);
					 
					}
				case Rect.VERTEX_RIGHTTOP:
					{
						return (Node) m_nodeList.getByIndex(1);
					}
				case Rect.VERTEX_LEFTBOTTOM:
					{
					return (Node) m_nodeList.getByIndex(2);
					}
				case Rect.VERTEX_RIGHTBOTTOM:
					{
				 return (Node) m_nodeList.getByIndex(3);
					}
				default:
					return null;
			}
		}
		catch (Exception e)
		{}
		return null;
	}

	/**
	 * find vertex type by node value
	 *  @param node: node object to check
	 *  
	 *  @return vertex type of specified node in the vertices array
	 */
	public int getVertexTypeByNode(Node node)
	{
		int vertexType = Rect.VERTEX_LEFTTOP;

		if (node == null)
		{
			return vertexType;
		}

		if (node.equals(getNodeByVertexType(Rect.VERTEX_LEFTTOP)))
		{
			vertexType = Rect.VERTEX_LEFTTOP;
		}
		else if (node.equals(getNodeByVertexType(Rect.VERTEX_RIGHTTOP)))
		{
			vertexType = Rect.VERTEX_RIGHTTOP;
		}
		else if (node.equals(getNodeByVertexType(Rect.VERTEX_LEFTBOTTOM)))
		{
			vertexType = Rect.VERTEX_LEFTBOTTOM;
		}
		else if (node.equals(getNodeByVertexType(Rect.VERTEX_RIGHTBOTTOM)))
		{
			vertexType = Rect.VERTEX_RIGHTBOTTOM;
		}

		return vertexType;
	}

	/////////////////////////////////////////////////////////////////////////////
	// inherit method from AbstractObject
	/// edit shape 
	// 
	///////////////////////////////////////////////////////////////////////////// 
	/**
	 * add new node to shape under draw/construction 
	 *  @param x: x position of node to be added
	 *  @param y: y position of node to be added
	 */
	public void addNode( double x, double y)
	{
		m_nodeAdded++;
		if (m_nodeAdded > 2)
		{
			m_nodeAdded = 2;
		}

		// remember first node of rect for later use
		if (m_nodeAdded ==1)
		{
			m_firstNode.setValue(x, y);
		}
	}

	/**
	 * remove last node from shape under draw/construction
	 *  @return removed node
	 */
	public Node removeLastNode()
	{
		
		// Always resets the whole construction and returns null. No node object is removed.
		m_nodeAdded = 0;
		return null;
		
	}

	/**
	 * check if drawing has been executed properly
	 * 
	 * note that if this function returns false,data file used to store shape under draw/construction works as a temporary one and
	 * this last temporary shape should be cancelled
	 *  @return true if drawing is completed properly
	 */
	public boolean ifCompleteDrawing()
	{
		return  (m_nodeAdded == 2);
	}

	/**
	 * finish this drawing and 
	 * 
	 * @return true if drawing can be finished successfully
	 */
	public boolean finishDrawing()
	{
		initNodes();
		return true;
	}
	
	
   LineSeg line1 = null;
   LineSeg line2 = null;
   JFPoint pnt3 = null;
   JFPoint pnt4 = null;
  

	public GeneralPath getPath()
	{
		// get zoom scale factor
	 double zoom = getZoomScale();

		// create empty general path with even-odd winding rule
		GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		
		LineSeg left = m_rect.getSide(Rect.SIDE_LEFT);
		LineSeg top = m_rect.getSide(Rect.SIDE_TOP);
		LineSeg right = m_rect.getSide(Rect.SIDE_RIGHT);
		LineSeg bottom = m_rect.getSide(Rect.SIDE_BOTTOM);

		// move to initial position
		path.moveTo((float)(left.getX1() * zoom), (float)(left.getY1() * zoom));

		// scale left, top, right and bottom sides of rectangle
		path.lineTo((float)(left.getX2() * zoom), (float)(left.getY2() * zoom));
		path.lineTo((float)(top.getX2() * zoom), (float)(top.getY2() * zoom));

		path.lineTo((float)(right.getX2() * zoom), (float)(right.getY2() * zoom));
		path.lineTo((float)(bottom.getX2() * zoom), (float)(bottom.getY2() * zoom));
		
		// close path 
		path.closePath();
		
				
		return path;
	}

private int xorPass = 0;
 public boolean selected = false;

 private void drawAdvice(Graphics g){
	 
	 Graphics2D g2 = (Graphics2D) g;
	 Color oldColor = g2.getColor();
	 g2.setColor(Color.red);
	 Font oldFont = g2.getFont();
	 
	g2.setFont(new Font("Verdana", Font.BOLD,10));
	


  g2.drawString("Informazione:",130, 20);
  g2.setFont(oldFont);
  g2.drawString("Fai \"Doppio click\" sulla forma per cambiarne cardine e verso",220, 20);
  

   g2.setColor(oldColor);
 	 
 }
 

 private  int quote_distance = 20;
 
 
   /**
    * The dimension line runs parallel to the bisector, offset by STUFF_THICKNESS plus distance
    * along the normal (-sin a, cos a). With a bisector from (0,0) to (100,0), thickness 10 and
    * distance 20, it is drawn from (0,30) to (100,30).
    */
   public void drawQuote(Graphics g, int distance){
   	double zoom = getZoomScale();
	 // the offset is the position of the another wall corner from canter line of wall
   	distance = STUFF_THICKNESS + distance;
	boolean isXorMode = true;
 		LineSeg bisector = getBisectorLine();
		JFPoint pnt1 = bisector.getPoint1();
		JFPoint pnt2 = bisector.getPoint2();
  
		double angle = Math.atan2(pnt2.getY() - pnt1.getY(), pnt2.getX() - pnt1.getX());
		double x1 = pnt1.getX() - Math.sin(angle)* distance;
		double y1 = pnt1.getY() + Math.cos(angle)* distance; 
		double x2 = pnt2.getX() - Math.sin(angle)* distance;
		double y2 = pnt2.getY() + Math.cos(angle)* distance; 
	
		JFLabelLine quote =  new JFLabelLine(x1,y1,x2,y2);
		LineFormat lineColor = new LineFormat();
		lineColor.setLineColor(new Color(136,214,132));
		quote.setLineFormat(lineColor);
		quote.setDimensionColor(new Color(45, 110, 13));
		quote.setZoomScale(zoom);

		quote.draw(g, isXorMode);
		
  }
   
   /**
    * The length is converted to screen units with JFRuler, and the bisector's end point is moved
    * to that distance from its start point. The rectangle is then rebuilt around the new bisector,
    * so the top end stays fixed.
    */
   public void setStuffLength(double length){
   	double zoom = getZoomScale();
	double distance = 0;
	
		LineSeg bisector = getBisectorLine();
		JFPoint pnt1 = bisector.getPoint1();
		JFPoint pnt2 = bisector.getPoint2();
		distance = JFRuler.getScreenValue(length);
		JFPoint newEndPnt = pnt1.nearPoint(pnt2, distance, true);
		bisector.setPoint2(newEndPnt);
		double myLength = bisector.getLength();
		System.out.println(myLength);
		createRectByBisector(bisector);
  }
   
   /**
    * Returns the bisector length converted back through JFRuler, the inverse of the conversion
    * done in setStuffLength.
    */
   public double getStuffLength(){
		getZoomScale();
		double length = 0;
	 
		LineSeg bisector = getBisectorLine();
		JFPoint pnt1 = bisector.getPoint1();
		JFPoint pnt2 = bisector.getPoint2();
		length = JFRuler.getNumericValue(pnt1.distance(pnt2));
		return length;
	}
	
	private void drawExtQuote(Graphics g,LineSeg  line, int distance){
   		double zoom = getZoomScale();
		  
			// The angle is taken from the segment's second point towards its first, so the normal
			// points to the opposite side from the one drawQuote uses for the same direction.
			double angle = Math.atan2(line.getY1() - line.getY2(), line.getX1() - line.getX2());
			double x1 = line.getX1() - Math.sin(angle)* distance;
			double y1 = line.getY1() + Math.cos(angle)* distance; 
			double x2 = line.getX2() - Math.sin(angle)* distance;
			double y2 = line.getY2() + Math.cos(angle)* distance; 
		
			JFLabelLine quote =  new JFLabelLine(x1,y1,x2,y2);
			LineFormat lineColor = new LineFormat();
			lineColor.setLineColor(new Color(153, 204, 204));
			quote.setLineFormat(lineColor);
			quote.setDimensionColor(new Color(153, 204, 204));
			quote.setZoomScale(zoom);
			quote.draw(g, true);
				
		  }
   	/**
   	 * Draws only while attached and connected. The wall's two connection points are projected onto
   	 * the wall bisector. The first dimension runs from this shape's top bisector end to the first
   	 * projected point, and the second from the second projected point to the bottom bisector end.
   	 */
   	public void drawQuotesNearestWall(Graphics g, int distance){
 		// the offset is the position of the another wall corner from canter line of wall
   		
   		if (attached)
   		{


		distance = STUFF_THICKNESS + distance;
		LineSeg myBisector = getBisectorLine();
		if (this.isConnectedTo.size()>0){
			AbstractWall myWall = (AbstractWall) isConnectedTo.getList().get(0);
			LineSeg wallBisector = myWall.getBisectorLine();
			JFPoint oppositePnt1 = myWall.nearestConnectionPoint(Rect.SIDE_TOP);
			JFPoint oppositePnt2 = myWall.nearestConnectionPoint(Rect.SIDE_BOTTOM);
			 LineSeg perpLine1 = LineSeg.getPerpendicularLineAt(wallBisector,oppositePnt1);
			 oppositePnt1= LineIntersections.computeIntersection(wallBisector, perpLine1);
			 LineSeg perpLine2 = LineSeg.getPerpendicularLineAt(wallBisector,oppositePnt2);
			  oppositePnt2= LineIntersections.computeIntersection(wallBisector, perpLine2);
			  LineSeg topQuote = new LineSeg(myBisector.getPoint1(),oppositePnt1);
			  LineSeg bottomQuote = new LineSeg(oppositePnt2,myBisector.getPoint2());
			  
			  	drawExtQuote(g,topQuote,distance);
			  	drawExtQuote(g,bottomQuote,distance);
			
			
			}
   		}

		
	
	
  }
   
   /**
    * Relies on attached becoming true only after settleMeProperly has put the wall into
    * isConnectedTo.
    */
   public AbstractWall getConnectedWall(){
      if (attached)
        return (AbstractWall) isConnectedTo.getList().get(0);
   	return null;
   }
	 /**
	 * draw this shape
	 *  @param g: Graphics object of hosting content
	 * @param isXorMode: flag to set XOR mode drawing
	 */
	 
	public void draw(Graphics g, boolean isXorMode)
	{
		// sets pass status
		
		if (isXorMode)
		{
			// Counts consecutive XOR passes. Any normal pass sets it back to zero.
			xorPass++;
		}
		
		else
		{
			// reset pass counter
			isErasing = true;
			xorPass = 0;
		}

		// do nothing if graphics is invalid
		if (g == null)
		{
			return;
		}

		// a flag from parent classes indicating this shape is invisible
		if (isInvisible())
		{
			drawInvisibleBounds(g, isXorMode);
			return;
		}

		// apply object transparency by setting alpha composite
		if (! isXorMode)
		{
			setTransparencyComposite(g);
		}
		
		if (isXorMode == false)
		{
		
			if (attached)// and connected to a wall
			{
				AbstractWall wall = (AbstractWall) isConnectedTo.getList().get(0);
				STUFF_THICKNESS = wall.getWallThickness();
                updateRectangle();
				m_lineFormat.setZoomScale(getZoomScale());

				m_lineFormat.setGraphics(g);
				
				drawShape(g, true);
			}
			else {
				Graphics2D g2 = (Graphics2D) g;
				g2.setStroke(new BasicStroke(1));
				g2.setColor(Color.black);
				checkAndChangeStatus();
				drawShape(g, false);
			} 
			
			if (selected == true){
				// The advice text is drawn for every selected shape except JFWindow. Dimensions
				// are drawn for all selected shapes.
				if (!(this instanceof JFWindow)){
				Graphics2D g2 = (Graphics2D) g;
				g2.setFont(new Font("verdana", Font.PLAIN, 11));
				drawAdvice(g);
				}
				
				drawQuote(g,quote_distance);
				drawQuotesNearestWall(g, quote_distance); // quotes with a distance to start to draw
			}

		}
			
			
		else {
			Graphics2D g2 = (Graphics2D) g;
    	    g2.setStroke(new BasicStroke(1));
    	    g2.setColor(Color.black);
    	  
			drawShape(g, false);
			checkAndChangeStatus();
		}		

		if (! isXorMode)
		{
			// restore object alpha by restoring original composite
			restoreTransparencyComposite(g);
		}
	}
	
	
	public abstract void drawShape(Graphics g, boolean isXorMode);

	/**
	 * change pivot of rectangle
	 */
	public void changePivot()
	{
		// Cycles pivotState through 1, 2, 3, 4 and back to 1.
		pivotState++;
		
		if (pivotState==5) // wrap around after the fourth state
			pivotState=1;
		
	}

	/**
	 * check if this shape intersects a relevant wall
	 *  @return element which intersects the first wall object
	 */
	public AbstractWall doesIntersectWall()
	{
		// get list of containing objects
		Iterator element = m_shapeList.getList().iterator();
		
		int i=1;
		// find walls
		while (element.hasNext())
		{	
			AbstractObject obj = (AbstractObject) element.next();
			
      if (obj instanceof AbstractShape)
      {
         AbstractShape shape = (AbstractShape) obj;
         
         // check if this is a wall object
         if ( (shape instanceof AbstractWall) && ( ( (AbstractWall) shape).intersects(m_rect)))
         {
           return (AbstractWall) shape;
      			
         }
			
			
         }
      i++;
      }
		
		
		return null;
		
	}

	/**
	 * attach this shape to the first intersecting wall, if not attached yet
	 */
	public void registerConnections()
	{
	    if (!attached){
		   AbstractWall tmpWall = doesIntersectWall();
		   
		   if (tmpWall != null){
		   settleMeProperly(tmpWall);
		   attached = true;} }
		
	}
	
	/**
	 * Runs its wall check only after the first non-XOR draw has set isErasing. It realigns only
	 * when this shape's left side is shorter than the intersecting wall's left side. It returns
	 * true only when it realigned.
	 */
	public boolean checkAndChangeStatus(){
		if (isErasing){
		AbstractWall myWall = doesIntersectWall();
		
		if (myWall != null){
			
			STUFF_THICKNESS = myWall.getWallThickness();
			double myLength = m_rect.getSide(Rect.SIDE_LEFT).getLength();
			double extLength = myWall.m_rect.getSide(Rect.SIDE_LEFT).getLength();
			if (myLength < extLength){
			LineSeg myWallSide = myWall.m_rect.getSide(Rect.SIDE_LEFT);
			LineSeg thisSide = m_rect.getSide(Rect.SIDE_LEFT);
	
			double angle1 = Math.atan2(myWallSide.getY2() - myWallSide.getY1(), myWallSide.getX2() - myWallSide.getX1());
			double angle2 = Math.atan2(thisSide.getY2() - thisSide.getY1(), thisSide.getX2() - thisSide.getX1());
	
			// Rotating by -angle2 and then by angle1 is a net turn of angle1-angle2, which makes
			// the left side parallel to the wall's left side. For example, a wall side at 90
			// degrees and a shape side at 30 degrees give a net turn of +60 degrees.
			m_rect.rotateBy(-angle2);
			m_rect.rotateBy(angle1);
			updateRectangle();
			
			m_rect.roundVertexes();
			initNodes();
			return true;
			}
		}
		
		else {
			System.out.println("wall is null");
		}
		
		}
		return false;
	}
	
	
	/**
	 * Rebuilds the rectangle around the current bisector with the current STUFF_THICKNESS. The
	 * bisector's end points and direction are kept.
	 */
	private void updateRectangle(){
		LineSeg myBisector = getBisectorLine();
		double angle = Math.atan2(myBisector.getY2() - myBisector.getY1(), myBisector.getX2() - myBisector.getX1());
		 
		
		setVertexesByPoints(angle, myBisector.getPoint1(), myBisector.getPoint2());
		
		initNodes();
		
	}
	
	
	// allinea e ridimensiona la forma sulla parete collegata
	public boolean changeStatusIfConnected()
	{
		if (isConnectedTo.size()>0)
		{
			AbstractWall myWall = (AbstractWall) isConnectedTo.getList().get(0);
			if (myWall != null){
			
			STUFF_THICKNESS = myWall.getWallThickness();
			LineSeg myWallSide = myWall.m_rect.getSide(Rect.SIDE_LEFT);
			LineSeg thisSide = m_rect.getSide(Rect.SIDE_LEFT);
	
			double angle1 = Math.atan2(myWallSide.getY2() - myWallSide.getY1(), myWallSide.getX2() - myWallSide.getX1());
			double angle2 = Math.atan2(thisSide.getY2() - thisSide.getY1(), thisSide.getX2() - thisSide.getX1());
	
			m_rect.rotateBy(-angle2);
			m_rect.rotateBy(angle1);
			
			m_rect.roundVertexes();
			initNodes();
			
			// RESIZING WINDOW
			
			// creating bisector wall
			LineSeg wallBisector = myWall.getBisectorLine();
			
			LineSeg myBisector = getBisectorLine();
	     	LineSeg perpLineTop = LineSeg.getPerpendicularLineAt(myBisector,myBisector.getPoint1());
	     	LineSeg perpLineBottom = LineSeg.getPerpendicularLineAt(myBisector,myBisector.getPoint2());
	     	JFPoint pntTop= LineIntersections.computeIntersection(wallBisector, perpLineTop);
	     	JFPoint pntBottom= LineIntersections.computeIntersection(wallBisector, perpLineBottom);
		   
				double angle = Math.atan2(myBisector.getY2() - myBisector.getY1(), myBisector.getX2() - myBisector.getX1());
	    	   
				setVertexesByPoints(angle, pntTop, pntBottom);
				
				
				initNodes();
			
				return true;
			
			}
			
				
		
		}
		return false;
	}
	
		private LineSeg getIntersectionPoint(JFPoint point, LineSeg line, double angle){
		 	double distance = line.distance(point);
			double x = point.getX() -Math.sin(angle)*distance;
			double y = point.getY()+ Math.cos(angle)*distance;
			JFPoint pnt1 = new JFPoint(x,y);
			x = point.getX() - Math.sin(angle)* (-distance);
			y = point.getY() + Math.cos(angle)* (-distance);
			JFPoint pnt2 = new JFPoint(x,y);
			return (new LineSeg(pnt1,pnt2));
		}
	
	/**
	 * Rebuilds all four vertices as a band of full width STUFF_THICKNESS centred on the segment
	 * pnt1-pnt2. The offset follows the normal (-sin a, cos a) of the given angle. For example,
	 * angle 0, pnt1 (0,0) and thickness 10 give topRight (0,5) and topLeft (0,-5). The division
	 * here is done on a double, so thickness 15 gives a half-width of 7.5.
	 */
	private void setVertexesByPoints(double angle, JFPoint pnt1, JFPoint pnt2){

		
		   double x = pnt1.getX() - Math.sin(angle)*(STUFF_THICKNESS)/2;
		   double y = pnt1.getY() + Math.cos(angle)*(STUFF_THICKNESS)/2;
	   	   JFPoint topRight = new JFPoint(x, y);
	   	   
		   x = pnt1.getX() - Math.sin(angle)*(-STUFF_THICKNESS)/2;
		   y = pnt1.getY() + Math.cos(angle)*(-STUFF_THICKNESS)/2;
	   	   JFPoint topLeft = new JFPoint(x, y);
	   	  
	   	   x = pnt2.getX() - Math.sin(angle)*(STUFF_THICKNESS)/2;
		   y = pnt2.getY() + Math.cos(angle)*(STUFF_THICKNESS)/2;
	   	   JFPoint bottomRight = new JFPoint(x, y);
	   	  
	   	   x = pnt2.getX() - Math.sin(angle)*(-STUFF_THICKNESS)/2;
		   y = pnt2.getY() + Math.cos(angle)*(-STUFF_THICKNESS)/2;
	   	   JFPoint bottomLeft = new JFPoint(x, y);

	   	   // creating new rectangle
	   	   m_rect.setVertex(Rect.VERTEX_LEFTBOTTOM, bottomLeft);
	   	   m_rect.setVertex(Rect.VERTEX_LEFTTOP, topLeft);
	   	   m_rect.setVertex(Rect.VERTEX_RIGHTBOTTOM, bottomRight);
	   	   m_rect.setVertex(Rect.VERTEX_RIGHTTOP, topRight);
	   	   initNodes();
		}
	
	public void settleMeProperly(){
		if (isConnectedTo.getList().size()>0){
			AbstractWall myWall = (AbstractWall) isConnectedTo.getList().get(0);
			settleMeProperly(myWall);
		}
	}
	
	/**
	 * Projects both ends of this shape's bisector perpendicularly onto the wall's bisector, then
	 * rebuilds the rectangle there. The shape lands on the wall centre line and keeps its own
	 * angle. Its length becomes the projection of the old bisector onto the wall direction. The
	 * rectangle is left unchanged if either intersection is null, but the connection is still
	 * registered.
	 */
	public void settleMeProperly(AbstractWall source)
	{
		
		if (source != null){
		
			// creating bisector wall
			LineSeg bisectorWall = source.getBisectorLine();
			
			LineSeg myBisector = getBisectorLine();
	    	double angle = Math.atan2(myBisector.getY2() - myBisector.getY1(), myBisector.getX2() - myBisector.getX1());
	    	 
	    	 LineSeg perp1 = LineSeg.getPerpendicularLineAt(bisectorWall, myBisector.getPoint1());
	    	 LineSeg perp2 = LineSeg.getPerpendicularLineAt(bisectorWall, myBisector.getPoint2());
	    	 
	    	 JFPoint pnt1 = LineIntersections.computeIntersection(bisectorWall, perp1);
	    	 JFPoint pnt2 = LineIntersections.computeIntersection(bisectorWall, perp2);
	    	 
	    	 if (pnt1 != null && pnt2 != null){
			   setVertexesByPoints(angle, pnt1, pnt2);
	    	 }
		   
		   
		   	
			// Registers the link on both sides: this shape is in the wall's m_connectedStuffs at
			// most once, and isConnectedTo is emptied before adding, so it never holds more than
			// one wall.
			if (!source.m_connectedStuffs.getList().contains(this))
		   	source.m_connectedStuffs.add(this);
		   
		   	if (!isConnectedTo.getList().contains(source)){
		   		isConnectedTo.getList().clear();
				isConnectedTo.add(source);
			}
		
								
	
		}
	}
	

	
	/**
	 * Filled only by settleMeProperly and holds at most one wall. Methods that read the wall take
	 * element 0.
	 */
	private ObjectList isConnectedTo = new ObjectList();

	/* rectangle recorded when a node move starts */
	protected Rect m_originalRect;

	/**
	 * Holds 1 to 4, advanced by changePivot.
	 */
	protected byte pivotState=1;

	
	public boolean isConnected()
	{
		 if (isConnectedTo.size()>0)
	      {
	          return true;
	      }
	      return false;
	}
	
	/**
	 * Removes this shape from each connected wall's m_connectedStuffs. This shape's own
	 * isConnectedTo list and the attached flag are left as they are.
	 */
	public void clearConnectedToLists(){
      Iterator list = isConnectedTo.getList().iterator();
      while (list.hasNext())
	  { // remove from external wall list
	          AbstractWall extWall = (AbstractWall) list.next();
	          extWall.m_connectedStuffs.getList().remove(this);
      
      }
  }
	/////////////////////////////////////////////////////////////////////////////
	// inherit method from GeomStdShape
	// important geometry related methods
	///////////////////////////////////////////////////////////////////////////// 
	/**
	 * check if this shape intersects/contains specified point
	 *  @param pnt: the specified JFPoint
	 *  @return true if this shape intersects or contains specified point
	 */
	public boolean intersects(JFPoint pnt)
	{
		if (isInvisible())
		{
			return getBounds().contains(pnt);
		}

		// A point counts as a hit when it lies within GeomConst.PICK_OFFSET of an edge or inside
		// the rectangle. Invisible shapes are tested against their bounds only.
		return m_rect.intersects(pnt,GeomConst.PICK_OFFSET) || m_rect.contains(pnt) ;
	}

	/**
	 * check if this shape intersects a rectangle
	 *  @param rect: the specified rect
	 *  @return true if this shape intersects or contained by specified rect
	 */
	public boolean intersects(Rect rect)
	{
		if (isInvisible())
		{
			return getBounds().intersects(rect);
		}
		return m_rect.intersects(rect);
	}

	/**
	 * add a port on specified position
	 *  @param x: x position of port
	 *  @param y: y position of port
	 *  @return added port
	 */
	public Port addPort(double x, double y)
	{
		JFPoint startPoint = new JFPoint();
		JFPoint endPoint = new JFPoint();
		JFPoint portPoint = new JFPoint();
		
		if (!m_rect.canAddPort(x, y, startPoint, endPoint, portPoint))
		{
			return null;
		}

		// add port into port list
		 Port newPort = m_portList.addPort(new Port(this, 1, startPoint, endPoint, portPoint));

		// update port list zoom scale factor
		 m_portList.setZoomScale(getZoomScale());
		return newPort;
	}

	/**
	 * get updated position of node
	 *  @param node: the specified node to be updated
	 *  @param movePos: current moving position of node
	 *  @param moveCase: move case type
	 *  @return final updated node position
	 */
	public JFPoint getMoveNodePos(Node node, JFPoint movePos, int moveCase)
	{
		if ((node == null) || (movePos == null))
		{
			return null;
		}
	
		switch (moveCase)
		{
			// Case 0 returns the raw position. Cases 1 and 2 keep the shape rectangular. Any other
			// case, or a node that is not matched to a vertex, also returns movePos unchanged.
			case 0:
				return movePos;
			case 1:
			case 2:
				{
					
					
					// In every case, the local named leftBottom holds the corner diagonally
					// opposite the dragged vertex. The other two locals hold the corners adjacent
					// to it. That opposite corner stays fixed while the rectangle is resized.
					int vertexType = getVertexTypeByNode(node);
					JFPoint leftBottom;
					JFPoint rightTop;
					JFPoint rightBottom;
            switch (vertexType)
          {
					case Rect.VERTEX_LEFTTOP:
          {
					leftBottom = m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM);
					rightTop =  m_rect.getVertex(Rect.VERTEX_RIGHTTOP);
					rightBottom =  m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM);
					break;
          }
					case Rect.VERTEX_LEFTBOTTOM:
          {
					leftBottom = m_rect.getVertex(Rect.VERTEX_RIGHTTOP);
					rightTop = m_rect.getVertex(Rect.VERTEX_LEFTTOP);
					rightBottom =  m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM);
					break;
          }
          case Rect.VERTEX_RIGHTTOP:
          {
          	leftBottom = m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM);
					rightTop =  m_rect.getVertex(Rect.VERTEX_LEFTTOP);
					rightBottom =  m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM);
					break;
          }
					case Rect.VERTEX_RIGHTBOTTOM:
          {
					leftBottom = m_rect.getVertex(Rect.VERTEX_LEFTTOP);
					rightTop =  m_rect.getVertex(Rect.VERTEX_RIGHTTOP);
					rightBottom =  m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM);
					break;
          }
					default:
						return movePos;
				}
        
   		  LineSeg line = new LineSeg();
        line.setValue(leftBottom, rightTop);
        // movePos is projected onto both sides through the fixed corner. The larger projection
        // decides which side sets the new size, and the new corner is built from that foot along
        // the other side's slope.
        JFPoint newNeibor1 = line.uprightFoot(movePos.getX(), movePos.getY());
        double slope1 = line.getSlope();

        line.setValue(leftBottom, rightBottom);
        JFPoint newNeibor2 = line.uprightFoot(movePos.getX(), movePos.getY());
        double slope2 = line.getSlope();
        
        double distance1 = leftBottom.distance(newNeibor1);
        double distance2 = leftBottom.distance(newNeibor2);

				JFPoint newMovePos;
				
        if (distance1 > distance2)
          {
					
          	boolean direction = JFVector.underClockwiseSide(newNeibor1, movePos, newNeibor1, newNeibor2);
          	
          	newMovePos = newNeibor1.nearPoint(slope2, distance1, newNeibor2, direction);

            } else
            
            {
          
          boolean direction = JFVector.underClockwiseSide(newNeibor2, movePos, newNeibor2, newNeibor1);
						newMovePos = newNeibor2.nearPoint(slope1, distance2, newNeibor1, direction);

              }
				
        return newMovePos;
      
      		}
			default:
				return movePos;
		}
	}

	/**
	 * start moving node of this shape so that this shape should record related status for later use
	 *  @param node: the node to be moved
	 */
	public void startMoveNode(Node node)
	{
		// record original rectangle for later use
		 m_originalRect = new Rect(m_rect);

		// start to move label of shape
		startMoveLabel();
	}

	/**
	 * finish moving node of this shape
	 *  @param node: the node to be moved
	 *  @param x: x offset of node position
	 *  @param y: y offset of node position
	 * @param g: Graphics object of hosting content
	 */
	public void finishMoveNode(Node node, double x, double y, Graphics g)
	{
		// finish moving label of shape
		finishMoveLabel();

		// update all ports move from  original rectangle to new rectangle
		m_portList.movePort(m_originalRect.getVertex(Rect.VERTEX_LEFTTOP), m_originalRect.getVertex(Rect.VERTEX_RIGHTTOP), m_rect.getVertex(Rect.VERTEX_LEFTTOP), m_rect.getVertex(Rect.VERTEX_RIGHTTOP));
		m_portList.movePort(m_originalRect.getVertex(Rect.VERTEX_RIGHTTOP), m_originalRect.getVertex(Rect.VERTEX_RIGHTBOTTOM), m_rect.getVertex(Rect.VERTEX_RIGHTTOP), m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM));
		
		
		m_portList.movePort(m_originalRect.getVertex(Rect.VERTEX_RIGHTBOTTOM), m_originalRect.getVertex(Rect.VERTEX_LEFTBOTTOM), m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM), m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM));
		m_portList.movePort(m_originalRect.getVertex(Rect.VERTEX_LEFTBOTTOM), m_originalRect.getVertex(Rect.VERTEX_LEFTTOP), m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM), m_rect.getVertex(Rect.VERTEX_LEFTTOP));
	}

	/**
	 * redraw this shape in XOR mode when the node offset equals the given position
	 *  @param node: the node to be moved
	 *  @param x: x position of node
	 *  @param y: y position of node
	 * @param g: Graphics object of hosting content
	 */
	public void moveNode(Node node, double x, double y, Graphics g)
	{
		// Redraws in XOR mode only when the node's offset equals (x,y) exactly. Otherwise the call
		// does nothing.
		if (node != null && node.getXOffset() == x && node.getYOffset() == y)
		{
			draw(g, true);
		}
	}
                 	
	/**
	 * do scale transformation to this shape 
	 *  @param basePoint: base point to perform scaling
	 *  @param refPoint1: original reference point
	 *  @param refPoint2: modified reference point
	 *  @param scale: scale factor by which scale transformation is performed
	 */
	public void scaleBy(JFPoint basePoint, JFPoint refPoint1, JFPoint refPoint2, double scale)
	{
		// start scaling of rectangle
		startMoveNode(null);

		// find center before scaling
		JFPoint center = m_rect.getCenter();
		// The thickness is read from the connected wall before scaling. For ports, the centre is
		// taken from the rectangle before it is scaled.
		if(isConnectedTo.getList().size()>0){
	          	      AbstractWall myWall = (AbstractWall) isConnectedTo.getList().get(0);
		
	          	      STUFF_THICKNESS = myWall.WALL_THICKNESS;
			}
		
		// scale rect 
		m_rect.scaleBy(basePoint, refPoint1, refPoint2, scale);
		// scale all ports
		m_portList.scaleBy(center, basePoint, refPoint1, refPoint2, scale);
		
		initNodes();
		
		
		// finish scaling of rectangle
		finishMoveNode(null, 0, 0,null);
	}

	/**
	 * do scale transformation to this shape 
	 *  @param basePoint: base point to perform scaling
	 *  @param xScale: scale factor by which x coordinate is scaled
	 *  @param yScale: scale factor by which y coordinate is scaled
	 */
	public void scaleBy(JFPoint basePoint, double xScale, double yScale)
	{
		// start scaling of rectangle
		startMoveNode(null);
		if(isConnectedTo.getList().size()>0){
          	      AbstractWall myWall = (AbstractWall) isConnectedTo.getList().get(0);
	
          	      STUFF_THICKNESS = myWall.WALL_THICKNESS;
		}
		// scale rect
		m_rect.scaleBy(basePoint, xScale, yScale);

		// scale all ports
		m_portList.scaleBy(basePoint, xScale, yScale);

		// initialize nodes
		initNodes();

		// finish scaling of rectangle
		finishMoveNode(null, 0, 0, null);
	}

	/**
	 * get the bisector line 
	 *  @return bisector of this shape
	 */
	public LineSeg getBisectorLine()
	{
		// Rounds the vertices of m_rect in place before measuring, so every caller of this method
		// (drawing, length queries, settling) also changes the stored rectangle. The bisector runs
		// from the middle of the top side to the middle of the bottom side, the same two points
		// used by nodes 0 and 1.
		m_rect.roundVertexes();
		JFPoint middleTop =   m_rect.getSide(Rect.SIDE_TOP).getCenter();
		JFPoint middleBottom =  m_rect.getSide(Rect.SIDE_BOTTOM).getCenter();
		LineSeg bisector = new LineSeg(middleTop,middleBottom);
	  return bisector;
		
	}

	/**
	 * create new rect for this shape by bisector
	 *  @param bisector: the bisector of this rect object
	 */
	public void createRectByBisector(LineSeg bisector)
	{
		// get angle of bisector
		double angle = Math.atan2(bisector.getY2() - bisector.getY1(), bisector.getX2() - bisector.getX1());
		// Halved on a double, as in setVertexesByPoints: thickness 15 gives gap 7.5 and a width
		// of 15.
		double gap = STUFF_THICKNESS/2.0;
		// creating new offset left and right
       double x1 = bisector.getX1() - Math.sin(angle)*gap;
       double y1 = bisector.getY1() + Math.cos(angle)*gap;
       double x2 = bisector.getX1() - Math.sin(angle)*-gap;
       double y2 = bisector.getY1() + Math.cos(angle)*-gap;
       double x3 = bisector.getX2() - Math.sin(angle)*gap;
       double y3 = bisector.getY2() + Math.cos(angle)*gap;
       double x4 = bisector.getX2() - Math.sin(angle)*-gap;
       double y4 = bisector.getY2() + Math.cos(angle)*-gap;


   	  m_rect.setVertex(Rect.VERTEX_LEFTTOP, x2, y2);
   	  m_rect.setVertex(Rect.VERTEX_RIGHTTOP, x1, y1);
   	  m_rect.setVertex(Rect.VERTEX_LEFTBOTTOM, x4, y4);
   	  m_rect.setVertex(Rect.VERTEX_RIGHTBOTTOM, x3, y3);
		  initNodes();
	}
	
	/**
	 * Moves the shape so that the top end of its bisector lands on nearestWall's bisector. The
	 * point is found along a line through that end, perpendicular to the bisector, running
	 * distance on each side. For a horizontal bisector starting at (0,0) and a wall centre line at
	 * y = 40, the shift is (0,40). Only m_rect and the nodes move here; ports and the label stay
	 * where they are. Nothing happens while nearestWall is null, or when the line through the end
	 * does not cross the wall's bisector (a distance of 0, or a bisector parallel to the wall).
	 */
	public void moveOnTrack(double distance){
		
		LineSeg myBisector = getBisectorLine();
		double angle = Math.atan2(myBisector.getY2() - myBisector.getY1(), myBisector.getX2() - myBisector.getX1());
		double x1 = myBisector.getX1() - Math.sin(angle)*(-distance);
		   double y1 = myBisector.getY1() + Math.cos(angle)*(-distance);
		   
		   double x2 = myBisector.getX1() - Math.sin(angle)*(distance);
		   double y2 = myBisector.getY1() + Math.cos(angle)*(distance);
		   
		   LineSeg extensionLine1 = new LineSeg(x1, y1,x2,y2);
		
		  // retrieve wall bisector extended
		  if (nearestWall != null){
			  LineSeg wallBisector = nearestWall.getBisectorLine();
			   JFPoint pnt1=LineIntersections.computeIntersection(wallBisector,extensionLine1);
			   if (pnt1 == null) {
				   return;
			   }
			
			   double x = pnt1.getX() - myBisector.getX1();
			   double y = pnt1.getY() - myBisector.getY1();
			   m_rect.moveBy(x, y);
			   initNodes();   
		   }
	}
	
	/**
	 * move this shape along X/Y direction
	 *  @param x: offset along X direction
	 *  @param y: offset along Y direction
	 */
	public void moveBy(double x, double y)
	{
		// move rectangle
		m_rect.moveBy(x, y);

		// move all ports
		m_portList.moveBy(x, y);

		// move associated reference point
		m_label.moveBy(x, y);

		initNodes();
	}

	/**
	 * rotate this shape clockwisely with respect to Rect center by specified degree (Radian)
	 *  @param theta: the rotation angle (in Readian)
	 */
	public void rotateBy(double theta)
	{
		JFPoint center = m_rect.getCenter();
		rotateBy(center.getX(),center.getY(), theta);
	}

	/**
	 * rotate this shape clockwisely with respect to specified point by specified degree (Radian)
	 */
	public void rotateBy(double baseX, double baseY, double theta)
	{
		// rotate rect
		m_rect.rotateBy(baseX,baseY, theta);

		// initialize nodes
		initNodes();
	}

	/**
	 * mirror this shape horizontally with respect to Rect horizontal center
	 */
	public void mirrorBy()
	{
		JFPoint center = m_rect.getCenter();
		mirrorBy(center.getX());
	}

	/**
	 * mirror this shape horizontally with respect to specified x position
	 */
	public void mirrorBy(double baseX)
	{
		startMoveLabel();
		
		// mirror the rect with respect to Horizontal axis 
		m_rect.mirrorBy(baseX);
		// initialize nodes
		initNodes();
		
		// mirror all ports
		 m_portList.mirrorBy(baseX);
		// finish mirror label
		finishMoveLabel();

		
	}

	/**
	 * flip this shape vertically with respect to Rect vertical center
	 */
	public void flipBy()
	{
		JFPoint center = m_rect.getCenter();
		flipBy(center.getY());
		
	}

	/**
	 * flip this shape vertically with respect to specified y position
	 */
	public void flipBy(double baseY)
	{
		startMoveLabel();
		// flip the rect
		m_rect.flipBy(baseY);

		// initialize nodes
		initNodes();

		// flip all ports
		m_portList.flipBy(baseY);

		finishMoveLabel();
	}

	
	/////////////////////////////////////////////////////////////////////////////
	// inherit method from Object
	// important operators
	///////////////////////////////////////////////////////////////////////////// 
	/**
	 * get brief information of this object
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();

		// get parent information
		buf.append(super.toString());

		// check information of related sub objects of this one
		buf.append(m_rect.toString());
		buf.append(m_lineFormat.toString());
		buf.append(m_fillFormat.toString());

		// return final result
		return buf.toString();
	}

	/**
	 * override Object.clone
	 */
	public Object clone() throws CloneNotSupportedException
	{
		try
		{
			// check parent content
			Object obj = super.clone();

			// check if parent is invalid
			if (obj == null)
			{
				return null;
			}

			// cat object 
			AbstractStuff rect = (AbstractStuff) obj;

			// check related sub objects
			rect.m_rect.setValue(m_rect);
			rect.m_lineFormat.setValue(m_lineFormat);
			rect.m_fillFormat.setValue(m_fillFormat);

			// return final result
			return rect;

		}
		catch (Exception e)
		{
			// generate an exception with error info
			throw new CloneNotSupportedException(e.getMessage());
		}
	}

	/**
	 * override Object.hashCode
	 */
	public int hashCode()
	{
		// XOR of the parent hash with the rectangle and both formats.
		return super.hashCode() ^ m_rect.hashCode() ^ m_lineFormat.hashCode() ^ m_fillFormat.hashCode();
	}

	/**
	 * override Object.equals
	 */
	public boolean equals(Object obj)
	{
		// check feasibility of parent object
		if (! super.equals(obj))
		{
			return false;
		}

		// check memory usage
		if (obj == this)
		{
			return true;
		}
		
		// check type of obj
		if (!(obj instanceof AbstractStuff))
		{
			return false;
		}

		// check related sub objects
		AbstractStuff rect = (AbstractStuff) obj;
		
		return m_rect.equals(rect.m_rect) && m_lineFormat.equals(rect.m_lineFormat) && m_fillFormat.equals(rect.m_fillFormat);
	}

	/////////////////////////////////////////////////////////////////////////////
	// inherit method from IJFExtendedXMLSupport
	// save/load to/from xml file
	///////////////////////////////////////////////////////////////////////////// 
	/**
	 * append child contents of this object to specified xml dom node, because 
	 * parent object has appended its child content to this node, this child 
	 * implementation needs not append this parent info to it, e.g., call parent.appendChildToDOM(node, version)
	 * 
	 * note that this function is used for new elements which are only available in JFDraw currently
	 *  @param element: destination dom node
	 * @param version: application version which saves this dom node
	 */
	protected void appendChildToDOM(Element element, JFVersion version)
	{
		// check memory
		if (element == null)
		{
			return;
		}

		// save parent info
		super.appendChildToDOM(element, version);

		// save vertex of rect
		JFPoint pnt = m_rect.getVertex(Rect.VERTEX_LEFTTOP);
		// Vertices are written in the order left-top, right-top, left-bottom, right-bottom.
		// extractChildFromDOM reads the same tags.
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

		// save line format and fill format
		m_lineFormat.toDOM(element, version);
		m_fillFormat.toDOM(element, version);
	}

	/**
	 * initialize from specified xml dom node and extract child info of this 
	 * objects from the node, because parent object has retrieved its child 
	 * info from this node, this child implementation needs not retrieve this 
	 * parent info from it, e.g., call parent.extractChildFromDOM(node, version) 
	 * 
	 * note that this function is used for new elements which are only available in JFDraw currently
	 *  @param element: source dom node
	 * @param version: application version which saves this dom node
	 */
	protected void extractChildFromDOM(Element element, JFVersion version)
	{
		// check memory
		if (element == null)
		{
			return;
		}

		// initialize parent
		super.extractChildFromDOM(element, version);

		// retrieve and set vertex of rect
		double x = 0;
		double y = 0;

		x = Element.getDoubleValue(element.getChild(XML_LEFTTOPX));
		y  = Element.getDoubleValue(element.getChild(XML_LEFTTOPY));
		m_rect.getVertex(Rect.VERTEX_LEFTTOP).setValue(x, y);
		x = Element.getDoubleValue(element.getChild(XML_RIGHTTOPX));
    y  = Element.getDoubleValue(element.getChild(XML_RIGHTTOPY));
		m_rect.getVertex(Rect.VERTEX_RIGHTTOP).setValue(x, y);
		x = Element.getDoubleValue(element.getChild(XML_LEFTBOTTOMX));
    y  = Element.getDoubleValue(element.getChild(XML_LEFTBOTTOMY));
		m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM).setValue(x, y);
		x = Element.getDoubleValue(element.getChild(XML_RIGHTBOTTOMX));
    y  =  Element.getDoubleValue(element.getChild(XML_RIGHTBOTTOMY));
		m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM).setValue(x, y);

		// initialize nodes
		initNodes();
		
		// retrieve line format and fill format
		m_lineFormat.fromDOM(element.getChild(m_lineFormat.getXMLTag()), version);
		m_fillFormat.fromDOM(element.getChild(m_fillFormat.getXMLTag()), version);
	}

	/**
	 * save contents of this object to specified file stream
	 * note that this function is a backup solution when this object is used in
	 * a complex case (e.g., black or white box) in which dom support is not 
	 * easy to apply
	 * 
	 * the advantage of this function is for compatible saving, e.g., if this 
	 * object set has been loaded from a new version of application, it can be
	 * also saved to an old version as specified by the version argument
	 * 
	 *  @param stream: the output file strem
	 * @param version: application version which saves this object
	 */
	public void saveToStream(JFWriter stream, JFVersion version) throws IOException
	{
		// save parent content
		super.saveToStream(stream, version);

		// save vertex of rect
		JFPoint pnt = m_rect.getVertex(Rect.VERTEX_LEFTTOP);
		// The stream holds the same four vertices, in the same order, that loadFromStream reads
		// back, followed by the line format and then the fill format.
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

		// save line format and fill format
		m_lineFormat.saveToStream(stream, version);
		m_fillFormat.saveToStream(stream, version);
	}

	/**
	 * extract contents of this object from specified file stream 
	 * note that this function is a backup solution when this object is used in
	 * a complex case (e.g., black or white box) in which dom support is not 
	 * easy to apply
	 * 
	 * the advantage of this function is for compatible loading, e.g., if this 
	 * object set was saved in an old version of application, it can be loaded
	 * by a new version of this application.
	 *  @param stream: the input file strem
	 *  @param skipHead: flag passed to parent loading
	 * @param version: application version which saves this object
	 */
	public void loadFromStream(JFReader stream, boolean skipHead, JFVersion version) throws IOException
	{
		// check parent
		super.loadFromStream(stream, skipHead, version);
		double x = 0;
		double y = 0;
	
		try
		{
			// check related sub objects
			x = stream.readDouble();
			y = stream.readDouble();
			m_rect.getVertex(Rect.VERTEX_LEFTTOP).setValue(x, y);
			x = stream.readDouble();
			y = stream.readDouble();
			m_rect.getVertex(Rect.VERTEX_RIGHTTOP).setValue(x, y);
			x = stream.readDouble();
			y = stream.readDouble();
			m_rect.getVertex(Rect.VERTEX_LEFTBOTTOM).setValue(x, y);
			x = stream.readDouble();
			y = stream.readDouble();
			m_rect.getVertex(Rect.VERTEX_RIGHTBOTTOM).setValue(x, y);

			// initialize nodes
		    initNodes();
			
			// restore line format, line format
			m_lineFormat.loadFromStream(stream, false, version);
			m_fillFormat.loadFromStream(stream, false, version);
            
		}
		catch (NullPointerException ex)
		{
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	// internal usage
	/////////////////////////////////////////////////////////////////////////////

private void drawDebugInfo(Graphics g,boolean HasToBeDisplayed){


	}
	

public int getStuffThickness(){
	return this.STUFF_THICKNESS;
}

/**
 * The value arrives as a byte, so only thicknesses from -128 to 127 can be set here.
 */
public void setDoorThickness(byte thickness){
	STUFF_THICKNESS = thickness;
}
	
}
