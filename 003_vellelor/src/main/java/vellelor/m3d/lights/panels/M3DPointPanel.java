/*
 * Builds an editing panel for a point light. Under the inherited color row it adds fields for the
 * light's x, y and z position and for its radius, and ties each field to the matching property of
 * the light.
 */
package vellelor.m3d.lights.panels;

import vellelor.components.KoDoubleField;
import vellelor.components.KoInputField;
import vellelor.m3d.lights.M3DPointLight;

public class M3DPointPanel extends M3DLightPanel {

	private static final long serialVersionUID = 1L;
	private KoDoubleField xField;
	private KoDoubleField yField;
	private KoDoubleField zField;
	private KoDoubleField radiusField;
	
	public M3DPointPanel(M3DPointLight light) {
		super(light);
		initialize();
	}
	
	private void initialize() {
		xField = new KoDoubleField();
		yField = new KoDoubleField();
		zField = new KoDoubleField();
		radiusField = new KoDoubleField();
		// The cast is safe because only a point light can reach the base constructor through this
		// class.
		M3DPointLight dLight = (M3DPointLight) light;
		addRow(new KoInputField(xField, "x: ", "X component of the light position."));
		addRow(new KoInputField(yField, "y: ", "Y component of the light position."));
		addRow(new KoInputField(zField, "z: ", "Z component of the light position."));
		// All four fields are created and placed in rows first, and only then tied to the light's
		// properties.
		addRow(new KoInputField(radiusField, "Radius: ", "The influence of this light."));
		xField.setProperty(dLight.xProperty());
		yField.setProperty(dLight.yProperty());
		zField.setProperty(dLight.zProperty());
		radiusField.setProperty(dLight.radiusProperty());
	}

}
