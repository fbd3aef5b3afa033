/*
 * Wraps a jME AmbientLight, inheriting all colour and on/off handling from M3DLight; it adds no
 * properties of its own.
 */
package vellelor.m3d.lights;

import com.jme3.light.AmbientLight;
import com.jme3.light.Light;

public class M3DAmbientLight extends M3DLight{

	private static final long serialVersionUID = 1L;

	public M3DAmbientLight(){
		
		initialize();
	}
	
	private void initialize(){
		
	}
	
	@Override
	protected Light createLight(){
		
		return new AmbientLight();
	}
}
