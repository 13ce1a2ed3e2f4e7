package com.eltenex.jfgraph.shape.decorate;

import com.eltenex.jfgraph.shape.base.ShapeConst;
import com.eltenex.jfgraph.shape.union.JFPage;

/**
 * Converts lengths between screen units and the page's measure. A page sets a scale: its scale
 * value, in its scale unit, equals one screen unit on the screen, at 96 pixels per inch. Until a
 * page is handed over, one screen unit is one centimetre and the scale is 1.
 */
public class JFRuler
{
	/**
	 * Length of each measure unit in inches, indexed by measure type.
	 */
	private static final double[] INCHES = { 1, 12, 36, 63360, 1 / 25.4, 1 / 2.54, 10 / 2.54, 100 / 2.54, 100000 / 2.54 };

	private static final double PIXELS_PER_INCH = 96;

	/**
	 * Static, so one page sets the scale and units for every ruler call until another page
	 * replaces it.
	 */
	private static JFPage s_page = null;

	/**
	 * The page whose scale and units the ruler uses from now on.
	 */
	public static void setPage(JFPage page)
	{
		s_page = page;
	}

	private static double pixelsPerScreenUnit()
	{
		// A centimetre screen unit is 96 / 2.54, about 37.8 pixels.
		return PIXELS_PER_INCH * INCHES[s_page == null ? ShapeConst.MEASURE_CM : s_page.getScreenUnit()];
	}

	private static double scaleValue()
	{
		return s_page == null ? 1 : s_page.getScaleValue();
	}

	/**
	 * @return the screen length of a length in the page's measure.
	 */
	public static double getScreenValue(double value)
	{
		// With scale value 100 and a centimetre screen unit, 200 becomes 2 screen units, about
		// 75.6 pixels. The scale unit takes no part in this.
		return value / scaleValue() * pixelsPerScreenUnit();
	}

	/**
	 * @return the length in the page's measure of a screen length.
	 */
	public static double getNumericValue(double screenValue)
	{
		// The inverse of getScreenValue: with the same page, 75.6 pixels gives back 200.
		return screenValue / pixelsPerScreenUnit() * scaleValue();
	}

	/**
	 * @return the name of the page's measure.
	 */
	public static String getMeasureName()
	{
		return ShapeConst.getMeasureName(s_page == null ? ShapeConst.MEASURE_CM : s_page.getScaleUnit());
	}
}
