/*
 * Builds an editing panel for a directional light. After the color row from the base constructor,
 * it adds one numeric field for each component of the light's direction and connects each field to
 * the matching light property.
 */
package vellelor.m3d.lights.panels;

import vellelor.components.KoDoubleField;
import vellelor.components.KoInputField;
import vellelor.m3d.lights.M3DDirectionalLight;

public class M3DDirectionalPanel extends M3DLightPanel {

	private static final long serialVersionUID = 1L;
	private KoDoubleField xField;
	private KoDoubleField yField;
	private KoDoubleField zField;

	
	public M3DDirectionalPanel(M3DDirectionalLight light) {
		super(light);
		initialize();
	}
	
	private void initialize() {
		xField = new KoDoubleField();
		yField = new KoDoubleField();
		zField = new KoDoubleField();
		// This cast cannot fail: the constructor only accepts a directional light, and the base
		// constructor has already stored it in light before initialize runs.
		M3DDirectionalLight dLight = (M3DDirectionalLight) light;
		addRow(new KoInputField(xField, "x: ", "X component of the light direction."));
		addRow(new KoInputField(yField, "y: ", "Y component of the light direction."));
		addRow(new KoInputField(zField, "z: ", "Z component of the light direction."));
		xField.setProperty(dLight.xProperty());
		yField.setProperty(dLight.yProperty());
		zField.setProperty(dLight.zProperty());
	}

}
