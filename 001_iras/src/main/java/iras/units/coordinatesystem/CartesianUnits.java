/*
 * Converts to and from the Cartesian frame as an identity. Each method returns a fresh copy of its
 * argument, and the axes are named x, y and z.
 */
package iras.units.coordinatesystem;

import java.io.Serializable;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

// (x, y, z): the reference system all others convert through.
public class CartesianUnits extends CoordinateSystemUnits implements Serializable
{
	private static final long serialVersionUID = 1L;

	public CartesianUnits()
	{
		setType(CARTESIAN_TYPE);
	}

	protected Point3d convertToCartesian(Point3d p)
	{
		// The copy lets a caller change the result without touching the input.
		return new Point3d(p);
	}

	protected Point3d convertFromCartesian(Point3d c)
	{
		return new Point3d(c);
	}

	/**
	 * The reference point is ignored, because Cartesian axes point the same way everywhere.
	 */
	protected Vector3d convertToCartesian(Vector3d v, Point3d ref)
	{
		return new Vector3d(v);
	}

	protected Vector3d convertFromCartesian(Vector3d v, Point3d ref)
	{
		return new Vector3d(v);
	}

	protected String getName()
	{
		return "Cartesian";
	}

	public String uName()
	{
		return "x";
	}

	public String vName()
	{
		return "y";
	}

	public String wName()
	{
		return "z";
	}
}
