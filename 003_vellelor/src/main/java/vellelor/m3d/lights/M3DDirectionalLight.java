/*
 * Keeps a directional light's direction in three double properties whose changes are forwarded, as
 * one vector built from all three, through the universe's enqueue to the jME DirectionalLight
 * created by M3DLight. The panel it creates edits these properties, and deserialization rebuilds
 * both the light and the listeners.
 */
package vellelor.m3d.lights;

import com.jme3.light.DirectionalLight;
import com.jme3.light.Light;
import com.jme3.math.Vector3f;

import vellelor.m3d.M3DFactory;
import vellelor.m3d.lights.panels.M3DDirectionalPanel;
import vellelor.m3d.lights.panels.M3DLightPanel;
import vellelor.property.KoDoubleProperty;

public class M3DDirectionalLight extends M3DLight{

	private static final long serialVersionUID = 1L;

	protected KoDoubleProperty xProperty = new KoDoubleProperty(0.);
	protected KoDoubleProperty yProperty = new KoDoubleProperty(0.);
	/**
	 * Default direction is (0, 0, -1).
	 */
	protected KoDoubleProperty zProperty = new KoDoubleProperty(-1);;
	
	public M3DDirectionalLight(){
		
		initialize();
	}
	
	public M3DDirectionalLight(double x,double y,double z){
		
		initialize();
		
		// Listeners are already registered by initialize, so these sets go through
		// onDirectionChanged like any later edit.
		xProperty.set(x);
		yProperty.set(y);
		zProperty.set(z);
	}
	
	private void initialize(){
		
		initializeTransient();
	}
	
	/**
	 * Do here the initializations for the light.
	 */
	private void initializeTransient(){
		
		xProperty.addOnChanged(()->onDirectionChanged());
		yProperty.addOnChanged(()->onDirectionChanged());
		zProperty.addOnChanged(()->onDirectionChanged());
	}

	@Override
	protected Object readResolve(){
		
		// The base class must rebuild the jME light first, since the re-added listeners reach it
		// through getLight.
		super.readResolve();
		initializeTransient();
		
		return this;
	}
	
	private void onDirectionChanged(){
		
		M3DFactory.getUniverse().enqueue(() -> getLight().setDirection(new Vector3f((float) xProperty.get(), (float) yProperty.get(), (float) zProperty.get())));
	}
	
	@Override
	protected Light createLight(){

		return new DirectionalLight();
	}

	@Override
	public DirectionalLight getLight(){

		return (DirectionalLight) super.getLight();
	}
	
	@Override
	protected M3DLightPanel createPanel(){
		
		return new M3DDirectionalPanel(this);
	}

	public KoDoubleProperty xProperty(){
		return xProperty;
	}

	public KoDoubleProperty yProperty(){
		return yProperty;
	}

	public KoDoubleProperty zProperty(){
		return zProperty;
	}
}
