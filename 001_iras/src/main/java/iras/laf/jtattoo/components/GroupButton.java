/*
 * Builds two JButtons for one launcher, both wired to the same ActionListener. The large one shows
 * its text under its icon and fills this panel. The small one shows only the small icon, with the
 * text as its tooltip, and is handed out as the toolbar component. Mouse listeners go to both
 * buttons.
 */
package iras.laf.jtattoo.components;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * Launcher button of a Group: a large button on the desktop and a small one for the toolbar,
 * both running the same action.
 */
public class GroupButton extends GroupItem {

    private static final long serialVersionUID = 1L;

    private JButton button;
    private JButton small_Button;

    public GroupButton(String text, Icon icon, Icon smallIcon, ActionListener action) {
        setOpaque(false);
        setLayout(new BorderLayout());

        button = new JButton(text, icon);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.addActionListener(action);
        add(button, BorderLayout.CENTER);

        // The small button is not added to this panel; it appears only where getToolbarComponent
        // places it, such as in DesktopToolbar.addItem.
        small_Button = new JButton(smallIcon);
        small_Button.setToolTipText(text);
        small_Button.addActionListener(action);
    }

    public AbstractButton getButton() {
        return button;
    }

    public AbstractButton getSmall_Button() {
        return small_Button;
    }

    @Override
    public JComponent getToolbarComponent() {
        return small_Button;
    }

    /**
     * Registering on both buttons lets one listener see presses on the desktop launcher and on its
     * pinned toolbar copy.
     */
    @Override
    public void addItemMouseListener(MouseListener listener) {
        button.addMouseListener(listener);
        small_Button.addMouseListener(listener);
    }
}
