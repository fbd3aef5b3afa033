/*
 * Arranges four caller-supplied panels in a two-by-two grid of nested split panes and lets the
 * user select one and enlarge it to fill the whole component. A vertical parent split holds a top
 * and a bottom horizontal split, and their dividers are kept at the same position. A shared mouse
 * listener on each of the four panels marks the pressed panel with a highlight border and shows a
 * popup whose single item switches between maximize and restore. setChildren must be called first,
 * since it supplies the panels and performs the first restore.
 */
package iras.components;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javafx.scene.paint.Color;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.border.LineBorder;

import vellelor.util.KoColor;

public class MultiSplitPane extends JPanel implements ActionListener
{   
    // General Panels
    private JPanel maxPanel;

    // Child Panels Used to Display Components
    private JPanel p1;
    private JPanel p2;
    private JPanel p3;
    private JPanel p4;
    
    private JPopupMenu menu;
    private JMenuItem maxItem      = new JMenuItem("Maximize");
    
    // Panel Chooser
    private JPanel selectedPanel = null;

    
    // Event Handler
    public Mouse mouse = new Mouse();
    
    // Borders
    private LineBorder defaultBorder  =
            new LineBorder(KoColor.convert(Color.GRAY), 2);    
    private LineBorder selectedBorder =
            new LineBorder(KoColor.convert(Color.SKYBLUE), 2); 
    
    public MultiSplitPane()
    {
        // Must run first, because it creates the three split panes used by the lines below.
        initComponents();
        
        menu = new JPopupMenu();
        maxItem.addActionListener(this);
        menu.add(maxItem);
        
        maxPanel = new JPanel();
        maxPanel.setLayout(new BorderLayout());
        
        // Continuous layout redraws the panels while a divider is dragged, and the dividers below
        // are one pixel wide.
        splitTopPanel.setContinuousLayout(true);
        splitBottomPanel.setContinuousLayout(true);
        splitParentPanel.setContinuousLayout(true);
        
        splitTopPanel.setDividerSize(1);
        splitBottomPanel.setDividerSize(1);
        splitParentPanel.setDividerSize(1);
        
        // The synchronizer registers itself as a listener on both splits, so they keep it alive
        // without a field.
        new SplitPaneSynchronizer(splitTopPanel, splitBottomPanel);
    }
    
    /**
     * All four panels must be non-null, because each one is given a border and the listener
     * directly.
     */
    public void setChildren(JPanel p1, JPanel p2, JPanel p3, JPanel p4)
    {
        // Set Panel Accessors
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        
        // Set Default Borders
        p1.setBorder(defaultBorder);
        p2.setBorder(defaultBorder);
        p3.setBorder(defaultBorder);
        p4.setBorder(defaultBorder);
        
        // Add Listener
        p1.addMouseListener(mouse);
        p2.addMouseListener(mouse);
        p3.addMouseListener(mouse);
        p4.addMouseListener(mouse);
        
        restore();
    }
    
    protected void maximize(JPanel p)
    {
        if (p == null) return;
        
        // Takes the panel out of its split pane first, since a component can have only one parent.
        p.getParent().remove(p);
        
        maxPanel.removeAll();
        maxPanel.add(p);
        
        removeAll();
        add(maxPanel);
        
        // The menu item's action command becomes Restore, so the next click on it restores the
        // grid.
        maxItem.setActionCommand("Restore");
        maxItem.setText("Restore");
        
        revalidate();
    }
    
    protected void restore()
    {
        // maxPanel is emptied first, so the maximized panel can rejoin its split and
        // getMaximizedPanel returns null afterwards.
        maxPanel.removeAll();        
        
        splitTopPanel.setLeftComponent(p1);
        splitTopPanel.setRightComponent(p2);
        
        splitBottomPanel.setLeftComponent(p3);
        splitBottomPanel.setRightComponent(p4);        
        
        removeAll();
        add(splitParentPanel);
        
        maxItem.setActionCommand("Maximize");
        maxItem.setText("Maximize");
        
        revalidate();
    }
    
    protected void select(JPanel p)
    {
        // Resets the previous panel to the default border before highlighting the new one.
        if (selectedPanel != null)
            selectedPanel.setBorder(defaultBorder);
        
        selectedPanel = p;
        selectedPanel.setBorder(selectedBorder);        
    }
    
