package com.eltenex.jfgraph.shape.base;

import com.eltenex.jfgraph.geom.JFPoint;
import com.eltenex.jfgraph.geom.Rect;
import com.eltenex.jfgraph.shape.decorate.FillFormat;
import com.eltenex.jfgraph.shape.decorate.LineFormat;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

/**
 * Base of the shapes of a drawing: their nodes, ports, label, zoom, visibility and transparency,
 * and the shape list of the drawing they are in.
 */
public abstract class AbstractShape extends AbstractObject
{
	protected ObjectList m_nodeList = new ObjectList();
	protected PortList m_portList = new PortList();

	/**
	 * The shape list of the drawing this shape is in; handed by ShapeList.add.
	 */
	protected ObjectList m_shapeList = null;

	/**
	 * Where the shape's label sits.
	 */
	protected JFPoint m_label = new JFPoint();

	/**
	 * Label position relative to the bounds centre, kept from startMoveLabel to finishMoveLabel.
	 */
	private JFPoint m_labelOffset = null;

	private double m_zoomScale = 1.0;
	private boolean m_invisible = false;

	/**
	 * Transparency in percent: 0 is opaque.
	 */
	private int m_transparency = 0;
	/**
	 * Saved on every call, even at transparency 0, so restoreTransparencyComposite always puts
	 * back the composite that was in force.
	 */
	private Composite m_oldComposite = null;

	public ObjectList getShapeList()
	{
		return m_shapeList;
	}

	public double getZoomScale()
	{
		return m_zoomScale;
	}

	public void setZoomScale(double zoomScale)
	{
		m_zoomScale = zoomScale;
	}

	public boolean isInvisible()
	{
		return m_invisible;
	}

	public void setInvisible(boolean invisible)
	{
		m_invisible = invisible;
	}

	public void setTransparency(int transparency)
	{
		m_transparency = transparency;
	}

