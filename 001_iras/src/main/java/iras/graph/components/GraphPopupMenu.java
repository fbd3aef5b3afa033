/*
 * Popup menu with one Load ASCII item. The constructor registers the menu with the given
 * GraphMouse, and choosing the item calls the subclass's loadAscii.
 */
package iras.graph.components;

import iras.graph.mouse.GraphMouse;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Popup menu of a graph; the subclass says how ASCII data is loaded.
 */
public abstract class GraphPopupMenu extends JPopupMenu implements ActionListener
{
	private static final long serialVersionUID = 1L;

	protected GraphMouse mouse;
	private JMenuItem loadItem = new JMenuItem("Load ASCII...");

	public GraphPopupMenu(GraphMouse mouse)
	{
		this.mouse = mouse;
		loadItem.addActionListener(this);
		add(loadItem);
		// After this call the mouse shows this menu on popup triggers; a menu registered later
		// with the same mouse replaces it.
		mouse.setPopupMenu(this);
	}

	public void actionPerformed(ActionEvent evt)
	{
		if (evt.getSource() == loadItem)
			loadAscii();
	}

	protected abstract void loadAscii();
}
