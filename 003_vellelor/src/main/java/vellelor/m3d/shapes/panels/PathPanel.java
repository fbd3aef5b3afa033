/*
 * Shows only the shared ShapePanel rows for an M3DPath, because its initialize adds nothing.
 */
package vellelor.m3d.shapes.panels;

import vellelor.m3d.shapes.M3DPath;

public class PathPanel extends ShapePanel {
	private static final long serialVersionUID = 1L;

	public PathPanel(M3DPath path) {
		super(path);
		initialize();
	}

	private void initialize() {

	}

}
