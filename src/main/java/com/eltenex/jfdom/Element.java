package com.eltenex.jfdom;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A node of a document object model: a name, a text value and child elements.
 */
public class Element
{
	private String m_name;
	/**
	 * Starts empty, so getDoubleValue on an element built from a name alone throws
	 * NumberFormatException.
	 */
	private String m_value = "";
	private List m_children = new ArrayList();

	public Element(String name)
	{
		m_name = name;
	}

	public Element(String name, double value)
	{
		this(name);
		m_value = String.valueOf(value);
	}

	public void addChild(Element child)
	{
		m_children.add(child);
	}

	/**
	 * @return the first child of that name, or null.
	 */
	public Element getChild(String name)
	{
		Iterator it = m_children.iterator();
		while (it.hasNext())
		{
			Element child = (Element) it.next();
			// The match is exact and case-sensitive; when a name is repeated, the first child
			// wins.
			if (child.m_name.equals(name))
			{
				return child;
			}
		}
		return null;
	}

	public static double getDoubleValue(Element element)
	{
		return Double.parseDouble(element.m_value);
	}
}
