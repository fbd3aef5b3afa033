/*
 * Tests that a launcher button placed in a desktop group can be pinned to the toolbar through its
 * popup menu, unpinned by dropping it back on the desktop, and pinned again with only one drag
 * recogniser. A small `Desktop` subclass supplies the image names the frame asks for. `contains`
 * searches the component tree. `dropped` stands between the drag source and the drop so that
 * serialized data reaches the desktop as a copy. The test runs the popup action, a button click, a
 * synthetic drop and a second pin in that order, and checks the toolbar's item count after each
 * step.
 */
package iras.laf.jtattoo.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

class DesktopInternalFrameTest {

    /**
     * Gives no title background or logo name, and the same icon resource for both icon sizes.
     */
    static class Desktop extends DesktopInternalFrame {
        protected String getTitleBackgroundImageName() { return null; }
        protected String getLogoImageName() { return null; }
        protected String getIconName_16() { return "/vellelor/images/info_32.png"; }
        protected String getIconName_32() { return "/vellelor/images/info_32.png"; }
    }

    /**
     * Searches depth first through nested containers and returns true as soon as `target` is found
     * at any depth. A container with no children gives false.
     */
    private static boolean contains(Container c, Component target) {
        for (Component child : c.getComponents())
            if (child == target || (child instanceof Container && contains((Container) child, target)))
                return true;
        return false;
    }

    /* What a drop within one JVM receives: serialized-object data arrives as a copy */
    private static Transferable dropped(Transferable t) {
        return new Transferable() {
            public DataFlavor[] getTransferDataFlavors() { return t.getTransferDataFlavors(); }
            public boolean isDataFlavorSupported(DataFlavor f) { return t.isDataFlavorSupported(f); }
            // Flavours that are not serialized-object types pass through unchanged. Serialized
            // ones are written to bytes and read back, so the receiver gets a new instance rather
            // than the source object.
            public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException, IOException {
                Object o = t.getTransferData(f);
                if (!f.isFlavorSerializedObjectType())
                    return o;
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                new ObjectOutputStream(bytes).writeObject(o);
                try {
                    return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
                } catch (ClassNotFoundException e) {
                    // `getTransferData` may only throw `UnsupportedFlavorException` or
                    // `IOException`, so the class-lookup failure is wrapped.
                    throw new IOException(e);
                }
            }
        };
    }

    @Test
    void launcherPinnedToToolbarAndDraggedBack() {
        Desktop desktop = new Desktop();
        DesktopToolbar toolbar = new DesktopToolbar();
        desktop.setToolbar(toolbar);
        // A one-element array lets the lambda count runs, because captured locals must be
        // effectively final.
        int[] runs = {0};
        GroupButton item = new GroupButton("Chart", new ImageIcon(), new ImageIcon(), e -> runs[0]++);
        Group group = new Group("Tools");
        group.addItem(item);
        desktop.addGroup(group);
        assertSame(group, desktop.getGroup("Tools"));
        // After `addGroup`, the item's large button sits somewhere inside the content pane, not
        // necessarily as a direct child.
        assertTrue(contains(desktop.getContentPane(), item.getButton()));

        // the launcher's popup menu pins it to the toolbar
        desktop.new PopupMenu(item.getButton()).actionPerformed(new ActionEvent(item.getButton(), 0, "Pin to toolbar"));
        // The "Pin to toolbar" command, with the large button as its source, leaves exactly one
        // item on the toolbar and puts the item's small button inside it.
        assertEquals(1, toolbar.getItems().size());
        assertTrue(contains(toolbar, item.getSmall_Button()));
        // Clicking the pinned small button runs the item's action, so the counter goes from 0 to
        // 1.
        item.getSmall_Button().doClick();
        assertEquals(1, runs[0]);

        // dropping the pinned launcher on the desktop unpins it
        Transferable t = dropped(new DesktopToolbar.ItemTransferable(item));
        // The anonymous event returns the copied data from `getTransferable` and ignores
        // `dropComplete`; it drops at (5, 5) as a move.
        desktop.drop(new DropTargetDropEvent(desktop.getDropTarget().getDropTargetContext(), new java.awt.Point(5, 5),
                DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE) {
            public Transferable getTransferable() { return t; }
            public void dropComplete(boolean success) { }
        });
        // The count falling back to zero is what shows that the drop removed the launcher from the
        // toolbar.
        assertEquals(0, toolbar.getItems().size());

        // pinned again, the launcher carries one drag recogniser, so a drag starts one drag
        desktop.new PopupMenu(item.getButton()).actionPerformed(new ActionEvent(item.getButton(), 0, "Pin to toolbar"));
        // After a second pin, the small button has exactly one mouse listener that is a
        // `DragGestureRecognizer`.
        assertEquals(1, Arrays.stream(item.getSmall_Button().getMouseListeners()).filter(l -> l instanceof DragGestureRecognizer).count());
    }
}