	protected void setTransparencyComposite(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g;
		m_oldComposite = g2.getComposite();
		if (m_transparency > 0)
		{
			// Transparency 30 gives alpha (100 - 30) / 100 = 0.7. The value is expected in 0..100;
			// outside it the alpha leaves 0..1 and AlphaComposite.getInstance throws.
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (100 - m_transparency) / 100f));
		}
	}

	protected void restoreTransparencyComposite(Graphics g)
	{
		// Null only if setTransparencyComposite was never called on this shape; then g is left as
		// it is.
		if (m_oldComposite != null)
		{
			((Graphics2D) g).setComposite(m_oldComposite);
		}
	}

	/**
	 * An invisible shape shows only its bounds, dashed.
	 */
	protected void drawInvisibleBounds(Graphics g, boolean isXorMode)
	{
		Graphics2D g2 = (Graphics2D) g;
		Rect bounds = getBounds();
		double zoom = getZoomScale();
		g2.setColor(Color.gray);
		// Dashes of 3 on and 3 off, 1 wide. The colour and stroke stay set on g after return.
		g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 3f, 3f }, 0f));
		// Bounds are in model units and the zoom turns them into screen units: x 10 at zoom 1.5 is
		// drawn at 15.
		g2.draw(new Rectangle2D.Double(bounds.getX() * zoom, bounds.getY() * zoom, bounds.getWidth() * zoom, bounds.getHeight() * zoom));
	}

	/**
	 * Remembers where the label sits relative to the shape before the shape is transformed.
	 */
	protected void startMoveLabel()
	{
		JFPoint center = getBounds().getCenter();
		// The label is kept as an offset from the centre, not as a position, so moving, rotating
		// or scaling the shape carries it along.
		m_labelOffset = new JFPoint(m_label.getX() - center.getX(), m_label.getY() - center.getY());
	}

	/**
	 * Puts the label back at the same place relative to the transformed shape.
	 */
	protected void finishMoveLabel()
	{
		// Without a matching startMoveLabel this does nothing. Clearing the offset makes a second
		// call do nothing too.
		if (m_labelOffset != null)
		{
			JFPoint center = getBounds().getCenter();
			m_label.setValue(center.getX() + m_labelOffset.getX(), center.getY() + m_labelOffset.getY());
			m_labelOffset = null;
		}
	}

	public FillFormat getFillFormat()
	{
		// Shapes with no fill or line return null; a shape that has formats overrides both the
		// getter and the setter.
		return null;
	}

	public void setFillFormat(FillFormat fillFormat)
	{
	}

	public LineFormat getLineFormat()
	{
		return null;
	}

	public void setLineFormat(LineFormat lineFormat)
	{
	}

	/**
	 * @return the thickness of a wall; other shapes have none.
	 */
	public int getWallThickness()
	{
		return 0;
	}

	/**
	 * Adds a node while the shape is drawn by mouse; a shape drawn in one go needs none.
	 */
	public void addNode(double x, double y)
	{
	}

	public Node removeLastNode()
	{
		return null;
	}

	public boolean ifCompleteDrawing()
	{
		// A shape drawn in one go is complete as soon as it exists.
		return true;
	}

	public boolean finishDrawing()
	{
		return true;
	}

	public Port addPort(double x, double y)
	{
		return null;
	}

	public JFPoint getMoveNodePos(Node node, JFPoint movePos, int moveCase)
	{
		// By default a dragged node goes exactly where the mouse is.
		return movePos;
	}

	public void setDraggingNode(Node node)
	{
	}

	public void startMoveNode(Node node)
	{
	}

	public void moveNode(Node node, double x, double y, Graphics g)
	{
	}

	public void finishMoveNode(Node node, double x, double y, Graphics g)
	{
	}

	public abstract Rect getBounds();

	public abstract void draw(Graphics g, boolean isXorMode);

	public abstract GeneralPath getPath(double zoom);

	public abstract boolean intersects(JFPoint pnt);

	public abstract boolean intersects(Rect rect);

	public abstract void moveBy(double x, double y);

	public void rotateBy(double theta)
	{
		// With no base point given, rotate, mirror and flip pivot on the centre of the current
		// bounds.
		JFPoint center = getBounds().getCenter();
		rotateBy(center.getX(), center.getY(), theta);
	}

	public abstract void rotateBy(double baseX, double baseY, double theta);

	public void mirrorBy()
	{
		mirrorBy(getBounds().getCenter().getX());
	}

	public abstract void mirrorBy(double baseX);

	public void flipBy()
	{
		flipBy(getBounds().getCenter().getY());
	}

	public abstract void flipBy(double baseY);

	public abstract void scaleBy(JFPoint basePoint, JFPoint refPoint1, JFPoint refPoint2, double scale);

	public abstract void scaleBy(JFPoint basePoint, double xScale, double yScale);

	/**
	 * The clone gets copies of the nodes, ports and label; it is in no drawing yet.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// super.clone returns a blank object from cloneMe. Everything else is copied here, so the
		// copy and the original never share node or port lists or the label point.
		AbstractShape copy = (AbstractShape) super.clone();
		copy.m_nodeList = new ObjectList();
		Iterator it = m_nodeList.getList().iterator();
		while (it.hasNext())
		{
			Node node = (Node) it.next();
			Node newNode = new Node();
			// Only the node position is copied, and the new node belongs to the copy.
			newNode.setNodePoint(new JFPoint(node.getXOffset(), node.getYOffset()));
			newNode.setParent(copy);
			copy.m_nodeList.add(newNode);
		}
		copy.m_portList = new PortList();
		it = m_portList.getList().iterator();
		while (it.hasNext())
		{
			Port port = (Port) it.next();
			// Port copies its points in its constructor, so the copy's ports move apart from the
			// original's.
			copy.m_portList.addPort(new Port(copy, port.m_portType, port.m_firstPoint, port.m_secondPoint, port.m_portPoint));
		}
		copy.m_label = new JFPoint(m_label);
		copy.m_zoomScale = m_zoomScale;
		copy.m_invisible = m_invisible;
		copy.m_transparency = m_transparency;
		// m_shapeList stays null: the copy is in no drawing until ShapeList.add hands it one.
		return copy;
	}
}
