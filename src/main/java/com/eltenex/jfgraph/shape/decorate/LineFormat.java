/*
 * Stroke setting of a shape, a colour and an integer width, with the AbstractObject plumbing to
 * clone, compare and save it. setGraphics turns it into a Graphics2D colour and BasicStroke; the
 * zoom scale, set before drawing, widens the stroke but is never copied, compared or saved.
 */
package com.eltenex.jfgraph.shape.decorate;

import com.eltenex.jfdom.Element;
import com.eltenex.jfgraph.shape.base.AbstractObject;
import com.eltenex.jfgraph.shape.base.JFVersion;
import com.eltenex.utils.io.JFReader;
import com.eltenex.utils.io.JFWriter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.io.IOException;

/**
 * How outlines are stroked: colour and width (in screen units, scaled by the zoom).
 */
public class LineFormat extends AbstractObject
{
	public static final String XML_LINEFORMAT = "lineFormat";
	public static final String XML_LINECOLOR = "lineColor";
	public static final String XML_LINEWIDTH = "lineWidth";

	private Color m_lineColor = Color.black;
	private int m_lineWidth = 1;
	private double m_zoomScale = 1.0;

	public LineFormat()
	{
		// Object type 1001 is the head written first to a stream and checked on load.
		setObjectType(1001);
		setXMLTag(XML_LINEFORMAT);
	}

	protected AbstractObject cloneMe()
	{
		LineFormat lineFormat = new LineFormat();
		lineFormat.setValue(this);
		return lineFormat;
	}

	public void setValue(LineFormat lineFormat)
	{
		m_lineColor = lineFormat.m_lineColor;
		m_lineWidth = lineFormat.m_lineWidth;
	}

	public void setLineColor(Color color)
	{
		m_lineColor = color;
	}

	public void setLineWidth(int width)
	{
		m_lineWidth = width;
	}

	public void setZoomScale(double zoomScale)
	{
		m_zoomScale = zoomScale;
	}

	/**
	 * Makes g stroke with this format.
	 */
	public void setGraphics(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(m_lineColor);
		// Stroke width is the width times the zoom: width 2 at zoom 1.5 strokes 3.0 screen units;
		// at zoom 0 the stroke is zero-width.
		g2.setStroke(new BasicStroke((float) (m_lineWidth * m_zoomScale)));
	}

	public void draw(Graphics g, Area area)
	{
		// Sets colour and stroke on g first, so they stay set on g after the call.
		setGraphics(g);
		((Graphics2D) g).draw(area);
	}

	protected void appendChildToDOM(Element element, JFVersion version)
	{
		element.addChild(new Element(XML_LINECOLOR, m_lineColor.getRGB()));
		element.addChild(new Element(XML_LINEWIDTH, m_lineWidth));
	}

	protected void extractChildFromDOM(Element element, JFVersion version)
	{
		m_lineColor = new Color((int) Element.getDoubleValue(element.getChild(XML_LINECOLOR)), true);
		// Width is stored as a number and cast back to int, dropping any fraction.
		m_lineWidth = (int) Element.getDoubleValue(element.getChild(XML_LINEWIDTH));
	}

	public void saveToStream(JFWriter stream, JFVersion version) throws IOException
	{
		super.saveToStream(stream, version);
		stream.writeInt(m_lineColor.getRGB());
		// Order: type head, colour with alpha, then width; loadFromStream reads in exactly this
		// order.
		stream.writeInt(m_lineWidth);
	}

	public void loadFromStream(JFReader stream, boolean skipHead, JFVersion version) throws IOException
	{
		super.loadFromStream(stream, skipHead, version);
		m_lineColor = new Color(stream.readInt(), true);
		m_lineWidth = stream.readInt();
	}

	public boolean equals(Object obj)
	{
		return obj instanceof LineFormat && m_lineColor.equals(((LineFormat) obj).m_lineColor) && m_lineWidth == ((LineFormat) obj).m_lineWidth;
	}

	public int hashCode()
	{
		// Matches equals: colour and width both feed the hash.
		return m_lineColor.hashCode() ^ m_lineWidth;
	}

	public String toString()
	{
		return "line:" + m_lineColor + "," + m_lineWidth;
	}
}
