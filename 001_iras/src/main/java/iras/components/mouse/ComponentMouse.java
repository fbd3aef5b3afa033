package iras.components.mouse;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Mouse of a component that opens its popup menu (with a Properties entry, action command
 * "propertiescommand") on the popup trigger.
 */
public class ComponentMouse extends MouseAdapter
{
	private ComponentMenu menu = new ComponentMenu();

	public ComponentMenu getMenu()
	{
		return menu;
	}

	public void mousePressed(MouseEvent e)
	{
		// The popup trigger is checked on press and on release, because platforms differ in which
		// one carries it.
		if (e.isPopupTrigger())
			menu.show(e.getComponent(), e.getX(), e.getY());
	}

	public void mouseReleased(MouseEvent e)
	{
		if (e.isPopupTrigger())
			menu.show(e.getComponent(), e.getX(), e.getY());
	}

	/* Popup menu whose items all report to the listeners added to it */
	public static class ComponentMenu extends JPopupMenu
	{
		private JMenuItem propertiesItem = new JMenuItem("Properties");

		public ComponentMenu()
		{
			propertiesItem.setActionCommand("propertiescommand");
			add(propertiesItem);
		}

		public void addActionListener(ActionListener l)
		{
			// Listeners attach to the Properties item; its action command tells it apart.
			propertiesItem.addActionListener(l);
		}
	}
}