    private JPanel getParent(Container o)
    {
        // Returns the given container if it is one of the four panels, otherwise the nearest
        // ancestor that is one, or null when none is.
        if (o == p1 || o == p2 ||
            o == p3 || o == p4)
            return (JPanel)o;
        
        while (o.getParent() != null)
        {
            o = o.getParent();
            
            if (o == p1 || o == p2 ||
                o == p3 || o == p4)
                return (JPanel)o;            
        }        
        
        return null;
    }
    
    protected JPopupMenu getMenu()
    {
        return menu;
    }
    
    public JPanel getSelectedPanel()
    {
        return selectedPanel;
    }
    
    public JPanel getMaximizedPanel()
    {
        if (maxPanel.getComponents().length <= 0) return null;
        
        return (JPanel)maxPanel.getComponent(0);
    }
    
    @Override
    public void actionPerformed(ActionEvent evt)
    {
        // The item's current command decides the action; maximize uses the last selected panel and
        // does nothing if none has been selected.
        if (evt.getActionCommand().equals("Maximize"))
            maximize(selectedPanel);
        
        if (evt.getActionCommand().equals("Restore"))
            restore();
    }
    

    public class SplitPaneSynchronizer implements PropertyChangeListener
    {
        /**
         * JSplitPane's bound property name for the divider position.
         */
        private static final String DIVIDER_LOCATION = "dividerLocation";
        private ArrayList<JSplitPane> splitPanes;

        public SplitPaneSynchronizer(JSplitPane... splitPanes)
        {
            this.splitPanes = new ArrayList<JSplitPane>(splitPanes.length);
            for (JSplitPane splitPane : splitPanes)
            {
                addSplitPane(splitPane);
            }
        }

        public void addSplitPane(JSplitPane splitPane)
        {
            splitPane.addPropertyChangeListener(DIVIDER_LOCATION, this);
            splitPanes.add(splitPane);
        }

        public void removeSplitPane(JSplitPane splitPane)
        {
            splitPane.removePropertyChangeListener(DIVIDER_LOCATION, this);
            splitPanes.remove(splitPane);
        }

        @Override
        public void propertyChange(PropertyChangeEvent e)
        {
            Object source = e.getSource();
            int location = (Integer) e.getNewValue();

            for (JSplitPane splitPane : splitPanes)
            {
                // Dragging the top divider to 200 sets the bottom divider to 200; the bottom pane
                // then fires its own event, but the top is already at 200, so this check stops the
                // echo.
                if (splitPane != source && splitPane.getDividerLocation() != location)
                {
                    splitPane.setDividerLocation(location);
                }
            }
        }
    }            
            
    public class Mouse extends MouseAdapter
    {        
        @Override
        public void mousePressed(MouseEvent e)
        {
            Object o = e.getSource();
            // Selection happens on every press, before the popup check, so a right-click selects
            // the panel the menu will act on.
            select(getParent((Container)o));
            
            maybeShowPopup(e);                 
        }
        
        @Override
        public void mouseReleased(MouseEvent e)
        {
            maybeShowPopup(e);
        }
        
        private void maybeShowPopup(MouseEvent e)
        {
            // Checked on both press and release, because platforms differ on which of the two is
            // the popup trigger.
            if (e.isPopupTrigger())
                menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
  
    private void initComponents()
    {
        splitParentPanel = new JSplitPane();
        splitTopPanel = new JSplitPane();
        splitBottomPanel = new JSplitPane();

        setLayout(new BorderLayout());

        // The parent splits into top and bottom halves, and each half splits side by side; a
        // resize weight of 0.5 shares extra space equally.
        splitParentPanel.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitParentPanel.setResizeWeight(0.5);
        splitTopPanel.setResizeWeight(0.5);
        splitParentPanel.setLeftComponent(splitTopPanel);

        splitBottomPanel.setResizeWeight(0.5);
        splitParentPanel.setRightComponent(splitBottomPanel);

        add(splitParentPanel, BorderLayout.CENTER);
    }
    
    
    public Mouse getMouse()
    {
        return mouse;
    }
    
    // Variables declaration - do not modify                     
    private JSplitPane splitBottomPanel;
    private JSplitPane splitParentPanel;
    private JSplitPane splitTopPanel;
    
}
