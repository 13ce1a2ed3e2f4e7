package com.eltenex.jfgraph.shape.base;

/**
 * Version of the application that saves or loads a drawing.
 */
public class JFVersion
{
	private int m_version;

	public JFVersion(int version)
	{
		m_version = version;
	}

	/**
	 * @return true if this version is older than the given one.
	 */
	public boolean lowerVersionOf(int version)
	{
		// Strictly older: the same version gives false.
		return m_version < version;
	}
}
