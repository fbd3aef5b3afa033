/*
 * Binds seven spinner rows and one check box to a cone's getters and setters. Each edit sets the
 * value on the cone and calls its reset.
 */
package iras.j3d.shapes.panels;

import iras.j3d.shapes.J3DCone;

/**
 * Edits the radii, length and phi range of a cone.
 */
public class ConePanel extends ShapePanel
{
	private static final long serialVersionUID = 1L;

	public ConePanel(J3DCone shape)
	{
		addField("Inner radius (-z)", shape::getMinInnerRadius, shape::setMinInnerRadius);
		addField("Inner radius (+z)", shape::getMaxInnerRadius, shape::setMaxInnerRadius);
		addField("Outer radius (-z)", shape::getMinOutterRadius, shape::setMinOutterRadius);
		addField("Outer radius (+z)", shape::getMaxOutterRadius, shape::setMaxOutterRadius);
		addField("Length", shape::getLength, shape::setLength);
		addField("Phi min", shape::getPhiMin, shape::setPhiMin);
		addField("Phi max", shape::getPhiMax, shape::setPhiMax);
		addCheck("Apex centre", shape::isApexCenter, shape::setApexCenter);
		// This call must follow every row, since it places the rows in the order they were added
		// and loads the cone's current values into them.
		createLayout(shape);
	}
}
