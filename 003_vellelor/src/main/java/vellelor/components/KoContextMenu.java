package vellelor.components;

import javafx.scene.Node;
import javafx.scene.control.ContextMenu;

public class KoContextMenu extends ContextMenu
{
	// VARIABLES

	private static final long serialVersionUID = 1L;

	// CONSTRUCTOR

	public KoContextMenu()
	{
	}

	// METHODS

	@Override
	public void show(Node node, double x, double y)
	{
		hide(); // Ensures only one menu can be open at once
		// Calling show again on an open menu moves it to the new position.
		super.show(node, x, y);
	}
}
