/*
 * Binds four spinner rows to a torus's radii and phi range. Each edit sets the value and calls the
 * torus's reset.
 */
package iras.j3d.shapes.panels;

import iras.j3d.shapes.J3DTorus;

/**
 * Edits the radii and phi range of a torus.
 */
public class TorusPanel extends ShapePanel
{
	private static final long serialVersionUID = 1L;

	public TorusPanel(J3DTorus shape)
	{
		addField("Inner radius", shape::getrInner, shape::setrInner);
		addField("Outer radius", shape::getrOuter, shape::setrOuter);
		addField("Phi min", shape::getPhiMin, shape::setPhiMin);
		addField("Phi max", shape::getPhiMax, shape::setPhiMax);
		// This call comes after all rows, so they are laid out and filled.
		createLayout(shape);
	}
}
