/*
 * Edits an M3DPlane with width and height fields added after the shared ShapePanel rows, each
 * bound to the plane's matching property.
 */
package vellelor.m3d.shapes.panels;

import vellelor.components.KoDoubleField;
import vellelor.components.KoInputField;
import vellelor.m3d.shapes.M3DPlane;

public class PlanePanel extends ShapePanel {
	private static final long serialVersionUID = 1L;
	private KoDoubleField widthField = new KoDoubleField();
	private KoDoubleField heightField = new KoDoubleField();

	public PlanePanel(M3DPlane plane) {
		super(plane);
		initialize();
	}

	private void initialize() {
		addRow(new KoInputField(widthField, "Width:", "Width of the plane."));
		addRow(new KoInputField(heightField, "Height:", "Height of the plane."));

		// The constructor passes an M3DPlane to super, so this cast matches the stored shape.
		M3DPlane plane = (M3DPlane) shape;
		widthField.setProperty(plane.widthProperty());
		heightField.setProperty(plane.heightProperty());
	}

}
