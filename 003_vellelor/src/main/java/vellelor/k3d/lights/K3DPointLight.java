/*
 * Supplies a JavaFX PointLight to K3DLight, whose getNode binds it to the stored color and
 * position.
 */
package vellelor.k3d.lights;

import javafx.scene.LightBase;
import javafx.scene.PointLight;

public class K3DPointLight extends K3DLight
{
	/* Public methods
	 */
	@Override
	protected LightBase createLightBase() 
	{
		return new PointLight();
	}
	
	/* Serialization
	 */
	static final private long serialVersionUID = 1L;
}
