/*
 * A cone whose top radii are bound to its bottom radii, so its walls are straight; it starts with
 * outer radius 10 and inner radius 0, and is centred on z = 0 because the offset is turned off.
 */
package vellelor.m3d.shapes;

import javafx.scene.layout.Pane;

import vellelor.m3d.shapes.panels.CylinderPanel;

public class M3DCylinder extends M3DCone {
	
	private static final long serialVersionUID = 1L;

	@Override
	public String getType() {
		return "Cylinder";
	}

	public M3DCylinder() {
		initialize();
	}

	private void initialize() {
		// bind the max radii to the min radii
		maxOuterRadiusProperty.bindBidirectional(minOuterRadiusProperty);
		maxInnerRadiusProperty.bindBidirectional(minInnerRadiusProperty);

		// The cone constructor has already added its listeners, so each set rebuilds the geometry
		// and, through the binding, also sets the matching min radius.
		maxInnerRadiusProperty().set(0);
		maxOuterRadiusProperty().set(10);

		offsetProperty.set(false);
	}

	@Override
	protected Pane createPanel() {
		return new CylinderPanel(this);
	}

}
