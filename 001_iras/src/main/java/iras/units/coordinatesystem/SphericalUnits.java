/*
 * SphericalUnits maps (r, theta, phi), held in x, y and z, to and from Cartesian. Theta is the
 * angle from the +x axis in the xy plane, and phi is the angle from the +z axis. The mode chooses
 * whether the two angles are read and written in radians or in degrees. Vector conversions project
 * components onto the local radial, theta and phi unit vectors at a reference point.
 */
package iras.units.coordinatesystem;

import iras.units.Units;

import java.io.Serializable;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.apache.commons.math3.util.FastMath;

public class SphericalUnits extends CoordinateSystemUnits implements Serializable
{
	private static final long serialVersionUID = 6819566375763141833L;

	public static final int RADIANS = 0;
	public static final int DEGREES = 1;

	private int mode = RADIANS;

	public SphericalUnits()
	{
		setType(SPHERICAL_TYPE);
	}

	public SphericalUnits(int mode)
	{
		this();
		setMode(mode);
	}

	/**
	 * Values other than RADIANS or DEGREES are ignored and fire nothing; an accepted value fires
	 * the change event even when it equals the current mode.
	 */
	public void setMode(int mode)
	{
		if((mode == RADIANS) || (mode == DEGREES))
		{
			this.mode = mode;
			fireChangedEvent();
		}
	}

	public int getMode()
	{
		return mode;
	}

	public Units copy()
	{
		SphericalUnits u = (SphericalUnits)super.copy();
		u.mode = mode;
		return u;
	}

	/**
	 * Example in DEGREES: (1, 0, 90) gives x = cos 0 * sin 90 = 1, y = 0, and z = cos 90, which is
	 * about 0.
	 */
	protected Point3d convertToCartesian(Point3d p)
	{
		Point3d c = new Point3d();
		Point3d f = new Point3d(p);

		if(getMode() == DEGREES)
		{
			f.y = Math.toRadians(f.y);
			f.z = Math.toRadians(f.z);
		}

		c.x = f.x * Math.cos(f.y) * Math.sin(f.z);
		c.y = f.x * Math.sin(f.y) * Math.sin(f.z);
		c.z = f.x * Math.cos(f.z);
		return c;
	}

	protected Point3d convertFromCartesian(Point3d c)
	{
		Point3d s = new Point3d();
		// Example: (0, 1, 0) gives r = 1, theta = atan2(1, 0) = pi/2 and phi = acos(0) = pi/2, or
		// 90 and 90 in degrees. Theta lies in (-pi, pi]; at the origin z/r is 0/0, so phi comes
		// out NaN.
		s.x = Math.sqrt((c.x * c.x) + (c.y * c.y) + (c.z * c.z));
		s.y = FastMath.atan2(c.y, c.x);
		s.z = Math.acos(c.z / s.x);

		if(getMode() == DEGREES)
		{
			s.y = Math.toDegrees(s.y);
			s.z = Math.toDegrees(s.z);
		}
		return s;
	}

	/**
	 * The components (dr, dt, dp) are lengths along the radial, theta and phi unit vectors at ref;
	 * only ref's two angles are used, and only they are converted from degrees.
	 */
	protected Vector3d convertToCartesian(Vector3d v, Point3d ref)
	{
		double r,t,p,dr,dt,dp;

		r = ref.x;
		t = ref.y;
		p = ref.z;
		dr = v.x;
		dt = v.y;
		dp = v.z;

		Vector3d c = new Vector3d();

		if(getMode() == DEGREES)
		{
			t = Math.toRadians(t);
			p = Math.toRadians(p);
		}

		c.x = Math.cos(t)*Math.sin(p)*dr  -  Math.sin(t)*dt  +  Math.cos(t)*Math.cos(p)*dp;
		c.y = Math.sin(t)*Math.sin(p)*dr  +  Math.cos(t)*dt  +  Math.sin(t)*Math.cos(p)*dp;
		c.z = Math.cos(p)*dr  -  Math.sin(p)*dp;

		return c;
	}

	protected Vector3d convertFromCartesian(Vector3d v, Point3d ref)
	{
		double x,y,z,dx,dy,dz;

		x = ref.x;
		y = ref.y;
		z = ref.z;
		dx = v.x;
		dy = v.y;
		dz = v.z;

		double r = Math.sqrt(x*x + y*y + z*z);
		double t = Math.atan2(y,x);
		double p = Math.acos(z/r);

		Vector3d c = new Vector3d();

		// Projects onto the same three unit vectors, using the transpose of the matrix in the
		// other direction. Because ref is Cartesian here, the angles are computed in radians
		// whatever the mode, and the result needs no degree conversion.
		c.x =  dx*Math.sin(p)*Math.cos(t)   +   dy*Math.sin(p)*Math.sin(t)  +  dz*Math.cos(p);
		c.y = -dx*Math.sin(t)               +   dy*Math.cos(t);
		c.z =  dx*Math.cos(p)*Math.cos(t)   +   dy*Math.cos(p)*Math.sin(t)  -  dz*Math.sin(p);

		return c;
	}

	protected String getName()
	{
		return "Spherical";
	}

	public String uName()
	{
		return "r";
	}

	public String vName()
	{
		return "theta";
	}

	public String wName()
	{
		return "phi";
	}
}
