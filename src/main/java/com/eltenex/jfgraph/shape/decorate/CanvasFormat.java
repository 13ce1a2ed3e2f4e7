/*
 * Holds the canvas width and height, each paired with a unit that is one of the ShapeConst measure
 * types; the setters store values unchecked, so nothing keeps a unit within those types or a size
 * positive.
 */
package com.eltenex.jfgraph.shape.decorate;

import com.eltenex.jfgraph.shape.base.ShapeConst;

/**
 * Size of the drawing canvas, each side with its measure unit; 24 x 18 cm unless set.
 */
public class CanvasFormat {

    private float m_width = 24;
    private int m_widthUnit = ShapeConst.MEASURE_CM;
    private float m_height = 18;
    private int m_heightUnit = ShapeConst.MEASURE_CM;

    public float getWidth() { return m_width; }
    public void setWidth(float width) { m_width = width; }
    public int getWidthUnit() { return m_widthUnit; }
    public void setWidthUnit(int unit) { m_widthUnit = unit; }
    public float getHeight() { return m_height; }
    public void setHeight(float height) { m_height = height; }
    public int getHeightUnit() { return m_heightUnit; }
    public void setHeightUnit(int unit) { m_heightUnit = unit; }
}
