/*
 * Base for the scene lights: pairs a serializable colour and on/off state with a transient jME
 * Light from the subclass's createLight, and mirrors property changes onto that light through the
 * universe's enqueue. Subclasses add their own properties and must re-run their setup after the
 * base readResolve, because the jME light and listeners are rebuilt on deserialization.
 */
package vellelor.m3d.lights;

import com.jme3.light.Light;

import java.io.Serializable;

import javafx.beans.value.ChangeListener;
import javafx.scene.paint.Color;

import vellelor.m3d.M3DColor;
import vellelor.m3d.M3DFactory;
import vellelor.m3d.lights.panels.M3DLightPanel;
import vellelor.property.KoBooleanProperty;
import vellelor.property.KoColorProperty;

public abstract class M3DLight implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Transient: recreated by initializeTransient both at construction and in readResolve.
	 */
	protected transient Light light;
	
	protected KoColorProperty colorProperty = new KoColorProperty(Color.WHITE);
	protected KoBooleanProperty onProperty = new KoBooleanProperty(true);
	
	private transient M3DLightPanel panel = null;

	public M3DLight() {

		 initialize();
	}

	private void initialize(){
		
		initializeTransient();
	}
	
	/**
	 * Initialize here 3D representation.
	 */
	private void initializeTransient() {

		light = createLight();
		
		colorProperty.addListener((ChangeListener) (observable,oldValue,newValue) -> {
			// While the light is off a colour edit is only stored; switching on later applies it.
			if((boolean) onProperty.get())
				M3DFactory.getUniverse().enqueue(() -> light.setColor(M3DColor.convert((Color) newValue)));
		});
		// switching off paints the light black, switching on restores its colour
		onProperty.addListener((ChangeListener) (observable,oldValue,newValue) -> {
			if((boolean)newValue)
				M3DFactory.getUniverse().enqueue(() -> light.setColor(M3DColor.convert((Color) colorProperty.get())));
			else
				M3DFactory.getUniverse().enqueue(() -> light.setColor(M3DColor.convert(Color.BLACK)));
		});
	}

	public void dispose(){

	}

	protected Object readResolve() {

		initializeTransient();
		// The rebuilt light gets the stored state pushed once: the colour when on, black when off.
		M3DFactory.getUniverse().enqueue(() -> light.setColor(M3DColor.convert((boolean) onProperty.get() ? (Color) colorProperty.get() : Color.BLACK)));

		return this;
	}
	
	protected abstract Light createLight();

	public final M3DLightPanel getPanel(){

		// The panel is created lazily once per instance and reused; being transient it is
		// recreated after deserialization.
		if (panel == null) 
			panel = createPanel();

		return panel;
	}

	protected M3DLightPanel createPanel(){
		
		return new M3DLightPanel(this);
	}
	
	public Light getLight(){

		return light;
	}

	public KoColorProperty colorProperty(){
		return colorProperty;
	}

	public KoBooleanProperty onProperty(){
		return onProperty;
	}
}
