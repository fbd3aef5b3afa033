/*
 * Edits an M3DBox by adding width, height and depth rows after the shared rows that ShapePanel
 * builds in its constructor, then binding each field to the matching box property.
 */
package vellelor.m3d.shapes.panels;

import vellelor.components.KoDoubleField;
import vellelor.components.KoInputField;
import vellelor.m3d.shapes.M3DBox;

public class BoxPanel extends ShapePanel {
	private static final long serialVersionUID = 1L;
	private KoDoubleField widthField = new KoDoubleField();
	private KoDoubleField heightField = new KoDoubleField();
	private KoDoubleField depthField = new KoDoubleField();

	public BoxPanel(M3DBox box) {
		super(box);
		initialize();
	}

	private void initialize() {
		addRow(new KoInputField(widthField, "Width:", "Width of the cube."));
		addRow(new KoInputField(heightField, "Height:", "Height of the cube."));
		addRow(new KoInputField(depthField, "Depth:", "Depth of the cube."));

		// The constructor hands an M3DBox to super, so this cast matches the stored shape.
		M3DBox box = (M3DBox) shape;
		widthField.setProperty(box.widthProperty());
		heightField.setProperty(box.heightProperty());
		depthField.setProperty(box.depthProperty());
	}

}
