/*
 * Binds three spinner rows to the box's width, height and depth. createLayout comes last, so it
 * lays out and fills those rows.
 */
package iras.j3d.shapes.panels;

import iras.j3d.shapes.J3DBox;

/**
 * Edits the size of a box.
 */
public class BoxPanel extends ShapePanel
{
	private static final long serialVersionUID = 1L;

	public BoxPanel(J3DBox shape)
	{
		addField("Width", shape::getWidth, shape::setWidth);
		addField("Height", shape::getHeight, shape::setHeight);
		addField("Depth", shape::getDepth, shape::setDepth);
		createLayout(shape);
	}
}
