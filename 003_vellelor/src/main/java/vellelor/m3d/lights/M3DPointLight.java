/*
 * Keeps a point light's position and radius in double properties and forwards each change through
 * the universe's enqueue to the jME PointLight built by M3DLight. The position update sends a
 * vector of all three coordinates, so moving one axis re-sends the others. A panel of its own type
 * edits these properties.
 */
package vellelor.m3d.lights;

import com.jme3.light.Light;
import com.jme3.light.PointLight;
import com.jme3.math.Vector3f;

import vellelor.m3d.M3DFactory;
import vellelor.m3d.lights.panels.M3DLightPanel;
import vellelor.m3d.lights.panels.M3DPointPanel;
import vellelor.property.KoDoubleProperty;

public class M3DPointLight extends M3DLight{

	private static final long serialVersionUID = 1L;

	protected KoDoubleProperty xProperty = new KoDoubleProperty(0.);
	protected KoDoubleProperty yProperty = new KoDoubleProperty(0.);
	protected KoDoubleProperty zProperty = new KoDoubleProperty(0.);
	/**
	 * Radius defaults to 100 and reaches the light through onRadiusChanged.
	 */
	protected KoDoubleProperty radiusProperty = new KoDoubleProperty(100);;

	public M3DPointLight() {

		initialize();
	}

	public M3DPointLight(double x, double y, double z) {

		initialize();

		// These are set after the listeners exist, so the given position is passed on to the
		// light.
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
		
		xProperty.addOnChanged(() -> onPositionChanged());
		yProperty.addOnChanged(() -> onPositionChanged());
		zProperty.addOnChanged(() -> onPositionChanged());
		radiusProperty.addOnChanged(() -> onRadiusChanged());
	}
	
	private void onPositionChanged(){
		
		M3DFactory.getUniverse().enqueue(() -> getLight().setPosition(new Vector3f((float) xProperty.get(), (float) yProperty.get(), (float) zProperty.get())));
	}

	private void onRadiusChanged(){
		
		M3DFactory.getUniverse().enqueue(() -> getLight().setRadius((float) radiusProperty.get()));
	}
	
	@Override
	protected Object readResolve(){
		
		// Base readResolve runs first so getLight returns the rebuilt PointLight before these
		// listeners are added again.
		super.readResolve();
		initializeTransient();
		
		return this;
	}
	
	@Override
	protected Light createLight(){

		return new PointLight();
	}

	@Override
	public PointLight getLight(){

		return (PointLight) super.getLight();
	}
	
	@Override
	protected M3DLightPanel createPanel(){
		
		return new M3DPointPanel(this);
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

	public KoDoubleProperty radiusProperty(){
		return radiusProperty;
	}
}
