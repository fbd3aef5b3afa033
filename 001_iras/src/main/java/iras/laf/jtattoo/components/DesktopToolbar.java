/*
 * Pins GroupItems to a toolbar. It keeps the pinned items in a list and maps each one to the drag
 * gesture recognizer made for its toolbar component. addItem adds the component and a recognizer
 * that starts a move drag carrying the item in an ItemTransferable. removeItem takes the component
 * out and detaches the recognizer.
 */
package iras.laf.jtattoo.components;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;

/**
 * Toolbar holding the launchers pinned from a DesktopInternalFrame; a launcher dragged off it
 * onto the desktop is unpinned.
 */
public class DesktopToolbar extends JToolBar {

    private static final long serialVersionUID = 1L;

    private ArrayList<GroupItem> items = new ArrayList<GroupItem>();
    private HashMap<GroupItem, DragGestureRecognizer> recognizers = new HashMap<GroupItem, DragGestureRecognizer>();

    public void addItem(GroupItem item) {
        // Duplicates are ignored, so each item has exactly one component on the bar and one
        // recognizer in the map.
        if (items.contains(item))
            return;
        items.add(item);
        JComponent c = item.getToolbarComponent();
        add(c);
        DragGestureListener drag = e -> {
            // a dragged launcher is not clicked: its button must not fire when it is released elsewhere
            if (c instanceof AbstractButton)
                ((AbstractButton) c).getModel().setArmed(false);
            e.startDrag(DragSource.DefaultMoveDrop, new ItemTransferable(item));
        };
        // The recognizer is kept so that removeItem can detach it from the component later.
        recognizers.put(item, DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(c, DnDConstants.ACTION_MOVE, drag));
    }

    public void removeItem(GroupItem item) {
        // An item that is not pinned returns here, before the map lookup that would have no entry
        // for it.
        if (!items.remove(item))
            return;
        remove(item.getToolbarComponent());
        // Setting the component to null stops the recognizer from starting drags on a component
        // that is no longer on the bar.
        recognizers.remove(item).setComponent(null);
        // The bar is laid out and painted again so the gap left by the removed component closes.
        revalidate();
        repaint();
    }

    public ArrayList<GroupItem> getItems() {
        // This is the live list, not a copy; changing it directly leaves the component and the
        // recognizer map as they were.
        return items;
    }

    /* Carries a pinned item during a drag */
    static class ItemTransferable implements Transferable {

        /**
         * The JVM-local mime type passes the item itself by reference, within this JVM.
         */
        private static final DataFlavor FLAVOR = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType
                + ";class=" + GroupItem.class.getName(), "Group item");

        private GroupItem item;

        ItemTransferable(GroupItem item) {
            this.item = item;
        }

        @Override
        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] {FLAVOR};
        }

        @Override
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return FLAVOR.equals(flavor);
        }

        @Override
        public Object getTransferData(DataFlavor flavor) {
            return item;
        }
    }
}
