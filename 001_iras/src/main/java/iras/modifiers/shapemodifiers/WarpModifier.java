/*
 * Rotates shape points about an axis by an angle that grows with their distance from the origin.
 * modify turns the applied axis by the modifier's transform and normalizes it. For each point in
 * range, it feeds the point's distance from the origin to the inherited shape function and treats
 * the result as radians. It rotates the point by that angle about the axis. The constructor
 * installs a default analytic function.
 */
package iras.modifiers.shapemodifiers;

import iras.error.ErrorHandler;
import iras.modifiers.Modifier;
import iras.modifiers.transformmodifiers.RotationModifier;

import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class WarpModifier extends ShapeFunctionModifier implements Serializable 
{
	private static final long serialVersionUID = 1L;
	
	public WarpModifier() 
	{
		super();
		
		try 
		{
			// Default curve: a point at distance 100 gives pi/4, that is 45 degrees. If the
			// expression is rejected, the error is reported and the analytic function is still
			// selected.
			this.getFunction().getAnalytic().setFunctionString("x/100 * (pi/4)");
		} catch (Exception e)
		{
			ErrorHandler.writeError(e);
		}
		
		this.getFunction().select("Analytic");
		setTypeName("Warp");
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
			
			double x = p.distance(new Point3d(0.0, 0.0, 0.0));
			// The function value is always read as radians here and converted to the degrees that
			// RotationModifier is given.
			double y = Math.toDegrees(getFunction().getY(x));
			
			RotationModifier rModifier = new RotationModifier();
			uAxis.normalize();
			// Only the first angle is set, so the rotation is about uAxis alone.
			rModifier.setAngles(new Vector3d(y, 0.0, 0.0));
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
		
		// Beyond the inherited settings there is no extra state to copy.
		if (!(m instanceof WarpModifier))
		{
			return;
		}
		
		WarpModifier cm = (WarpModifier) m;
	}
}
