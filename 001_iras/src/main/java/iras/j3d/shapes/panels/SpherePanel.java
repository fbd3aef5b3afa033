/*
 * Binds six spinner rows and three check boxes to a sphere's radii, angle ranges and flags. Each
 * edit sets the value and calls its reset.
 */
package iras.j3d.shapes.panels;

import iras.j3d.shapes.J3DSphere;

/**
 * Edits the radii and angle ranges of a sphere.
 */
public class SpherePanel extends ShapePanel
{
	private static final long serialVersionUID = 1L;

	public SpherePanel(J3DSphere shape)
	{
		addField("Inner radius", shape::getrMin, shape::setrMin);
		addField("Outer radius", shape::getrMax, shape::setrMax);
		addField("Theta min", shape::getMinTheta, shape::setMinTheta);
		addField("Theta max", shape::getMaxTheta, shape::setMaxTheta);
		addField("Phi min", shape::getMinPhi, shape::setMinPhi);
		addField("Phi max", shape::getMaxPhi, shape::setMaxPhi);
		addCheck("Mirror", shape::isMirror, shape::setMirror);
		addCheck("Open", shape::isOpen, shape::setOpen);
		addCheck("Geodesic", shape::isGeoSphere, shape::setGeoSphere);
		// This call comes after all rows: it lays them out in the order they were added and loads
		// the sphere's current values.
		createLayout(shape);
	}
}
