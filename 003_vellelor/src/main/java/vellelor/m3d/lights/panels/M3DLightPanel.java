/*
 * Base editing panel shared by the light panels. It stores the light and adds a color row tied to
 * the light's color, and subclasses then add their own rows after it.
 */
package vellelor.m3d.lights.panels;

import vellelor.components.KoColorPicker;
import vellelor.components.KoInputField;
import vellelor.components.PropertiesPane;
import vellelor.m3d.lights.M3DLight;

public class M3DLightPanel extends PropertiesPane {

	private static final long serialVersionUID = 1L;
	/**
	 * This is set before initialize runs, so subclass initializers can read and cast it once
	 * super(light) returns.
	 */
	protected M3DLight light;
	private KoColorPicker colorPicker;
	
	
	public M3DLightPanel(M3DLight light) {
		colorPicker = new KoColorPicker();
		this.light = light;
		initialize();
	}

	private void initialize() {
		addRow(new KoInputField(colorPicker, "Color: ", "Color of the light."));
		colorPicker.setProperty(light.colorProperty());
	}
	
	public void dispose() {
		
	}
}
