/*
 * Listens for presses and releases on a graph's plotting panel. When an event is the platform's
 * popup trigger, it shows the menu set through setPopupMenu at the cursor.
 */
package iras.graph.mouse;

import iras.graph.Graph;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Mouse handling of a graph: shows its popup menu.
 */
public class GraphMouse extends MouseAdapter
{
	private Graph graph;
	private JPopupMenu popupMenu;

	public GraphMouse(Graph graph)
	{
		this.graph = graph;
		graph.getGraphPanel().addMouseListener(this);
	}

	public Graph getGraph()
	{
		return graph;
	}

	public void setPopupMenu(JPopupMenu menu)
	{
		popupMenu = menu;
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		showPopup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		showPopup(e);
	}

	/**
	 * Presses and releases both come here because some platforms report the popup trigger on press
	 * and others on release. Nothing is shown until a menu has been set.
	 */
	private void showPopup(MouseEvent e)
	{
		if (e.isPopupTrigger() && (popupMenu != null))
			popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}
}
