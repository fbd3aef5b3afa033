/*
 * Provides an abstract internal frame laid out as a desktop: a title area with a logo sits above a
 * scrolling area in which named groups flow left to right and wrap. Subclasses supply the image
 * and icon names, and initialize applies them to the panels that initComponents has just built.
 * addGroup and removeGroup update the groups list and rebuild the scrolling area from it. Each
 * added group's items get a listener whose popup menu pins the clicked button's item to the
 * toolbar given to setToolbar. The frame is also a drop target: dropping a GroupItem on it removes
 * that item from the toolbar.
 */
package iras.laf.jtattoo.components;

import iras.components.ImageJPanel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

public abstract class DesktopInternalFrame extends DetachableInternalFrame implements DropTargetListener {

    /**
     * Groups in display order. build re-adds them to mainPanel in exactly this order, and addGroup
     * does not reject duplicates.
     */
    private ArrayList<Group> groups = new ArrayList<Group>();

    /**
     * Stays null until setToolbar is called. While it is null, both pinning and dropping leave the
     * toolbar untouched.
     */
    private DesktopToolbar toolbar = null;

    /**
     * initComponents must come first because initialize sets images on the panels it creates.
     * initialize calls the abstract getters from this constructor, so subclass overrides run
     * before the subclass's own fields are initialised.
     */
    public DesktopInternalFrame() {
        initComponents();

        initialize();
    }

    private void initialize() {
        // getClass() is the runtime subclass, so the icon path is resolved relative to that
        // subclass's package.
        iconImage = new ImageIcon(getClass().getResource(getIconName_16())).getImage();        
        
        topPanel.setMode(3);
        topPanel.setImage(getTitleBackgroundImageName());
        topPanel.setOpaque(false);

        logoPanel.setMode(5);
        logoPanel.setImage(getLogoImageName());
        logoPanel.setOpaque(false);

        // The background images are optional. A null name leaves the panel exactly as
        // initComponents set it up.
        if(getBackgroundImageName() != null) {
            centerPanel.setMode(0);
            centerPanel.setImage(getBackgroundImageName());
            centerPanel.setOpaque(false);
        }

        if(getMainBackgroundImageName() != null) {
            mainPanel.setMode(5);
            mainPanel.setImage(getMainBackgroundImageName());
            mainPanel.setOpaque(false);
        }

        // Replaces the BoxLayout from initComponents, so groups are laid out left-aligned with
        // 20-pixel gaps and wrap onto new rows.
        mainPanel.setLayout(new WrapLayout(FlowLayout.LEFT, 20, 20));

        // With the viewport, scroll pane and mainPanel all non-opaque, the images behind them show
        // through.
        bottomScrollPanel.getViewport().setOpaque(false);

        setDropTarget(new DropTarget(this, this));
    }

    public void setBackgroundColor(Color c) {
        mainPanel.setBackground(c);
    }

    protected abstract String getTitleBackgroundImageName();

    protected abstract String getLogoImageName();

    protected String getMainBackgroundImageName() {
        return null;
    }

    protected String getBackgroundImageName() {
        return null;
    }

    /**
     * Adds the item, then revalidates and repaints so the toolbar lays out and shows it at once.
     */
    private void pin(GroupItem item) {
        if(toolbar == null)
            return;
        toolbar.addItem(item);
        toolbar.revalidate();
        toolbar.repaint();
    }

    /**
     * Searches every group's items and matches only GroupButton items, comparing the large and the
     * small button by identity. Returns the first match, or null when the button belongs to no
     * group.
     */
    private GroupItem getItem(AbstractButton button) {
        for(int i=0;i<groups.size();i++) {
            Group group = groups.get(i);
            ArrayList<GroupItem> items = group.getItems();

            for(int j=0;j<items.size();j++) {
                GroupItem item = items.get(j);
                if(item instanceof GroupButton) {
                    GroupButton b = (GroupButton)item;
                    if(b.getButton() == button || b.getSmall_Button() == button)
                        return item;
                }
            }
        }
        return null;
    }

