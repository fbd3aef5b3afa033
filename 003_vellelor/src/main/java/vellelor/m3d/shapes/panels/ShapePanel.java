/*
 * Base property pane for the 3D shapes. It adds rows for segment count, solid fill, both-sided
 * rendering, transparency and wire width, and binds each to the shape's property. Subclasses pass
 * their shape to this constructor, so these rows are added first. The subclasses then read the
 * protected shape field to add their own rows.
 */
package vellelor.m3d.shapes.panels;

import vellelor.components.IntegerField;
import vellelor.components.KoCheckBox;
import vellelor.components.KoDoubleField;
import vellelor.components.KoInputField;
import vellelor.components.PropertiesPane;
import vellelor.m3d.shapes.M3DShape;

public class ShapePanel extends PropertiesPane {
	private static final long serialVersionUID = 1L;
	/**
	 * Set before initialize runs, since the bindings below read it. Subclasses cast it back to
	 * their own shape type.
	 */
	protected M3DShape shape;
	private IntegerField segmentsField = new IntegerField();
	private KoCheckBox soidCheckBox = new KoCheckBox();
	private KoCheckBox bothSidesCheckBox = new KoCheckBox();

	private KoDoubleField transparencyField = new KoDoubleField();
	private KoDoubleField wireWidthField = new KoDoubleField();

	public ShapePanel(M3DShape shape) {
		this.shape = shape;
		initialize();
	}

	private void initialize() {
		addRow(new KoInputField(segmentsField, "Segments:", "Number of mesh segments."));
		addRow(new KoInputField(soidCheckBox, "Solid:", "Sets the mesh to solid fill."));
		addRow(new KoInputField(bothSidesCheckBox, "Both sides:", "Render both sides of each face."));
		addRow(new KoInputField(transparencyField, "Transparency: ", "Transparency of the object."));
		addRow(new KoInputField(wireWidthField, "Wire width: ", "The width of the lines in wireframe mode."));

		segmentsField.setProperty(shape.segmentsProperty());
		soidCheckBox.setProperty(shape.solidProperty());
		bothSidesCheckBox.setProperty(shape.bothSidesProperty());
		transparencyField.setProperty(shape.transparencyProperty());
		wireWidthField.setProperty(shape.wireWidthProperty());
	}

	public void dispose() {

	}

}
