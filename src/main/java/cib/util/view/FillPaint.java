package cib.util.view;

import java.awt.Paint;
import java.awt.geom.AffineTransform;
import java.io.Serializable;

/**
 * Projectable Fill Paint.
 */
public interface FillPaint
        extends Paint, Serializable, Cloneable {

    /**
     * Set scale for mapping between the paper metrics and 
     * the model metrics.
     *
     * @param mm Matching ratio
     */
    void setPaperToModel(double mm);

    /**
     * Fetch scale for mapping between the paper metrics and 
     * the model metrics.
     *
     * @return Paper to model metrics matching ratio
     */
    double getPaperToModel();

    /**
     * Set matching transformation between model and view.
     *
     * @param mat Projectable into view transformation.
     */
    void setModelToView(final AffineTransform mat);

    /**
     * Fetch matching transformation between model and view.
     *
     * @return Projectable into view transformation.
     */
    AffineTransform getModelToView();

    /**
     * Mark or unmark the fill paint.
     *
     * @param value True to mark
     */
    void setMarked(boolean value);

    /**
     * Set transparency.
     *
     * @param value wanted transparency
     */
    void setTransparency(int value);

    /**
     * Clones fill paint.
     *
     * @return cloned element
     */
    Object clone();
} // class FillPaint
