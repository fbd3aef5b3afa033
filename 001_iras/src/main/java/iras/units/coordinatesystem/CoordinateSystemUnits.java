/*
 * CoordinateSystemUnits converts points and vectors between coordinate systems by way of
 * Cartesian. Each subclass supplies conversions to and from Cartesian, and the static convert
 * methods chain the source's to-Cartesian step with the target's from-Cartesian step. Subclasses
 * also give display names for the system and its three components, and the static instances and
 * getTypes provide ready-made units objects.
 */
package iras.units.coordinatesystem;

import iras.units.Units;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import vellelor.error.KoError;

public abstract class CoordinateSystemUnits extends Units implements Serializable
{


	private static final long serialVersionUID = -6853962862778322376L;
	public static final int CARTESIAN_TYPE = 0;
	public static final int SPHERICAL_TYPE = 1;
	public static final int CYLINDRICAL_TYPE = 2;

	public static final CartesianUnits CartesianUnits = new CartesianUnits();
	public static final CylindricalUnits CylindricalUnits = new CylindricalUnits();
	public static final SphericalUnits SphericalUnits = new SphericalUnits();
	
	/**
	 * Returns new instances on each call, in the order Cartesian, spherical, cylindrical, so
	 * changing a returned object leaves the static fields untouched.
	 */
	public static ArrayList<CoordinateSystemUnits> getTypes()
	{
		ArrayList<CoordinateSystemUnits> list = new ArrayList<CoordinateSystemUnits>();
		list.add(new CartesianUnits());
		list.add(new SphericalUnits());
		list.add(new CylindricalUnits());
		return list;
	}

	public CoordinateSystemUnits()
	{
	}

	protected abstract Point3d convertToCartesian(Point3d point);

	protected abstract Point3d convertFromCartesian(Point3d cartesian);

	/**
	 * ref is the point where the vector is attached, given in this system's own coordinates.
	 */
	protected abstract Vector3d convertToCartesian(Vector3d vector, Point3d ref);

	/**
	 * Here ref is given in Cartesian coordinates, which is how the vector convert supplies it.
	 */
	protected abstract Vector3d convertFromCartesian(Vector3d vector, Point3d ref);

	public static Point3d convert(Point3d point, CoordinateSystemUnits fromUnits, CoordinateSystemUnits toUnits)
	{
		Point3d cartesian = fromUnits.convertToCartesian(point);
		Point3d rVector = toUnits.convertFromCartesian(cartesian);
		return rVector;
	}

	public static Vector3d convert(Vector3d vector, Point3d ref, CoordinateSystemUnits fromUnits, CoordinateSystemUnits toUnits)
	{
		Vector3d cVector = fromUnits.convertToCartesian(vector, ref);
		// The target's from-Cartesian step expects a Cartesian reference point, so ref, which is
		// in fromUnits, is converted first.
		Point3d cPoint = fromUnits.convertToCartesian(ref);
		Vector3d rVector = toUnits.convertFromCartesian(cVector, cPoint);
		return rVector;
	}

	protected abstract String getName();

	public String toString()
	{
		return getName();
	}

	public abstract String uName();

	public abstract String vName();

	public abstract String wName();

	/**
	 * Matches by class alone, so spherical units in radians and spherical units in degrees compare
	 * equal.
	 */
	public boolean equals(Object o)
	{
		if(o.getClass() == this.getClass()) return true;
		return false;
	}

	protected Object readResolve() throws ObjectStreamException
	{
		super.readResolve();
		// When a deserialized spherical units object is in radian mode, a warning is written; the
		// object is still returned as it is.
		if(this instanceof SphericalUnits)
		{
			SphericalUnits u = (SphericalUnits)this;
			if(u.getMode() == SphericalUnits.RADIANS)
			{
				KoError.writeError("Potential serialization problem.  Mode for units is in radians, new coordintae system does not support this.");
			}
		}
		return this;
	}
}
