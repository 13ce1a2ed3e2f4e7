package cib.util.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * A FlowLayout subclass which behaves like toolbar.
 */
public class ToolBarLayout extends FlowLayout {
    /**
     * serialVersion ID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Compute the size so that all tools are visibles.
     *
     * @param target
     *            container
     * @return layout's size
     */
    @Override
    public Dimension preferredLayoutSize(Container target) {

        Dimension dim;
        synchronized (target.getTreeLock()) {
            dim = new Dimension(0, 0);
            Insets insets = target.getInsets();
            int n = target.getComponentCount();
            int rows = 1;
            int width = insets.left + insets.right;
            int maxWidth = target.getSize().width;

            int height = 0;

            for (int i = 0, r = 0; i < n; i += 1) {
                Component c = target.getComponent(i);
                if (c.isVisible()) {
                    Dimension d = c.getPreferredSize();
                    height = Math.max(height, d.height);

                    if (i > 0) {
                        width += getHgap();
                    }
                    width += d.width;
                    // A row is wrapped only when it already holds a component, so a single
                    // component wider than the container still keeps its own row.
                    if (width + getHgap() > maxWidth && r > 0) {
                        // more than one component on the line, cut
                        rows += 1;
                        width = insets.left + insets.right + d.width;
                        r = 0;
                    }
                    r += 1;
                }
            }
            // The width reported is the current container width, so the row count depends on the
            // size the container already has.
            dim.width = maxWidth;
            // Every row is counted at the height of the tallest visible component. As FlowLayout
            // lays them out, a vertical gap comes above, between and below the rows.
            dim.height = insets.top + insets.bottom + rows * height
                    + getVgap() * (rows + 1);
        }
        return dim;
    } // preferredLayoutSize
} // ToolBarLayout
