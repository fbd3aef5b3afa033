/*
 * A read-only text field that, when pressed, opens a popup of check-box items below itself and
 * shows the text of the checked items joined with commas. Subclasses fill the popup through
 * addMenuItem and clearMenu. Each item click calls updateText, and the custom item UI keeps the
 * popup open between clicks. Escape, focus loss and popup cancel each hide the popup.
 */
package iras.components;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicCheckBoxMenuItemUI;

public class MenuField extends JTextField implements ActionListener, 
                                                     PopupMenuListener
{
    private static final long serialVersionUID = 1L;
    
    private JPopupMenu popup = new JPopupMenu();
    /**
     * Mirrors the popup's contents: addMenuItem puts each item in both, and clearMenu empties
     * both.
     */
    private ArrayList<MenuFieldCheckBoxItem> items = new ArrayList<MenuFieldCheckBoxItem>();
    
    public MenuField()
    {
        initialize();
    }
    
    private void initialize()
    {
        addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                    popup.setVisible(false);
            }
        });
        
        addFocusListener(new FocusListener()
        {
            @Override
            public void focusGained(FocusEvent e) { /* Do Nothing */ }

            @Override
            public void focusLost(FocusEvent e)
            {                
                popup.setVisible(false);
            }
        });
        
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                // Places the popup's top-left corner at the field's bottom-left corner on screen.
                Point p = getLocationOnScreen();
                p.y += getHeight();
                popup.setLocation(p);
                
                updateText();
                // Each item gets 30 pixels of height and the popup matches the field's width; with
                // 4 items it is 120 pixels tall.
                popup.setPopupSize(getWidth(), items.size() * 30);
                popup.setVisible(true);
            }
        });
        
        // Not editable, so the text changes only through updateText.
        setEditable(false);
        popup.addPopupMenuListener(this);
    }
    
    protected void addMenuItem(MenuFieldCheckBoxItem item)
    {
        items.add(item);
        popup.add(item);
        item.addActionListener(this);
    }
    
    protected void clearMenu()
    {
        while (items.isEmpty() == false)
        {
            // The listener is removed before each item is dropped, so cleared items no longer
            // update this field.
            items.get(0).removeActionListener(this);
            items.remove(0);
        }
        
        popup.removeAll();
    }
    
    protected void updateText()
    {
        String text = "";
        
        for (int i = 0; i < items.size(); i++)
        {
            JCheckBoxMenuItem item = items.get(i);
            if (item.isSelected() == false) continue;
            
            // Each checked item adds its text followed by a comma, so checked items A and C give
            // "A,C,"; with nothing checked the text is empty.
            text += item.getText() + ",";
        }
        
        setText(text);
    }
    
    @Override
    public void actionPerformed(ActionEvent evt)
    {
        updateText();
    }

    
    protected class MenuFieldCheckBoxItem extends JCheckBoxMenuItem
    {
        public MenuFieldCheckBoxItem()
        {
            // Each item gets its own instance of the stay-open UI below.
            setUI(new StayOpenCheckBoxMenuItemUI());
        }
    }
    
    /**
     * Clicks the item without closing the popup menu.
     */
    public class StayOpenCheckBoxMenuItemUI extends BasicCheckBoxMenuItemUI      
    {
        @Override
        protected void doClick(MenuSelectionManager msm)
        {
            // Clicks the item directly with zero press time, skipping the base behaviour that goes
            // through the MenuSelectionManager.
            this.menuItem.doClick(0);
        }
    }
    
    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) { }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) { }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e)
    {
        popup.setVisible(false);
    }    
}
