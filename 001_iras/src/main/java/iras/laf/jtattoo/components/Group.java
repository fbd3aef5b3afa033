/*
 * Lays out GroupItems left to right with 10-pixel gaps inside a titled, see-through panel. The
 * items list mirrors the children added through addItem, so listeners can be attached to every
 * launcher.
 */
package iras.laf.jtattoo.components;

import java.awt.FlowLayout;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Named group of launchers shown on a DesktopInternalFrame.
 */
public class Group extends JPanel {

    private static final long serialVersionUID = 1L;

    private ArrayList<GroupItem> items = new ArrayList<GroupItem>();

    public Group(String name) {
        setName(name);
        setOpaque(false);
        setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
        setBorder(BorderFactory.createTitledBorder(name));
    }

    public void addItem(GroupItem item) {
        items.add(item);
        add(item);
    }

    public ArrayList<GroupItem> getItems() {
        return items;
    }

    /**
     * Only items already added get the listener; items added afterwards do not.
     */
    public void addMouseListenerToItems(MouseListener listener) {
        for (GroupItem item : items)
            item.addItemMouseListener(listener);
    }
}