    @Override
    protected JPanel getContainer() {
        return centerPanel;
    }

    /**
     * Final so the panel always mirrors the groups list. Clearing first keeps groups from being
     * added twice across rebuilds.
     */
    protected final void build() {
        mainPanel.removeAll();
        for(int i=0;i<groups.size();i++) {
            Group g = groups.get(i);
            mainPanel.add(g);
        }
        revalidate();
        repaint();
    }

    public void addGroup(Group group) {
        groups.add(group);
        // Each group gets its own DesktopMouse, so right-clicking any of its items can offer
        // pinning.
        group.addMouseListenerToItems(new DesktopMouse());
        build();
    }

    /**
     * Removes the first group whose name equals the given one and returns it. Returns null,
     * leaving the list unchanged, when no group matches.
     */
    public Group removeGroup(String name) {
        Group g = getGroup(name);
        if(g == null)
            return null;
        groups.remove(g);
        build();
        return g;
    }

    public Group getGroup(String name) {
        for(int i=0;i<groups.size();i++) {
            Group group = groups.get(i);
            // Calls equals on the group's name, so the first group with that name wins.
            if(group.getName().equals(name))
                return group;
        }
        return null;
    }

    public void setToolbar(DesktopToolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Shared by all frames: a hand cursor while a drag is over the frame, a crosshair after it
     * leaves.
     */
    private static final Cursor droppableCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    private static final Cursor notDroppableCursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
    @Override
    public void dragEnter(DropTargetDragEvent dtde) { }

    @Override
    public void dragOver(DropTargetDragEvent dtde) {
        // Sets the cursor only when it differs, since dragOver fires repeatedly during a drag.
        if(!getCursor().equals(droppableCursor))
            setCursor(droppableCursor);
    }

    @Override
    public void dropActionChanged(DropTargetDragEvent dtde) { }

    @Override
    public void dragExit(DropTargetEvent dte) {
        setCursor(notDroppableCursor);
    }

    /**
     * Reads only the first offered flavour. A GroupItem is removed from the toolbar, if there is
     * one, and other data is still reported as completed. Any exception is swallowed, and in that
     * case dropComplete is not called.
     */
    @Override
    public void drop(DropTargetDropEvent dtde) {
        try {
            Transferable transferable = dtde.getTransferable();
            DataFlavor[] flavors = transferable.getTransferDataFlavors();
            Object o = transferable.getTransferData(flavors[0]);
            if(o instanceof GroupItem) {
                if(toolbar != null)
                    toolbar.removeItem((GroupItem)o);
            }
            dtde.dropComplete(true);
        }
        catch(Exception e) {            
        }
    }

    protected JPanel getTopPanel() {
        return topPanel;
    }    

    protected abstract String getIconName_16();
    protected abstract String getIconName_32();

    /* Popup trigger on buttons - offers pinning the button to the toolbar */
    class DesktopMouse extends MouseAdapter {
        @Override
        public void mousePressed(MouseEvent e) {
            if(e.isPopupTrigger()) {
                show(e);
            }
        }
        @Override
        public void mouseReleased(MouseEvent e) {
            if(e.isPopupTrigger()) {
                show(e);
            }
        }
        /**
         * A new menu is built for each trigger and keeps the clicked component as its source.
         */
        private void show(MouseEvent e) {
            PopupMenu menu = new PopupMenu(e.getSource());
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
    
    /**
     * Inner class, so the menu action can use the frame's getItem and pin.
     */
    class PopupMenu extends JPopupMenu implements ActionListener {

        private Object source;
        private JMenuItem anItem;
        
        public PopupMenu(Object source) {
            this.source = source;
            anItem = new JMenuItem("Pin to toolbar");
            anItem.addActionListener(this);
            add(anItem);            
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Only buttons can be pinned. Any other source, or a button that belongs to no group,
            // does nothing.
            if(!(source instanceof AbstractButton))
                return;
            GroupItem item = getItem((AbstractButton)source);
            if(item == null)
                return;
            pin(item);            
        }
        
    }



    /**
     * Builds the fixed 1200x700 layout: topPanel sits in grid row 1 of centerPanel, and
     * bottomPanel, holding the scrolling mainPanel, sits in row 3 with all the extra space
     * (weights 1.0, fill BOTH).
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        centerPanel = new ImageJPanel();
        bottomPanel = new ImageJPanel();
        bottomScrollPanel = new JScrollPane();
        mainPanel = new ImageJPanel();
        topPanel = new ImageJPanel();
        logoPanel = new ImageJPanel();

        setBackground(new java.awt.Color(102, 255, 255));
        setBorder(null);
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Recent Projects");
        setFrameIcon(null);
        setMaximumSize(new java.awt.Dimension(1200, 700));
        setMinimumSize(null);
        setPreferredSize(new java.awt.Dimension(1200, 700));

        centerPanel.setBackground(new java.awt.Color(255, 51, 51));
        centerPanel.setMaximumSize(new java.awt.Dimension(1200, 700));
        centerPanel.setMinimumSize(new java.awt.Dimension(1200, 700));
        centerPanel.setPreferredSize(new java.awt.Dimension(1200, 700));
        centerPanel.setLayout(new java.awt.GridBagLayout());

        bottomPanel.setBackground(new java.awt.Color(84, 0, 0));
        bottomPanel.setMaximumSize(new java.awt.Dimension(1200, 550));
        bottomPanel.setMinimumSize(new java.awt.Dimension(1200, 550));
        bottomPanel.setOpaque(false);
        bottomPanel.setPreferredSize(new java.awt.Dimension(1200, 550));
        bottomPanel.setLayout(new javax.swing.BoxLayout(bottomPanel, javax.swing.BoxLayout.LINE_AXIS));

        bottomScrollPanel.setBackground(new java.awt.Color(0, 153, 255));
        bottomScrollPanel.setBorder(null);
        bottomScrollPanel.setOpaque(false);

        mainPanel.setBackground(new java.awt.Color(51, 255, 0));
        mainPanel.setOpaque(false);
        mainPanel.setLayout(new javax.swing.BoxLayout(mainPanel, javax.swing.BoxLayout.LINE_AXIS));
        bottomScrollPanel.setViewportView(mainPanel);

        bottomPanel.add(bottomScrollPanel);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        centerPanel.add(bottomPanel, gridBagConstraints);

        topPanel.setMaximumSize(new java.awt.Dimension(400, 220));
        topPanel.setMinimumSize(new java.awt.Dimension(400, 220));
        topPanel.setOpaque(false);
        topPanel.setPreferredSize(new java.awt.Dimension(400, 220));
        topPanel.setLayout(new java.awt.GridBagLayout());

        logoPanel.setForeground(new java.awt.Color(255, 255, 255));
        logoPanel.setMaximumSize(new java.awt.Dimension(600, 200));
        logoPanel.setMinimumSize(new java.awt.Dimension(600, 200));
        logoPanel.setOpaque(false);
        logoPanel.setPreferredSize(new java.awt.Dimension(600, 200));
        logoPanel.setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        // Anchored south with weighty 1.0, so the logo sits at the bottom of the 400x220 title
        // area.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.weighty = 1.0;
        topPanel.add(logoPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        centerPanel.add(topPanel, gridBagConstraints);

        getContentPane().add(centerPanel, java.awt.BorderLayout.CENTER);

        pack();
    }

    private ImageJPanel bottomPanel;
    private JScrollPane bottomScrollPanel;
    private ImageJPanel centerPanel;
    /**
     * Protected so subclasses can add their own content to the logo area.
     */
    protected ImageJPanel logoPanel;
    private ImageJPanel mainPanel;
    private ImageJPanel topPanel;
}
