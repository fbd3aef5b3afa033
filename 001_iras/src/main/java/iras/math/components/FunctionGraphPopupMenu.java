/*
 * Graph popup menu built on GraphPopupMenu from a GraphMouse; it overrides loadAscii with an empty
 * body, so that step does nothing here.
 */
package iras.math.components;

import iras.components.FunctionPanel;
import iras.graph.components.GraphPopupMenu;
import iras.graph.mouse.GraphMouse;

import java.awt.event.ActionListener;

public class FunctionGraphPopupMenu extends GraphPopupMenu implements ActionListener {

	private FunctionPanel panel = null;

	public FunctionGraphPopupMenu(GraphMouse mouse) {
		super(mouse);
	}

	@Override
	protected void loadAscii() {

	}

}
