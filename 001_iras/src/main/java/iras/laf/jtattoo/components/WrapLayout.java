/*
 * Works out preferred and minimum sizes by simulating FlowLayout's wrapping against the width of
 * the nearest ancestor that already has one. Placing the components is still left to FlowLayout.
 * Both sizes come from layoutSize, which differs only in whether it reads each component's
 * preferred or minimum size.
 */
package iras.laf.jtattoo.components;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * FlowLayout that wraps its components onto new rows and reports the height of all the rows,
 * so that a container inside a scroll pane grows downwards instead of past the right edge.
 */
public class WrapLayout extends FlowLayout {

    private static final long serialVersionUID = 1L;

    public WrapLayout(int align, int hgap, int vgap) {
        super(align, hgap, vgap);
    }

    @Override
    public Dimension preferredLayoutSize(Container target) {
        return layoutSize(target, true);
    }

    @Override
    public Dimension minimumLayoutSize(Container target) {
        Dimension minimum = layoutSize(target, false);
        // Example: with hgap 5, a computed width of 200 becomes 194.
        minimum.width -= getHgap() + 1;
        return minimum;
    }

    private Dimension layoutSize(Container target, boolean preferred) {
        // Sizes of components in the hierarchy are read, so the AWT tree lock is held for the
        // whole computation.
        synchronized (target.getTreeLock()) {
            Container sizer = target;
            // Before the first layout the target has width 0, so the width of the first sized
            // ancestor is used. If none is sized, MAX_VALUE puts everything in one row.
            while (sizer.getSize().width == 0 && sizer.getParent() != null)
                sizer = sizer.getParent();
            int targetWidth = sizer.getSize().width;
            if (targetWidth == 0)
                targetWidth = Integer.MAX_VALUE;

            Insets insets = target.getInsets();
            // Example: width 300, insets 5 and 5, hgap 5 gives 300 - (10 + 10) = 280 for the
            // components.
            int maxWidth = targetWidth - (insets.left + insets.right + getHgap() * 2);

            Dimension dim = new Dimension(0, 0);
            int rowWidth = 0;
            int rowHeight = 0;
            for (int i = 0; i < target.getComponentCount(); i++) {
                Component m = target.getComponent(i);
                if (!m.isVisible())
                    continue;
                Dimension d = preferred ? m.getPreferredSize() : m.getMinimumSize();
                // Example with maxWidth 280, hgap 5 and components 100 wide: the row goes 100,
                // then 205, and the third gives 205 + 100 = 305 > 280, so a new row starts.
                if (rowWidth + d.width > maxWidth) {
                    addRow(dim, rowWidth, rowHeight);
                    rowWidth = 0;
                    rowHeight = 0;
                }
                // The gap is added only between components on a row, not before the first one.
                if (rowWidth != 0)
                    rowWidth += getHgap();
                rowWidth += d.width;
                rowHeight = Math.max(rowHeight, d.height);
            }
            // The last row is never closed inside the loop, so it is added here.
            addRow(dim, rowWidth, rowHeight);

            dim.width += insets.left + insets.right + getHgap() * 2;
            dim.height += insets.top + insets.bottom + getVgap() * 2;

            Container scrollPane = SwingUtilities.getAncestorOfClass(JScrollPane.class, target);
            if (scrollPane != null && target.isValid())
                dim.width -= getHgap() + 1;
            return dim;
        }
    }

    /**
     * The widest row sets the width, and vgap goes only between rows. Example: rows 30 and 40 high
     * with vgap 5 give 30 + 5 + 40 = 75.
     */
    private void addRow(Dimension dim, int rowWidth, int rowHeight) {
        dim.width = Math.max(dim.width, rowWidth);
        if (dim.height > 0)
            dim.height += getVgap();
        dim.height += rowHeight;
    }
}
