/*
 * Binds five spinner rows to a cylinder's radii, length and phi range. Each edit sets the value
 * and calls the cylinder's reset.
 */
package iras.j3d.shapes.panels;

import iras.j3d.shapes.J3DCylinder;

/**
 * Edits the radii, length and phi range of a cylinder.
 */
public class CylinderPanel extends ShapePanel
{
	private static final long serialVersionUID = 1L;

	public CylinderPanel(J3DCylinder shape)
	{
		addField("Inner radius", shape::getInnerRadius, shape::setInnerRadius);
		addField("Outer radius", shape::getOuterRadius, shape::setOuterRadius);
		addField("Length", shape::getLength, shape::setLength);
		addField("Phi min", shape::getPhiMin, shape::setPhiMin);
		addField("Phi max", shape::getPhiMax, shape::setPhiMax);
		// This call comes after all rows, so they are laid out and show current values.
		createLayout(shape);
	}
}
