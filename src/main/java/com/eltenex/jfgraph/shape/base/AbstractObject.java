package com.eltenex.jfgraph.shape.base;

import com.eltenex.jfdom.Element;
import com.eltenex.utils.io.JFReader;
import com.eltenex.utils.io.JFWriter;

import java.io.IOException;

/**
 * Base of every object of a drawing: its object type and XML tag, its DOM and stream forms and
 * its cloning.
 */
public abstract class AbstractObject
{
	/**
	 * Written first by saveToStream and checked by loadFromStream. It is also all that equals and
	 * hashCode compare here, so objects of one type are equal unless a subclass overrides them.
	 */
	private int m_objectType;
	private String m_xmlTag;

	public int getObjectType()
	{
		return m_objectType;
	}

	protected void setObjectType(int objectType)
	{
		m_objectType = objectType;
	}

	public String getXMLTag()
	{
		return m_xmlTag;
	}

	protected void setXMLTag(String xmlTag)
	{
		m_xmlTag = xmlTag;
	}

	/**
	 * @return a new blank object of the same class, for clone to fill.
	 */
	protected abstract AbstractObject cloneMe() throws CloneNotSupportedException;

	/**
	 * Only cloneMe builds the copy and Object.clone is never reached, so a field that cloneMe does
	 * not set keeps its constructor value.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return cloneMe();
	}

	/**
	 * Appends this object to parent as a child element named by its XML tag.
	 */
	public void toDOM(Element parent, JFVersion version)
	{
		Element element = new Element(getXMLTag());
		appendChildToDOM(element, version);
		parent.addChild(element);
	}

	/**
	 * Reads this object from its own element, as toDOM wrote it.
	 */
	public void fromDOM(Element element, JFVersion version)
	{
		extractChildFromDOM(element, version);
	}

	protected void appendChildToDOM(Element element, JFVersion version)
	{
	}

	protected void extractChildFromDOM(Element element, JFVersion version)
	{
	}

	/**
	 * Writes the head, the object type, then subclasses write their contents.
	 */
	public void saveToStream(JFWriter stream, JFVersion version) throws IOException
	{
		stream.writeInt(m_objectType);
	}

	/**
	 * Reads the head written by saveToStream, unless the caller has read it already.
	 */
	public void loadFromStream(JFReader stream, boolean skipHead, JFVersion version) throws IOException
	{
		if (!skipHead)
		{
			int objectType = stream.readInt();
			// A different type means the stream is not at an object of this class, and reading on
			// would misread every later value.
			if (objectType != m_objectType)
			{
				throw new IOException("Object type " + objectType + " found where " + m_objectType + " was expected");
			}
		}
	}

	public boolean equals(Object obj)
	{
		return obj instanceof AbstractObject && ((AbstractObject) obj).m_objectType == m_objectType;
	}

	public int hashCode()
	{
		return m_objectType;
	}

	public String toString()
	{
		return m_xmlTag + ":";
	}
}
