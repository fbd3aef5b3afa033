/*
 * Keeps a light's color and position in properties and builds the JavaFX light only on the first
 * getNode call, with the subclass choosing its kind through createLightBase. The built light is
 * bound to those properties, so setColor and setPosition keep affecting it afterwards.
 */
package vellelor.k3d.lights;

import java.io.Serializable;

import javafx.scene.Group;
import javafx.scene.LightBase;
import javafx.scene.Node;
import javafx.scene.paint.Color;

import javax.vecmath.Point3d;

import vellelor.property.KoColorProperty;
import vellelor.property.KoDoubleProperty;

public abstract class K3DLight implements Serializable
{
	/* Members
	 */
	protected KoColorProperty colorProperty;
	private KoDoubleProperty xProperty;
	private KoDoubleProperty yProperty;
	private KoDoubleProperty zProperty;
	/**
	 * Both are transient, so after deserialization they are null and the next getNode builds and
	 * binds a fresh light.
	 */
	private transient Group group;
	private transient LightBase light;
	
	/* Constructors
	 */
	public K3DLight()
	{
		colorProperty = new KoColorProperty();
		xProperty = new KoDoubleProperty();
		yProperty = new KoDoubleProperty();
		zProperty = new KoDoubleProperty();
		
		initialize();
	}
	
	/* Private methods
	 */
	private void initialize()
	{
		
	}
	
	/* Public methods
	 */
	public void dispose()
	{
		
	}
	
	protected abstract LightBase createLightBase();
	
	public Node getNode()
	{
		// Lazy build, so later calls return the same Group without rebinding.
		if (light == null)
		{
			light = createLightBase();
			
			light.translateXProperty().bind(xProperty);
			light.translateYProperty().bind(yProperty);
			light.translateZProperty().bind(zProperty);
			
			light.colorProperty().bind(colorProperty);
			
			group = new Group();
			group.getChildren().add(light);
		}
		
		return group;
	}
	
	public void setColor(Color c)
	{
		colorProperty.set(c);
	}
	
	public Color getColor()
	{
		return (Color)colorProperty.getValue();
	}
	
	public void setPosition(double x,double y,double z)
	{
		xProperty.set(x);
		yProperty.set(y);
		zProperty.set(z);
	}
	
	public Point3d getPosition()
	{
		// Returns a new snapshot, and changing it does not move the light.
		Point3d pos = new Point3d(xProperty.get(),yProperty.get(),zProperty.get());
		return pos;
	}
	
	public KoColorProperty colorProperty()
	{
		return colorProperty;
	}
	
	/* Serialization
	 */
	static final private long serialVersionUID = 1L;
}
