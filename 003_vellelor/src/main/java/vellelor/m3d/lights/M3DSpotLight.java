/*
 * Keeps a spot light's position, direction, range and cone angles in double properties, each group
 * forwarded on change through the universe's enqueue to the jME SpotLight that M3DLight creates.
 * Each handler rebuilds its whole setting from the current property values, so editing one
 * coordinate or one angle re-sends its siblings too. Deserialization rebuilds the light in the
 * base class and then re-registers these handlers.
 */
package vellelor.m3d.lights;

import com.jme3.light.Light;
import com.jme3.light.SpotLight;
import com.jme3.math.Vector3f;

import vellelor.m3d.M3DFactory;
import vellelor.m3d.lights.panels.M3DLightPanel;
import vellelor.m3d.lights.panels.M3DSpotLightPanel;
import vellelor.property.KoDoubleProperty;

public class M3DSpotLight extends M3DLight{

	private static final long serialVersionUID = 1L;

	protected KoDoubleProperty xProperty = new KoDoubleProperty(0.);
	protected KoDoubleProperty yProperty = new KoDoubleProperty(0.);
	protected KoDoubleProperty zProperty = new KoDoubleProperty(0.);
	
	protected KoDoubleProperty xDirProperty = new KoDoubleProperty(0.);
	protected KoDoubleProperty yDirProperty = new KoDoubleProperty(0.);
	/**
	 * Direction defaults to (0, 0, -1) and is not touched by the position constructor.
	 */
	protected KoDoubleProperty zDirProperty = new KoDoubleProperty(-1);
	
	protected KoDoubleProperty rangeProperty = new KoDoubleProperty(100);;
	protected KoDoubleProperty innerAngleProperty = new KoDoubleProperty(0);;
	/**
	 * Angles are held in degrees; the light receives radians, e.g. 45° becomes about 0.785.
	 */
	protected KoDoubleProperty outerAngleProperty = new KoDoubleProperty(45);;
	
	public M3DSpotLight() {

		initialize();
	}

	public M3DSpotLight(double x, double y, double z) {

		initialize();

		// Only the position is set here; the listeners already registered send it on through
		// onPositionChanged.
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
		
		xDirProperty.addOnChanged(() -> onDirectionChanged());
		yDirProperty.addOnChanged(() -> onDirectionChanged());
		zDirProperty.addOnChanged(() -> onDirectionChanged());
		
		rangeProperty.addOnChanged(() -> onRangeChanged());
		
		innerAngleProperty.addOnChanged(() -> onAngleChanged());
		outerAngleProperty.addOnChanged(() -> onAngleChanged());
	}

	@Override
	protected Object readResolve(){
		
		// Must come before initializeTransient so the handlers act on the rebuilt SpotLight
		// returned by getLight.
		super.readResolve();
		initializeTransient();
		
		return this;
	}
	
	private void onPositionChanged(){
		
		M3DFactory.getUniverse().enqueue(() -> getLight().setPosition(new Vector3f((float) xProperty.get(), (float) yProperty.get(), (float) zProperty.get())));
	}

	private void onAngleChanged(){
		
		// A change to either angle resets both on the light in one queued task, keeping inner and
		// outer consistent with the properties.
		M3DFactory.getUniverse().enqueue(() ->{
			
			getLight().setSpotInnerAngle((float)Math.toRadians(innerAngleProperty.get()));
			getLight().setSpotOuterAngle((float)Math.toRadians(outerAngleProperty.get()));
		});
	}
	
	private void onRangeChanged(){
		
		// Range goes to setSpotRange unchanged, with a default of 100.
		M3DFactory.getUniverse().enqueue(() -> getLight().setSpotRange((float) rangeProperty.get()));
	}
	
	private void onDirectionChanged(){
		
		// The vector is passed as the three property values, with no normalisation here.
		M3DFactory.getUniverse().enqueue(() -> getLight().setDirection(new Vector3f((float) xDirProperty.get(), (float) yDirProperty.get(), (float) zDirProperty.get())));
	}
	
	@Override
	protected Light createLight(){

		return new SpotLight();
	}

	@Override
	public SpotLight getLight(){

		return (SpotLight) super.getLight();
	}
	
	@Override
	protected M3DLightPanel createPanel(){
		
		return new M3DSpotLightPanel(this);
	}

	public KoDoubleProperty xProperty(){
		return xProperty;
	}

	public KoDoubleProperty yProperty() {
		return yProperty;
	}

	public KoDoubleProperty zProperty() {
		return zProperty;
	}

	public KoDoubleProperty xDirProperty() {
		return xDirProperty;
	}

	public KoDoubleProperty yDirProperty() {
		return yDirProperty;
	}

	public KoDoubleProperty zDirProperty() {
		return zDirProperty;
	}

	public KoDoubleProperty rangeProperty() {
		return rangeProperty;
	}

	public KoDoubleProperty innerAngleProperty() {
		return innerAngleProperty;
	}

	public KoDoubleProperty outerAngleProperty() {
		return outerAngleProperty;
	}
}
