/*
 * Builds an editing panel for a spot light. After the inherited color row, it lays out nine
 * numeric rows: the position, the direction components, the range, and the inner and outer cone
 * angles. Each field is then tied to the property of the same name on the light, so the panel
 * reads and edits that light directly.
 */
package vellelor.m3d.lights.panels;

import vellelor.components.KoDoubleField;
import vellelor.components.KoInputField;
import vellelor.m3d.lights.M3DSpotLight;

public class M3DSpotLightPanel extends M3DLightPanel {

	private static final long serialVersionUID = 1L;
	private KoDoubleField xField;
	private KoDoubleField yField;
	private KoDoubleField zField;
	private KoDoubleField xDirField;
	private KoDoubleField yDirField;
	private KoDoubleField zDirField;
	private KoDoubleField rangeField;
	private KoDoubleField innerAngleField;
	private KoDoubleField outerAngleField;

	public M3DSpotLightPanel(M3DSpotLight light) {
		super(light);
		initialize();
	}

	private void initialize() {
		xField = new KoDoubleField();
		yField = new KoDoubleField();
		zField = new KoDoubleField();
		xDirField = new KoDoubleField();
		yDirField = new KoDoubleField();
		zDirField = new KoDoubleField();
		rangeField = new KoDoubleField();
		innerAngleField = new KoDoubleField();
		outerAngleField = new KoDoubleField();
		// The constructor only accepts a spot light, which the base class stored in light before
		// this method runs, so the cast holds.
		M3DSpotLight dLight = (M3DSpotLight) light;
		// The rows appear in this order: position, then direction, then range, then the two
		// angles. All fields exist before any property is attached.
		addRow(new KoInputField(xField, "x: ", "X component of the light position."));
		addRow(new KoInputField(yField, "y: ", "Y component of the light position."));
		addRow(new KoInputField(zField, "z: ", "Z component of the light position."));
		addRow(new KoInputField(xDirField, "x Dir: ", "X component of the light direction."));
		addRow(new KoInputField(yDirField, "y Dir: ", "Y component of the light direction."));
		addRow(new KoInputField(zDirField, "z Dir: ", "Z component of the light direction."));
		addRow(new KoInputField(rangeField, "Range: ", "The influence of this light."));
		addRow(new KoInputField(innerAngleField, "Inner angle (deg): ", "The inner opening angle."));
		addRow(new KoInputField(outerAngleField, "Outer andle (deg): ", "The outer opening angle."));
		xField.setProperty(dLight.xProperty());
		yField.setProperty(dLight.yProperty());
		zField.setProperty(dLight.zProperty());
		xDirField.setProperty(dLight.xDirProperty());
		yDirField.setProperty(dLight.yDirProperty());
		zDirField.setProperty(dLight.zDirProperty());
		rangeField.setProperty(dLight.rangeProperty());
		// The row labels give both cone angles in degrees.
		innerAngleField.setProperty(dLight.innerAngleProperty());
		outerAngleField.setProperty(dLight.outerAngleProperty());
	}

}
