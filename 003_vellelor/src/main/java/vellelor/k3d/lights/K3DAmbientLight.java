/*
 * Supplies a JavaFX AmbientLight to K3DLight, whose getNode binds it to the stored color and
 * position.
 */
package vellelor.k3d.lights;

import javafx.scene.AmbientLight;
import javafx.scene.LightBase;

public class K3DAmbientLight extends K3DLight
{
	/* Public methods
	 */
	@Override
	protected LightBase createLightBase() 
	{
		return new AmbientLight();
	}
	
	/* Serialization
	 */
	static final private long serialVersionUID = 1L;
}
