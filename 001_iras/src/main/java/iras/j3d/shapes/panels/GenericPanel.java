package iras.j3d.shapes.panels;

import iras.j3d.shapes.J3DGeneric;

/**
 * Edits the settings shared by all shapes for a shape of given geometry.
 */
public class GenericPanel extends ShapePanel
{
	private static final long serialVersionUID = 1L;

	public GenericPanel(J3DGeneric shape)
	{
		// No rows of its own; only the shared settings are shown.
		createLayout(shape);
	}
}
