/*
 * Stretches shape points along the local z axis by a value read from the inherited shape function.
 * For each point in range, modify moves it into the modifier's local frame, measures its radial
 * distance in the local xy plane, and feeds that distance to the function. The result either
 * multiplies z or, in absolute mode, sets z to half the result with the point's own sign. The
 * point is then moved back and written into the array. The absolute flag lives in a boolean
 * property that copy and readResolve keep filled.
 */
package iras.modifiers.shapemodifiers;

import iras.modifiers.Modifier;

import java.io.ObjectStreamException;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;

import vellelor.property.KoBooleanProperty;

public class ThicknessModifier extends ShapeFunctionModifier 
{
	private static final long serialVersionUID = 1L;
	
	private boolean absolute;
	private KoBooleanProperty absoluteProperty= new KoBooleanProperty(false);
	
	public ThicknessModifier()
	{
		super();
		
		setTypeName("Stretch");
	}
	
	public Object readResolve() throws ObjectStreamException
	{
		super.readResolve();
		
		// After deserialization the property can be null, so it is rebuilt from the plain boolean
		// field.
		if (this.absoluteProperty == null)
		{
			this.absoluteProperty = new KoBooleanProperty(this.absolute);
		}
			
		return this;
	}

	protected void modify(float[] points)
	{
		if (getFunction() == null)
		{
			return;
		}
		
		for (int i=0; i<points.length; i+=3)
		{
			Point3d p = get(points, i);
			
			if (!inRange(p))
			{
				continue;
			}
			
			// The point is taken into local space first, so r and z are measured against the
			// modifier's own axes.
			Transform3D iTransform = getInverseTransform();
			iTransform.transform(p);

			double r = Math.sqrt((p.x * p.x) + (p.y * p.y));
			double scale = getFunction().getY(r);
			double current = p.z;
			
			if (!isAbsolute())
			{
				// Relative mode: with r = 5 and f(5) = 2, a z of 1.5 becomes 3.
				p.z *= scale;
			} else
			{
				// Absolute mode makes the total thickness equal to the function value: with f(r) =
				// 2, z = 1.5 becomes 1 and z = -0.2 becomes -1, while z = 0 stays 0.
				if (current > 0.0)
				{
					p.z = scale/2;
				} else if (current < 0.0)
				{
					p.z = -scale/2;
				} else
				{
					p.z = 0.0;
				}
			}
			
			getTransform().transform(p);
			
			set(p, points, i);
		}
	}
	
	public void copy(Modifier m) 
	{
		super.copy(m);
		
		if (!(m instanceof ThicknessModifier))
		{
			return;
		}
		
		ThicknessModifier cm = (ThicknessModifier) m;
		setAbsolute(cm.isAbsolute());
	}
	
	public boolean isAbsolute()
	{
		return this.absoluteProperty.get();
	}
	
	public void setAbsolute(boolean absolute)
	{
		this.absoluteProperty.set(absolute);
	}
	
	public KoBooleanProperty absoluteProperty()
	{
		return this.absoluteProperty;
	}
}
