/*
 * Converts between cylindrical (r, theta, z), stored in a point's x, y and z, and Cartesian
 * coordinates. Points are converted by trigonometry. Vectors are turned about z by the azimuth of
 * a reference point.
 */
package iras.units.coordinatesystem;

import java.io.Serializable;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.apache.commons.math3.util.FastMath;

// (r, theta, z) with theta in radians about the z axis.
public class CylindricalUnits extends CoordinateSystemUnits implements Serializable
{
	private static final long serialVersionUID = -4466291815263346528L;

	public CylindricalUnits()
	{
		setType(CYLINDRICAL_TYPE);
	}

	protected Point3d convertToCartesian(Point3d p)
	{
		// For example, (2, pi/2, 5) becomes about (0, 2, 5).
		return new Point3d(p.x * Math.cos(p.y), p.x * Math.sin(p.y), p.z);
	}

	protected Point3d convertFromCartesian(Point3d c)
	{
		// atan2 puts theta in -pi..pi, so an angle fed in as 3pi/2 comes back as -pi/2.
		return new Point3d(Math.sqrt((c.x * c.x) + (c.y * c.y)), FastMath.atan2(c.y, c.x), c.z);
	}

	protected Vector3d convertToCartesian(Vector3d v, Point3d ref)
	{
		double t = ref.y;
		// Here ref is in cylindrical form, so ref.y is already the angle. The radial and
		// tangential components are turned by it.
		return new Vector3d(Math.cos(t)*v.x - Math.sin(t)*v.y, Math.sin(t)*v.x + Math.cos(t)*v.y, v.z);
	}

	protected Vector3d convertFromCartesian(Vector3d v, Point3d ref)
	{
		// Here ref is Cartesian, so the angle is taken from its x and y, and the rotation is the
		// inverse of the one above.
		double t = Math.atan2(ref.y, ref.x);
		return new Vector3d(Math.cos(t)*v.x + Math.sin(t)*v.y, -Math.sin(t)*v.x + Math.cos(t)*v.y, v.z);
	}

	protected String getName()
	{
		return "Cylindrical";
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
		return "z";
	}
}
