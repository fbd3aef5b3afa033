/*
 * Coordinate is a 3D point that remembers which coordinate system its x, y and z values are in,
 * Cartesian unless given otherwise. get converts into another system and leaves this point
 * unchanged, while convert rewrites the values and adopts the target units.
 */
package iras.units.coordinatesystem;

import javax.vecmath.Point3d;
import javax.vecmath.Tuple3d;

public class Coordinate extends Point3d
{
	private static final long serialVersionUID = 7987284707747007576L;

	private CoordinateSystemUnits units = new CartesianUnits();

	public Coordinate()
	{
	}

	public Coordinate(CoordinateSystemUnits units)
	{
		this();
		// Stores a copy of the given units, so later mode changes on the caller's object do not
		// reach this coordinate.
		this.units = (CoordinateSystemUnits)units.copy();
	}

	public Coordinate(Coordinate c)
	{
		super(c);
		units = (CoordinateSystemUnits)c.units.copy();
	}

	public Coordinate(Tuple3d tuple)
	{
		super(tuple);
	}

	public Coordinate(double x, double y, double z)
	{
		super(x, y, z);
	}

	public void dispose()
	{
		units.dispose();
	}

	/**
	 * Only relabels the point; unlike convert, the stored values are not converted.
	 */
	public void setUnits(CoordinateSystemUnits units)
	{
		this.units = units;
	}

	public CoordinateSystemUnits getUnits()
	{
		return units;
	}

	public Point3d get(CoordinateSystemUnits toUnits)
	{
		Point3d v = CoordinateSystemUnits.convert(new Point3d(this), this.units, toUnits);
		return new Point3d(v);
	}

	public void convert(CoordinateSystemUnits toUnits)
	{
		Point3d p = CoordinateSystemUnits.convert(this, units, toUnits);
		this.set(p);
		// Keeps the given object itself, not a copy.
		this.units = toUnits;
	}

}
