package com.eltenex.jfgraph.shape.union;

import com.eltenex.jfgraph.shape.base.ShapeConst;
import com.eltenex.jfgraph.shape.decorate.CanvasFormat;
import com.eltenex.jfgraph.shape.decorate.JFRuler;

/**
 * Settings of a drawing page: its scale (scale value in the scale unit equals one screen unit on
 * screen), its canvas and its port options. The newest page sets JFRuler's scale.
 */
public class JFPage {

    private boolean m_hidePorts = false;
    private boolean m_disablePortSnapping = false;
    /**
     * Default scale is one to one: a scale value of 1 in cm equals 1 cm on screen.
     */
    private float m_scaleValue = 1;
    private int m_scaleUnit = ShapeConst.MEASURE_CM;
    private int m_screenUnit = ShapeConst.MEASURE_CM;
    private CanvasFormat m_canvasFormat = new CanvasFormat();

    /**
     * Every new page registers itself with JFRuler, so building any page, even one never shown,
     * changes the scale the ruler uses.
     */
    public JFPage() {
        JFRuler.setPage(this);
    }

    public boolean isHidePorts() { return m_hidePorts; }
    public void setHidePorts(boolean hide) { m_hidePorts = hide; }
    public boolean isDisablePortSnapping() { return m_disablePortSnapping; }
    public void setDisablePortSnapping(boolean disable) { m_disablePortSnapping = disable; }
    public float getScaleValue() { return m_scaleValue; }
    public void setScaleValue(float value) { m_scaleValue = value; }
    public int getScaleUnit() { return m_scaleUnit; }
    public void setScaleUnit(int unit) { m_scaleUnit = unit; }
    public int getScreenUnit() { return m_screenUnit; }
    public void setScreenUnit(int unit) { m_screenUnit = unit; }
    /**
     * Returns the page's own format object, so changes made through it apply to this page.
     */
    public CanvasFormat getCanvasFormat() { return m_canvasFormat; }
}
