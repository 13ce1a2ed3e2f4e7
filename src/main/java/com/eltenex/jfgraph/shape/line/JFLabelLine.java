package com.eltenex.jfgraph.shape.line;

import com.eltenex.jfgraph.geom.LineSeg;
import com.eltenex.jfgraph.shape.decorate.JFRuler;
import com.eltenex.jfgraph.shape.decorate.LineFormat;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.text.DecimalFormat;

/**
 * A dimension line: the line with a tick at each end and its length, in the page's measure
 * (JFRuler), written at its middle.
 */
public class JFLabelLine
{
	/**
	 * Half length of the end ticks, in screen units.
	 */
	private static final double TICK = 4;

	private LineSeg m_line;
	private LineFormat m_lineFormat = new LineFormat();
	private Color m_dimensionColor = Color.black;
	private double m_zoomScale = 1.0;

	public JFLabelLine(double x1, double y1, double x2, double y2)
	{
		m_line = new LineSeg(x1, y1, x2, y2);
	}

	public void setLineFormat(LineFormat lineFormat)
	{
		// The format is stored, not copied. draw sets its zoom scale, which every other holder of
		// the same format then sees.
		m_lineFormat = lineFormat;
	}

	public void setDimensionColor(Color color)
	{
		m_dimensionColor = color;
	}

	public void setZoomScale(double zoomScale)
	{
		m_zoomScale = zoomScale;
	}

	/**
	 * @return the text written on the line: its length in the page's measure.
	 */
	public String getLabel()
	{
		// The screen length in the page's measure, with at most two decimals and no trailing
		// zeros: 2.50 shows as 2.5.
		return new DecimalFormat("0.##").format(JFRuler.getNumericValue(m_line.getLength())) + " " + JFRuler.getMeasureName();
	}

	public void draw(Graphics g, boolean isXorMode)
	{
		Graphics2D g2 = (Graphics2D) g;
		double zoom = m_zoomScale;
		double angle = Math.atan2(m_line.getY2() - m_line.getY1(), m_line.getX2() - m_line.getX1());
		// (-sin, cos) is the line's direction turned a quarter, so the ticks cross it at right
		// angles. A horizontal line gives tx 0 and ty 4, a vertical tick 8 long.
		double tx = -Math.sin(angle) * TICK;
		double ty = Math.cos(angle) * TICK;
		m_lineFormat.setZoomScale(zoom);
		m_lineFormat.setGraphics(g);
		// The line ends are scaled by the zoom, but the ticks are added after scaling, so they
		// keep the same size at any zoom.
		g2.draw(new Line2D.Double(m_line.getX1() * zoom, m_line.getY1() * zoom, m_line.getX2() * zoom, m_line.getY2() * zoom));
		g2.draw(new Line2D.Double(m_line.getX1() * zoom - tx, m_line.getY1() * zoom - ty, m_line.getX1() * zoom + tx, m_line.getY1() * zoom + ty));
		g2.draw(new Line2D.Double(m_line.getX2() * zoom - tx, m_line.getY2() * zoom - ty, m_line.getX2() * zoom + tx, m_line.getY2() * zoom + ty));

		String label = getLabel();
		FontMetrics metrics = g2.getFontMetrics();
		g2.setColor(m_dimensionColor);
		// The text is centred across the middle of the line, with its baseline 2 above it.
		g2.drawString(label, (float) (m_line.getCenter().getX() * zoom - metrics.stringWidth(label) / 2.0), (float) (m_line.getCenter().getY() * zoom - 2));
	}
}
