/*
 * Fill setting of a shape, a single colour, with the AbstractObject plumbing to clone, compare and
 * save it. Only the colour is copied, compared, hashed and saved; the zoom scale is not.
 */
package com.eltenex.jfgraph.shape.decorate;

import com.eltenex.jfdom.Element;
import com.eltenex.jfgraph.geom.Rect;
import com.eltenex.jfgraph.shape.base.AbstractObject;
import com.eltenex.jfgraph.shape.base.JFVersion;
import com.eltenex.utils.io.JFReader;
import com.eltenex.utils.io.JFWriter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.io.IOException;

/**
 * How areas are filled: a solid colour.
 */
public class FillFormat extends AbstractObject
{
	public static final String XML_FILLFORMAT = "fillFormat";
	public static final String XML_FILLCOLOR = "fillColor";

	private Color m_fillColor = Color.lightGray;
	private double m_zoomScale = 1.0;

	public FillFormat()
	{
		// Object type 1002 is the stream head that loadFromStream checks against.
		setObjectType(1002);
		setXMLTag(XML_FILLFORMAT);
	}

	protected AbstractObject cloneMe()
	{
		FillFormat fillFormat = new FillFormat();
		fillFormat.setValue(this);
		return fillFormat;
	}

	public void setValue(FillFormat fillFormat)
	{
		m_fillColor = fillFormat.m_fillColor;
	}

	public void setZoomScale(double zoomScale)
	{
		m_zoomScale = zoomScale;
	}

	/**
	 * Fills the area, already in screen coordinates; bounds is its bounding rectangle.
	 */
	public void draw(Graphics g, Area area, Rect bounds)
	{
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(m_fillColor);
		// Fills the area as given, with no zoom applied here, so callers pass it already scaled.
		g2.fill(area);
	}

	protected void appendChildToDOM(Element element, JFVersion version)
	{
		// getRGB packs alpha with the colour, and the reading side passes true to Color to keep
		// that alpha, so a translucent fill survives a round trip.
		element.addChild(new Element(XML_FILLCOLOR, m_fillColor.getRGB()));
	}

	protected void extractChildFromDOM(Element element, JFVersion version)
	{
		m_fillColor = new Color((int) Element.getDoubleValue(element.getChild(XML_FILLCOLOR)), true);
	}

	public void saveToStream(JFWriter stream, JFVersion version) throws IOException
	{
		// Order is the type head from super, then the colour; loadFromStream reads them in that
		// same order.
		super.saveToStream(stream, version);
		stream.writeInt(m_fillColor.getRGB());
	}

	public void loadFromStream(JFReader stream, boolean skipHead, JFVersion version) throws IOException
	{
		super.loadFromStream(stream, skipHead, version);
		m_fillColor = new Color(stream.readInt(), true);
	}

	public boolean equals(Object obj)
	{
		return obj instanceof FillFormat && m_fillColor.equals(((FillFormat) obj).m_fillColor);
	}

	public int hashCode()
	{
		return m_fillColor.hashCode();
	}

	public String toString()
	{
		return "fill:" + m_fillColor;
	}
}
