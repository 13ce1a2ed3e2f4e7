package com.eltenex.jfgraph.shape.base;

import com.eltenex.utils.exception.ListException;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered list of the objects of a drawing: shapes, nodes or ports.
 */
public class ObjectList
{
	private List m_list = new ArrayList();

	/**
	 * Zoom scale the list's nodes or ports are shown at.
	 */
	private double m_zoomScale = 1.0;

	/**
	 * @return the list itself; changing it changes this object list.
	 */
	public List getList()
	{
		return m_list;
	}

	public int size()
	{
		return m_list.size();
	}

	public void add(Object obj)
	{
		m_list.add(obj);
	}

	public boolean contains(Object obj)
	{
		return m_list.contains(obj);
	}

	public void clear()
	{
		m_list.clear();
	}

	public Object getByIndex(int index) throws ListException
	{
		// Checking here makes a bad index throw ListException rather than the list's own
		// exception. Valid indexes run from 0 to size() - 1.
		if (index < 0 || index >= m_list.size())
		{
			throw new ListException("No object at index " + index);
		}
		return m_list.get(index);
	}

	public void setZoomScale(double zoomScale)
	{
		m_zoomScale = zoomScale;
	}
}
