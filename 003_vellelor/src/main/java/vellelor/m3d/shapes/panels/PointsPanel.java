/*
 * Shows an M3DPoints with only the shared ShapePanel rows, since its initialize adds none.
 */
package vellelor.m3d.shapes.panels;

import vellelor.m3d.shapes.M3DPoints;

public class PointsPanel extends ShapePanel {
	private static final long serialVersionUID = 1L;

	public PointsPanel(M3DPoints points) {
		super(points);
		initialize();
	}

	private void initialize() {

	}

}
