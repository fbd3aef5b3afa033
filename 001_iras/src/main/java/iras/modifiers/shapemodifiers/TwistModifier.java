/*
 * Twists shape points about an axis by an angle read from the inherited shape function. modify
 * turns the applied axis by the modifier's transform. For each point in range, it takes the
 * point's height along that axis, or in swirl mode its distance from the axis, as the function
 * input. It treats the output as the rotation angle and rotates the point about the axis through
 * the origin. A swirl boolean property drives the mode; any change to it fires the modifier's
 * changed event. The constructor and readResolve both set up that listener.
 */
package iras.modifiers.shapemodifiers;

import iras.error.ErrorHandler;
import iras.modifiers.Modifier;
import iras.modifiers.transformmodifiers.RotationModifier;

import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import vellelor.property.KoBooleanProperty;

public class TwistModifier extends ShapeFunctionModifier implements Serializable 
{
	private static final long serialVersionUID = 1L;
	
	private boolean swirlToggle;
	private KoBooleanProperty swirlProperty = new KoBooleanProperty(false);
	
	public TwistModifier() 
	{
		super();
		
		try
		{
			// Default twist curve; if the expression is rejected, the error is reported and the
			// constructor still selects the analytic function.
			getFunction().getAnalytic().setFunctionString("sin(x/500)");
		} catch (Exception e)
		{
			ErrorHandler.writeError(e);
		}
		
		getFunction().select("Analytic");
		setTypeName("Twist");
		
		initializeTransient();
	}
	
	private void initializeTransient()
	{
		// After deserialization the property may be absent and is rebuilt from the plain boolean
		// field before the listener is attached.
		if (this.swirlProperty == null)
		{
			this.swirlProperty = new KoBooleanProperty(this.swirlToggle);
		}
		
		this.swirlProperty.addListener((observable, oldValue, newValue) ->
		{
			getChangedEvent().fireEvent(this);
		});
	}
	
	public Object readResolve() throws ObjectStreamException
	{
		super.readResolve();
		
		initializeTransient();
		
		return this;
	}
	
	public void setSwirl(boolean swirlT)
	{
		this.swirlProperty().set(swirlT);
	}
	
	public boolean getSwirl()
	{
		return this.swirlProperty.get();
	}
	
	protected void modify(float[] points)
	{	
		if (getFunction() == null)
		{
			return;
		}
		
		Vector3d uAxis = new Vector3d(this.appliedAxis);
		getTransform().transform(uAxis);
		
		Vector3d v = new Vector3d();
		for (int i=0; i<points.length; i+=3)
		{
			Point3d p = get(points, i);
			
			if (!inRange(p))
			{
				continue;
			}
			
			v.set(p);
			double angle = uAxis.angle(v);
			// A zero-length point, such as one at the origin, has no defined angle to the axis and
			// is left unchanged.
			if (Double.isNaN(angle)) continue;
			
			double x = 0;
			// With axis (0,0,1) and point (3,0,4), swirl mode gives x = 3, the distance from the
			// axis, and plain mode gives x = 4, the height along it.
			if (getSwirl())
			{
				x = Math.abs(Math.sin(angle)) * v.length();
			} else
			{
				x = Math.cos(angle) *v.length();
			}
			
			//rotation angle about the axis, taken from the function
			double y = getFunction().getY(x);
			
			// If the function works in radians, the value is converted, since RotationModifier is
			// given degrees here.
			if (!isDegrees())
			{
				y = Math.toDegrees(y);
			}
			
			RotationModifier rModifier = new RotationModifier();
			rModifier.setAngles(new Vector3d(y, 0.0, 0.0));
			// Only the first angle is nonzero, so the point is rotated about uAxis alone.
			rModifier.setAxes(new Vector3d(uAxis), new Vector3d(0.0, 1.0, 0.0), new Vector3d(0.0, 0.0, 1.0));
			
			Transform3D t = new Transform3D();
			rModifier.apply(t);
			t.transform(p);
			
			set(p, points, i);
		}
	}
	
	public void copy(Modifier m) 
	{
		super.copy(m);
		
		if (!(m instanceof TwistModifier))
		{
			return;
		}
		
		TwistModifier cm = (TwistModifier) m;
		
		setSwirl(cm.getSwirl());
	}
	
	public KoBooleanProperty swirlProperty()
	{
		return this.swirlProperty;
	}
}
