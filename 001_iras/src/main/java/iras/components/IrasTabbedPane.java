/*
 * A panel with a vertical column of toggle buttons acting as tabs, an icon strip below them, and a
 * scrolling content area that shows the panel of the selected tab. Tabs live in an ordered list,
 * and each add or remove rebuilds the button column and selects the first tab again. The pane
 * listens to every tab button. On a click it walks all tabs, so the selected one gets its panel
 * shown and its on colour while the others get their off colour.
 */
package iras.components;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public class IrasTabbedPane extends JPanel implements ActionListener
{
    /**
     * List order is the top-to-bottom order of the buttons, and the first entry is the one build
     * selects.
     */
    private ArrayList<Tab> tabs   = new ArrayList<Tab>();
    /**
     * Holds only tab buttons, so at most one tab is selected at a time; the placeholder button
     * from initComponents is not in it.
     */
    private ButtonGroup    group  = new ButtonGroup();
    
    private JPanel  iconPanel;
    private JPanel  jPanel1;
    private JScrollPane jScrollPane1;
    private JToggleButton jToggleButton1;
    private JPanel  mainPanel;
    private JPanel  tabbedPanel;
    
    public IrasTabbedPane()
    {
        initComponents();
    }

    public void addTab(JPanel panel, String name)
    {
        Tab t = new Tab(panel, name);
        tabs.add(t);
        
        group.add(t.getButton());
        t.getButton().addActionListener(this);
        
        // Rebuilding resets the selection to the first tab, so adding a tab also switches the view
        // back to tab one.
        build(); 
    }
    
    public void addIcon(JComponent c)
    {
        iconPanel.add(c);
    }

    /**
     * Same as the two-argument form, except the given colour becomes both the button's starting
     * text colour and its unselected colour.
     */
    public void addTab(JPanel panel, String name, Color textColor)
    {
        Tab t = new Tab(panel, name, textColor);
        tabs.add(t);
        
        group.add(t.getButton());
        t.getButton().addActionListener(this);
        
        build();        
    }
    
    public void removeTab(String title)
    {
        // Tab.equals matches a title string, so compare from the Tab side.
        int index = -1;
        for (int i = 0; i < tabs.size(); i++)
        {
            if (tabs.get(i).equals(title))
            {
                index = i;
                break;
            }
        }
        // When no tab has that title, nothing changes; with duplicate titles only the first match
        // is removed.
        if (index < 0) return;
        
        Tab tab = tabs.get(index);
        tabs.remove(index);
        
        // The button is detached from the group and listener before dispose clears the tab's
        // references.
        group.remove(tab.getButton());
        tab.getButton().removeActionListener(this);
        tab.dispose();
        // Clearing the content area matters when the last tab goes, because build then selects
        // nothing and the removed panel would otherwise stay on screen.
        mainPanel.removeAll();
        build();
    }
    
    /**
     * Set the pixel padding between tab buttons.
     *
     * @param size
     */
    public void setPadding(int size)
    {
        // One column with any number of rows and size pixels of vertical gap between buttons; the
        // new layout replaces the old one and keeps the buttons.
        tabbedPanel.setLayout(new GridLayout(0, 1, 0, size));
    }   
    
    /**
     * Set the background color of the tab menu.
     * @param c
     */
    public void setMenuBackground(Color c)
    {
        if (c == null) return;        
        tabbedPanel.setBackground(c);
    }
    
    public void clear()
    {
        // Walks from the end so that removing an entry does not shift indexes still to be visited.
        for (int i = tabs.size() - 1; i >= 0; i--)
            removeTab(tabs.get(i).getTitle());
    }
    
    private void build()
    {
        // This also drops the placeholder button added in initComponents, so it disappears once
        // any tab exists.
        tabbedPanel.removeAll();
        
        for (int i = 0; i < tabs.size(); i++)
        {
            Tab tab = tabs.get(i);
            tabbedPanel.add(tab.getButton());
        }
        
        if (tabs.size() > 0)
        {
            // setSelected does not fire an action event, so selected is called directly to show
            // the first tab's panel.
            tabs.get(0).getButton().setSelected(true);
            selected(tabs.get(0));
        }
        
        revalidate();
        repaint();
    }
    
    private void selected(Tab tab)
    {
        // Unselected tabs only get their off colour; their panels are left alone.
        if (tab.getButton().isSelected() == false)
        {
            tab.getButton().setForeground(tab.getOffColor());
            return;
        }
        
        // The content area holds just one panel at a time, the selected tab's.
        mainPanel.removeAll();
        mainPanel.add(tab.getPanel());
        
        mainPanel.revalidate();
        mainPanel.repaint();
        
        jScrollPane1.revalidate();
        jScrollPane1.repaint();
        
        tab.getButton().setForeground(tab.getOnColor());
        tab.getButton().revalidate();
        
        revalidate();
        repaint();
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        // Check if the event is a JToggleButton
        if (evt.getSource() instanceof JToggleButton)
        {
            // Every tab is re-evaluated, not just the clicked one, so the previously selected
            // button also gets its off colour back.
            JToggleButton b = (JToggleButton)evt.getSource();         
            
            for (int i = 0; i < tabs.size(); i++)
                selected(tabs.get(i));
        }
    }
    
    
    /**
     * Pairs a content panel with its toggle button and title, plus the text colours used when the
     * button is selected or not.
     */
    private class Tab
    {
        private JPanel  panel;
        private String  title;
        private JToggleButton button;
        
        /**
         * Defaults give black text when unselected and white text when selected.
         */
        private Color offColor = Color.black;
        private Color onColor  = Color.white;
        
        public Tab(JPanel panel, String title)
        {
            this.panel = panel;
            this.title = title;
            this.button = new JToggleButton(title);
            this.button.setFont(new Font("Arial", Font.PLAIN, 14));
            this.button.setHorizontalAlignment(SwingConstants.LEFT);
            this.button.setFocusPainted(false);
        }
        
        public Tab(JPanel panel, String title, Color textColor)
        {
            this(panel, title);
            this.button.setForeground(textColor);
            this.offColor = textColor;
        }
        
        /**
         * Afterwards the tab's panel and button are null, so the tab must already be out of the
         * list and the button group.
         */
        public void dispose()
        {
            panel   = null;
            button  = null;
        }
        
        @Override
        public boolean equals(Object o)
        {
            if (o instanceof JToggleButton)
            {
                JToggleButton b = (JToggleButton)o;
                if (b == getButton()) return true;
            }
            
            if (o instanceof Tab)
            {
                Tab t = (Tab)o;
                if (t.title.equals(title)) return true;
            }
            
            if (o instanceof String)
            {
                String t = (String)o;
                if (t.equals(title)) return true;
            }            
            
            return false;
        }
        
        public JPanel getPanel()
        {
            return this.panel;
        }
        
        public JToggleButton getButton()
        {
            return this.button;
        }
        
        public String getTitle()
        {
            return this.title;
        }
        
        public Color getOffColor()
        {
            return this.offColor;
        }
        
        public void setOffColor(Color offColor)
        {
            this.offColor = offColor;
        }
        
        public Color getOnColor()
        {
            return this.onColor;
        }
        
        public void setOnColor(Color onColor)
        {
            this.onColor = onColor;
        }
    } 
    
    /**
     * Lays out three GridBag rows: tab buttons at the top, the icon strip beneath with a 5-pixel
     * bottom gap, and the scroll pane last, the only row that takes extra space.
     */
    private void initComponents()
    {
        tabbedPanel = new JPanel();
        jToggleButton1 = new JToggleButton();
        iconPanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        jPanel1 = new JPanel();
        mainPanel = new JPanel();
     
        setLayout(new GridBagLayout());

        tabbedPanel.setBorder(BorderFactory.createEtchedBorder());
        tabbedPanel.setLayout(new GridLayout(0, 1));

        jToggleButton1.setBackground(new Color(255, 0, 153));
        jToggleButton1.setText("jToggleButton1");
        jToggleButton1.setBorder(BorderFactory.createLineBorder(new Color(204, 0, 204)));
        jToggleButton1.setHorizontalAlignment(SwingConstants.LEFT);
        tabbedPanel.add(jToggleButton1);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        add(tabbedPanel, gridBagConstraints);

        iconPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(iconPanel, gridBagConstraints);

        jPanel1.setLayout(new GridBagLayout());

        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.LINE_AXIS));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(mainPanel, gridBagConstraints);

        // The content panel sits inside jPanel1 with 5-pixel insets, and jPanel1 is what scrolls.
        jScrollPane1.setViewportView(jPanel1);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jScrollPane1, gridBagConstraints);
    }
    
}
