package iras.laf.jtattoo.components;

import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * One launcher of a desktop Group; its toolbar component stands for it when it is pinned to a DesktopToolbar.
 */
public abstract class GroupItem extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The component shown for this item on a toolbar. */
    public abstract JComponent getToolbarComponent();

    /**
     * Implementations attach the listener to the components the user clicks, as GroupButton does
     * with both of its buttons.
     */
    public abstract void addItemMouseListener(MouseListener listener);
}
