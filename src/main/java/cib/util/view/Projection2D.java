package cib.util.view;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

/**
 * This class manages the projection of a rectangular window inside a viewport,
 * using (u,v) coordinates, by using view reference point.<br>
 * If vup vector is vertical, the viewport is defined by specifying (umin,vmin)
 * and (umax,vmax) corners, as a cartesian system.<br>
 * It computes the transformation needed for mapping viewport points in (u,v)
 * coordinates into device (dx,dy) coordinates.
 */
public class Projection2D
        implements Cloneable, Serializable {
    /**
     * Being serializable force declaring an UID.<br>
     */
    private static final long serialVersionUID = 0;

    /**
     * (u,v) view reference point.<br>
     * This points maps at the origin of the (x,y) device after projection.<br>
     */
    private Point2D m_vrp = new Point2D.Double(0, 0);

    /**
     * (u,v) view up vector.<br>
     * This vector is aligned with the verical axe in the (x,y) device after 
     * projection.<br>
     */
    private Point2D m_vup = new Point2D.Double(0, 1);

    /**
     * Rectangular view port in (u,v) coordinates.
     */
    private Rectangle2D m_viewPort = new Rectangle2D.Double(-1, -1, 10, 10);

    /**
     * Width interval in device units.
     */
    private double m_deviceWidth = 100;

    /**
     * Height interval in device units.
     */
    private double m_deviceHeight = 100;

    /**
     * Border minimal width in device units.
     */
    public final static int m_border = 10;

    /**
     * The bitmap device lower-left position mapping the rectangular viewport.
     */
    private double m_deviceDX = 0;

    /**
     * The bitmap device lower-left position mapping the rectangular viewport.
     */
    private double m_deviceDY = 0;

    /**
     * Model to view transformation matrix.
     */
    private AffineTransform m_modelToView = new AffineTransform();

    /**
     * View to model transformation matrix.
     */
    private AffineTransform m_viewToModel = new AffineTransform();

    /**
     * Builds a projection by specifying the viewport and
     * the (x,y) device bounds.<br>
     * 
     * @param viewPort The viewport rectangle in (u,v) coordinates
     * @param deviceWidth The device bounding interval
     * @param deviceHeight The device bounding interval
     * @exception IllegalArgumentException if the viewport is not strictly positive in size
     */
    public Projection2D(final Rectangle2D viewPort,
            final double deviceWidth,
            final double deviceHeight)
            throws NoninvertibleTransformException {
        if (!setViewPort(viewPort)) {
            throw new IllegalArgumentException();
        }
        setDeviceDimensions(deviceWidth,
                deviceHeight);

        setProjection();
    }

    /**
     * Private ctor for cloning, does nothing.
     */
    private Projection2D() {
    }

    /**
     * Clone method for the class.
     */
    @Override
    public Object clone() {
        Projection2D clone = new Projection2D();

        clone.m_vrp = new Point2D.Double(m_vrp.getX(),
                m_vrp.getY());
        clone.m_vup = new Point2D.Double(m_vup.getX(),
                m_vup.getY());
        clone.m_viewPort = new Rectangle2D.Double(m_viewPort.getX(),
                m_viewPort.getY(),
                m_viewPort.getWidth(),
                m_viewPort.getHeight());
        clone.m_deviceWidth = m_deviceWidth;
        clone.m_deviceHeight = m_deviceHeight;
        clone.m_deviceDX = m_deviceDX;
        clone.m_deviceDY = m_deviceDY;
        clone.m_modelToView = new AffineTransform(m_modelToView);
        clone.m_viewToModel = new AffineTransform(m_viewToModel);
        return clone;
    }

    /**
     * Computes the projection matrix from current view parameters.<br>
     * Throws if the resulting transformation cannot be inverted.
     */
    public void setProjection()
            throws NoninvertibleTransformException {
        // temporary Transformation Matrix
        AffineTransform at;

        Rectangle2D viewPort;// the viewport to transfer into device coordinates 

        // rotation angle
        double angle;

        // border (viewport) bounds in (u,v) coordinates
        double umin;
        double vmax;

        // TRF to flip y axis.
        final AffineTransform MIRROR_X_TRF = new AffineTransform(1.0f, 0.0f,
                0.0f, -1.0f,
                0.0f, 0.0f);

        double s;
        double dx;
        double dy;

        // two usual scalings for trf of (u,v) into (x,y)
        double sb = Math.min(m_deviceWidth / m_viewPort.getWidth(),
                m_deviceHeight / m_viewPort.getHeight());
        // delta turns the fixed border of m_border device units into (u,v) units at the unbordered
        // scale. With a device 100 wide and a viewport 10 wide, sb is 10 and delta is 1.
        double delta = m_border / sb;

        viewPort = new Rectangle2D.Double(m_viewPort.getX() - delta,
                m_viewPort.getY() - delta,
                (m_viewPort.getWidth() + delta + delta),
                (m_viewPort.getHeight() + delta + delta));

        // start trf with translation to move vrp at origin
        at = AffineTransform.getTranslateInstance(-m_vrp.getX(),
                -m_vrp.getY());

        // compute rotation angle, over the whole circle, that turns vup onto the v axis.
        angle = Math.atan2(m_vup.getX(), m_vup.getY());

        // update transform
        at.preConcatenate(AffineTransform.getRotateInstance(angle));

        // compute viewport left upper corner (umin,vmax) 
        umin = viewPort.getX();
        // The upper-left corner is the origin because device y grows downward; the mirror that
        // follows flips v to match.
        vmax = viewPort.getY() + viewPort.getHeight();

        // update transform with translation moving view port left upper corner
        at.preConcatenate(AffineTransform.getTranslateInstance(-umin,
                -vmax));

        // to reverse vertical axis direction, change y coordinates by -y.
        at.preConcatenate(MIRROR_X_TRF);

        // minimum scale adjusting (u,v) coordinates into device bounds
        s = Math.min(m_deviceWidth / viewPort.getWidth(),
                m_deviceHeight / viewPort.getHeight());
        // A single scale on both axes keeps the aspect ratio; the axis with spare room gets
        // centred by dx or dy below.
        at.preConcatenate(AffineTransform.getScaleInstance(s,
                s));

        // compute the offset (dx,dy) of the lower-left device in this scale
        double deviceRatio = m_deviceWidth / m_deviceHeight;
        double viewPortRatio = (viewPort.getWidth() / viewPort.getHeight());

        if (deviceRatio < viewPortRatio) {
            // keep only the width to fit
            dx = 0;
            // the final image height in device coordinates
            double ih = m_deviceWidth / viewPortRatio;
            // When the device is wider in proportion than the viewport, the width fills it and the
            // image is centred vertically. The added 0.5 moves the offset by half a device unit,
            // for example (100-50)/2+0.5 = 25.5.
            dy = 0.5 * (m_deviceHeight - ih);
            dy += 0.5;
            m_deviceDX = dx;
            m_deviceDY = dy;

            // finish the transformation by adding translation of the offset
            at.preConcatenate(AffineTransform.getTranslateInstance(dx, dy));
        } else {
            // keep only the height to fit
            // the final image width in device coordinates
            dy = 0;
            double iw = m_deviceHeight * viewPortRatio;
            dx = 0.5 * (m_deviceWidth - iw);
            dx += 0.5;
            m_deviceDX = dx;
            m_deviceDY = dy;

            // finish the transformation by adding translation of the offset
            at.preConcatenate(AffineTransform.getTranslateInstance(dx, dy));
        }
        // cache the model to view transformation
        m_modelToView = at;

        //compute  inverse transformation
        m_viewToModel = m_modelToView.createInverse();
    }

    /**
     * Returns the transformation matrix which maps the physical model view
     * the the logical view space, as a bitmap device.
     *
     * @return Transformation matrix
     */
    public AffineTransform getModelToView() {
        return m_modelToView;
    }

    /**
     * Returns the transformation matrix which maps the logical view space
     * into the physical model view, as a bitmap device.
     *
     * @return Transformation matrix
     */
    public AffineTransform getViewToModel() {
        return m_viewToModel;
    }

    /**
     * Define the projection view reference point.
     *
     * @param x View point
     * @param y View point
     */
    public void setVrp(final double x, final double y) {
        m_vrp.setLocation(x,
                y);
    }

    /**
     * Define the projection view reference point.
     *
     * @param vrp View reference point
     */
    public void setVrp(final Point2D vrp) {
        m_vrp.setLocation(vrp);
    }

    /**
     * Returns the projection view reference point.
     *
     * @return The projection view reference point
     */
    public Point2D getVrp() {
        return m_vrp;
    }

    /**
     * Returns the projection view reference x point.
     *
     * @return The projection view reference point x position
     */
    public double getVrpX() {
        return m_vrp.getX();
    }

    /**
     * Returns the projection view reference y point.
     *
     * @return The projection view reference point y position
     */
    public double getVrpY() {
        return m_vrp.getY();
    }

    /**
     * Define the projection view up vector (not normalised).<br>
     *
     * @param x Vup coor
     * @param y Vup coor
     */
    public void setVup(final double x, final double y) {
        m_vup.setLocation(x,
                y);
    }

    /**
     * Define the projection view up vector.
     *
     * @param vup Projection VUP
     */
    public void setVup(final Point2D vup) {
        m_vup.setLocation(vup);
    }

    /**
     * Returns the projection view up vector.
     *
     * @return The projection view up vector
     */
    public Point2D getVup() {
        return m_vup;
    }

    /**
     * Returns the projection view up vector x value.
     *
     * @return The view up vector x value
     */
    public double getVupX() {
        return m_vup.getX();
    }

    /**
     * Returns the projection view up vector y value.
     *
     * @return The view up vector y value
     */
    public double getVupY() {
        return m_vup.getY();
    }

    /**
     * Define the projection window in (u,v) units, with a given corner,
     * and a dimension interval. The height and width must be
     * strictly positive. The value (u,v) are expressed in (x,y) device unit
     * space, when the projection has been computed.
     *
     * @param x     View port limit
     * @param y     View port limit
     * @param width The viewport rectangle width in (u,v) coordinates
     * @param height The viewport rectangle height in (u,v) coordinates
     * @return True if the size is valid
     */
    public boolean setViewPort(final double x, final double y,
            final double width, final double height) {
        // Zero and negative sizes are rejected by returning false, leaving the old viewport in
        // place; setProjection() is not called here.
        if (width < Double.MIN_VALUE || height < Double.MIN_VALUE) {
            // invalid intervals in u and v axes
            return false;
        }
        m_viewPort.setRect(x, y, width, height);

        // view port is acceptable
        return true;
    }

    /**
     * Define the projection window in (u,v) units, with a given corner,
     * and a dimension interval. The height and width must be
     * strictly positive. The value (u,v) are expressed in (x,y) device unit
     * space, when the projection has been computed.
     *
     * @param viewPort The new projection viewport
     * @return Viewport change operation status
     */
    public boolean setViewPort(final Rectangle2D viewPort) {
        return setViewPort(viewPort.getX(),
                viewPort.getY(),
                viewPort.getWidth(),
                viewPort.getHeight());
    }

    /**
     * Returns the actual visible projection rectangular view port in (u,v)
     * coordinates.
     *
     * @return The projection rectangular view port
     */
    public Rectangle2D getViewPort() {
        return m_viewPort;
    }

    /**
     * Returns the actual visible projection rectangular view port lowest
     * u value.
     *
     * @return The view port lowest u value
     */
    public double getMinU() {
        return m_viewPort.getX();// X
    }

    /**
     * Returns the actual visible projection rectangular view port lowest
     * v value.
     *
     * @return The view port lowest v value
     */
    public double getMinV() {
        return m_viewPort.getY();// Y
    }

    /**
     * Returns the actual visible projection rectangular view port highest
     * u value.
     *
     * @return The view port highest u value
     */
    public double getMaxU() {
        return m_viewPort.getX() + m_viewPort.getWidth();// X+Width
    }

    /**
     * Returns the actual visible projection rectangular view port highest
     * v value.
     *
     * @return The view port highest v value
     */
    public double getMaxV() {
        return m_viewPort.getY() + m_viewPort.getHeight();// Y+Height
    }

    /**
     * Set device bounds. for which the projection is done.<br>
     * Both the height and width must be at least 1.
     *
     * @param width   The device bounding interval, X asxe
     * @param height   The device bounding interval, Y axe
     */
    public void setDeviceDimensions(final double width,
            final double height) {
        // invalid device sizes
        if (width < 1 || height < 1) {
            // Sizes below 1 would make the ratios and scale in setProjection() degenerate.
            throw new IllegalArgumentException();
        }

        m_deviceWidth = width;
        m_deviceHeight = height;
    }

    /**
     * Returns the device width.
     *
     * @return The device width
     */
    public double getDeviceWidth() {
        return m_deviceWidth;
    }

    /**
     * Returns the device height.
     *
     * @return The device height
     */
    public double getDeviceHeight() {
        return m_deviceHeight;
    }

    /**
     * Returns the device horizontal translation offset.
     *
     * @return The device horizontal translation offset
     */
    public double getDeviceDX() {
        return m_deviceDX;
    }

    /**
     * Returns the device vertical translation offset.
     *
     * @return The device vertical translation offset
     */
    public double getDeviceDY() {
        return m_deviceDY;
    }
} // class Projection2D
